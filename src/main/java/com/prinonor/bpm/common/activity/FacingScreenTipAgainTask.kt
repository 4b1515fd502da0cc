/*
 * Shows the face-the-screen tip text again on the activity's tips view.
 */
package com.prinonor.bpm.common.activity

internal class FacingScreenTipAgainTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "请面向屏幕"
    }
}

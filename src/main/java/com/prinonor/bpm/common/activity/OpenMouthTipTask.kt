/*
 * Shows the tip asking the user to open their mouth.
 */
package com.prinonor.bpm.common.activity

internal class OpenMouthTipTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "请张张嘴"
    }
}

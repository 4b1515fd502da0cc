/*
 * Shows the tip asking the user to nod their head up and down.
 */
package com.prinonor.bpm.common.activity

internal class NodHeadTipTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "请上下点头..."
    }
}

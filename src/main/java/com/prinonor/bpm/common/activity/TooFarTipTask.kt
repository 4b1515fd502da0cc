/*
 * Shows the too-far tip and clears the open-mouth count and flag.
 */
package com.prinonor.bpm.common.activity

internal class TooFarTipTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "太远了..."
        activity.openMouthCount = 0
        activity.isOpenMouth = false
    }
}

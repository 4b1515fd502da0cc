/*
 * Shows the too-close tip and clears the open-mouth count and flag.
 */
package com.prinonor.bpm.common.activity

internal class TooCloseTipTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "太近了..."
        activity.openMouthCount = 0
        activity.isOpenMouth = false
    }
}

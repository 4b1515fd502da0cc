/*
 * Shows the tip asking the user to look straight at the screen.
 */
package com.prinonor.bpm.common.activity

internal class LevelScreenTipTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "请平视屏幕..."
    }
}

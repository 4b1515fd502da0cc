/*
 * Clears the activity's isProcessingFrame flag; nothing else is reset here.
 */
package com.prinonor.bpm.common.activity

internal class OnCreateResetTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.isProcessingFrame = false
    }
}

/*
 * Shows the keep-face-centred tip and clears the activity's open-mouth count and flag.
 */
package com.prinonor.bpm.common.activity

internal class CenterFaceTipTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "请保持人脸在取景框中央..."
        activity.openMouthCount = 0
        activity.isOpenMouth = false
    }
}

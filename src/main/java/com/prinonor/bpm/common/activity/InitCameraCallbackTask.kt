/*
 * Gives the camera one preview callback buffer, sized by ImageUtils.getYUVByteSize for the preview
 * height and width. Does nothing when the activity has no camera.
 */
package com.prinonor.bpm.common.activity

import android.hardware.Camera

import com.prinonor.bpm.faceDetect.utils.ImageUtils

internal class InitCameraCallbackTask(
    private val activity: BaseTakeFaceDataActivity,
    private val previewSize: Camera.Size
) {
    fun run() {
        activity.camera?.addCallbackBuffer(
            ByteArray(
                ImageUtils.getYUVByteSize(
                    previewSize.height,
                    previewSize.width
                )
            )
        )
    }
}

/*
 * Gives the activity's camera one new callback buffer sized for a YUV frame, and does nothing if
 * the activity has no camera.
 */
package com.prinonor.bpm.common.activity

import android.hardware.Camera
import com.prinonor.bpm.faceDetect.utils.ImageUtils

internal fun addPreviewBuffer(mActivity: BaseFaceDetectActivity, size: Camera.Size) {
    val camera = mActivity.camera ?: return
    // The frame height is passed before the width.
    camera.addCallbackBuffer(ByteArray(ImageUtils.getYUVByteSize(size.height, size.width)))
}

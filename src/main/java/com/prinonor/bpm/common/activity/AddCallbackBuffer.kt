/*
 * Queues one preview callback buffer on the camera, sized by ImageUtils.getYUVByteSize from the
 * preview size's height and width.
 */
package com.prinonor.bpm.common.activity

import android.hardware.Camera
import com.prinonor.bpm.faceDetect.utils.ImageUtils

private fun FaceTestActivity.addCallbackBuffer(size: Camera.Size) {
    camera?.addCallbackBuffer(
        ByteArray(
            ImageUtils.getYUVByteSize(
                size.height,
                size.width
            )
        )
    )
}

/*
 * Stores each preview frame on the activity and then signals processImgChannel. On the first
 * frame, while mNV21Bytes is still null, it also reads the camera's preview size, calls init and
 * reports that size.
 */
package com.prinonor.bpm.common.activity

import android.hardware.Camera
import android.util.Log
import android.util.Size

internal suspend fun handlePreviewFrame(mActivity: BaseFaceDetectActivity, mCamera: Camera?, data: ByteArray) {
    if (mActivity.mNV21Bytes == null) {
        try {
            // If the camera is null or reading its parameters fails, the error is logged and the
            // frame dropped, so setup is tried again on the next frame.
            val previewSize = mCamera!!.parameters.previewSize
            mActivity.previewHeight = previewSize.height
            mActivity.previewWidth = previewSize.width
            mActivity.init()
            mActivity.onPreviewSizeChosen(Size(previewSize.width, previewSize.height))
        } catch (e: Exception) {
            Log.e(mActivity.TAG, "onPreviewFrame: $e")
            return
        }
    }
    mActivity.mNV21Bytes = data

    // The signal carries no data, and this call may suspend until the channel accepts it.
    mActivity.processImgChannel.send(Unit)
}

/*
 * Stores each preview frame on the activity and signals its processing channel. Before the first
 * frame is stored, it reads the preview size and initialises the activity.
 */
package com.prinonor.bpm.common.activity

import android.hardware.Camera
import android.util.Log
import android.util.Size

internal class PreviewFrameTask(
    private val activity: BaseTakeFaceDataActivity,
    private val camera: Camera?,
    private val bytes: ByteArray
) {
    suspend fun run() {
        if (activity.mNV21Bytes == null) {
            try {
                val parameters = camera!!.parameters
                val size: Camera.Size = parameters.previewSize
                activity.previewHeight = size.height
                activity.previewWidth = size.width
                activity.init()
                activity.onPreviewSizeChosen(Size(size.width, size.height))
            } catch (e: Exception) {
                // Nothing is stored on failure, including a null camera, so the next frame retries
                // this setup.
                Log.e(activity.TAG, "onPreviewFrame: $e")
                return
            }
        }
        activity.mNV21Bytes = bytes
        // May suspend until the channel accepts the signal.
        activity.processImgChannel.send(Unit)
    }
}

/*
 * Handles a camera preview frame. On the first frame it reads the preview size, shows it on the
 * main thread, runs init and reports the size. It then stores the frame and signals the processing
 * channel.
 */
package com.prinonor.bpm.common.activity

import android.hardware.Camera
import android.util.Log
import android.util.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun FaceTestActivity.handlePreviewFrame(camera: Camera?, outdata: ByteArray) {
    // mNV21Bytes stays null until a frame has been stored, so this setup runs once unless it
    // fails.
    if (mNV21Bytes == null) {
        try {
            val size = camera!!.parameters.previewSize
            previewHeight = size.height
            previewWidth = size.width

            withContext(Dispatchers.Main) {
                //show preview size
                mDataBinding?.previewSizeTv?.text = "预览大小：${previewWidth} X ${previewHeight}"
            }

            init()
            onPreviewSizeChosen(Size(size.width, size.height))
        } catch (e: Exception) {
            Log.e(TAG, "onPreviewFrame: $e")
            // A failed setup drops this frame without storing it, so the next frame tries the
            // setup again.
            return
        }

    }
    mNV21Bytes = outdata
    // Depending on the channel's capacity, send may suspend until the signal is taken.
    processImgChannel.send(Unit)

}

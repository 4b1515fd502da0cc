/*
 * Encodes a YUV frame as a full-quality JPEG and writes it to the given file. If asked, it then
 * has the activity rotate the saved image.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal class SaveImageTask(
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val outdata: ByteArray,
    private val camera: Camera,
    private val file: File,
    private val rotateImage: Boolean,
    private val activity: BaseTakeFaceDataActivity
) {
    fun run() {
        val yuvImage = YuvImage(
            outdata,
            camera.parameters.previewFormat,
            targetWidth,
            targetHeight,
            null
        )
        val baos = ByteArrayOutputStream()
        // The stream is opened before the try, so a failure here leaves nothing to close.
        val fos = FileOutputStream(file)
        try {
            yuvImage.compressToJpeg(
                Rect(0, 0, targetWidth, targetHeight),
                100,
                baos
            )
            val image = baos.toByteArray()
            fos.write(image, 0, image.size)
            fos.flush()
        } finally {
            // Close errors are ignored so that both streams still get a close attempt.
            try {
                baos.close()
            } catch (e: Exception) {
            }
            try {
                fos.close()
            } catch (e: Exception) {
            }
        }
        // Rotation runs only after both streams are closed, so it sees the complete file.
        if (rotateImage) {
            activity.rotateImage(file.absolutePath)
        }
    }
}

/*
 * Saves a raw preview frame to a file as a JPEG at full quality, using the camera's current
 * preview format. The image is compressed into memory and then written to the file in one call. If
 * bl is true, the activity is asked to rotate the saved file.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal fun saveImage(
    w: Int,
    h: Int,
    outdata: ByteArray,
    mCamera: Camera,
    saveImgFile: File,
    bl: Boolean,
    activity: BaseFaceDetectActivity
) {
    val previewFormat: Int = mCamera.parameters.previewFormat
    // YuvImage accepts only the NV21 and YUY2 formats, and the data must describe a frame of w by
    // h.
    val image = YuvImage(outdata, previewFormat, w, h, null)
    var outputStream: ByteArrayOutputStream? = null
    var fileOutputStream: FileOutputStream? = null
    try {
        outputStream = ByteArrayOutputStream()
        fileOutputStream = FileOutputStream(saveImgFile)
        val rect = Rect(0, 0, w, h)
        // The crop rectangle covers the whole image, so nothing is trimmed.
        image.compressToJpeg(rect, 100, outputStream)
        val outputStreamByteArray = outputStream.toByteArray()
        fileOutputStream.write(outputStreamByteArray, 0, outputStreamByteArray.size)
        fileOutputStream.flush()
    } finally {
        // Each stream is closed in its own try block, so a failed close neither skips the other
        // close nor replaces an exception from writing.
        try {
            outputStream?.close()
        } catch (_: Exception) {
        }
        try {
            fileOutputStream?.close()
        } catch (_: Exception) {
        }
    }
    // Rotation runs only after both streams are closed. It is never reached if writing throws.
    if (bl) {
        activity.rotateImage(saveImgFile.absolutePath)
    }
}

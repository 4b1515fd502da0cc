/*
 * Writes a preview frame to a file as a JPEG. The raw bytes are wrapped in a YuvImage using the
 * camera's preview format, compressed at quality 100 into memory, and written out in one call. The
 * file is rotated afterwards when it comes from a file.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

private fun FaceTestActivity.saveImage(
    width: Int,
    height: Int,
    outdata: ByteArray,
    camera: Camera,
    file: File,
    isFromFile: Boolean
) {
    val yuvimage = YuvImage(
        outdata,
        camera.parameters.previewFormat,
        width,
        height,
        null
    )
    val baos = ByteArrayOutputStream()
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(file)
        // The rect spans the whole frame, so the image is not cropped.
        yuvimage.compressToJpeg(Rect(0, 0, width, height), 100, baos)
        val rawImage = baos.toByteArray()
        fos.write(rawImage, 0, rawImage.size)
        fos.flush()
    } finally {
        // Errors on close are swallowed, so a failure closing one stream still lets the other
        // close. Errors from writing still propagate after this block.
        try {
            baos.close()
        } catch (e: Exception) {
        }
        try {
            fos?.close()
        } catch (e: Exception) {
        }
    }

    // Rotation runs only after both streams are closed, so rotateImage works on the complete JPEG.
    if (isFromFile) {
        rotateImage(file.absolutePath)
    }

}

/*
 * Crops a face rectangle out of an NV21 preview frame after rotating the frame by 270 degrees and
 * mirroring it. It returns the cropped bytes together with the crop's width and height.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect
import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.utils.NV21Util
import com.prinonor.bpm.utils.clipNV21
import kotlin.math.abs

private fun FaceTestActivity.clipFaceNv21(
    rect: Rect,
    srcHeight: Int,
    srcWidth: Int,
    srcData: ByteArray
): Triple<ByteArray?, Int?, Int?>? {
    // A negative left or top cannot be clipped, so the frame is skipped by returning null.
    if (rect.left < 0 || rect.top < 0) {
        return null
    }
    var cl = rect.left
    var ct = rect.top
    var cr = rect.right
    var cb = rect.bottom
    val csw = rect.width()
    val csh = rect.height()

    // pad the clip area so width and height are multiples of 4
    if ((csw % 4) != 0) {
        // For a width of 101, 101 rem 4 is 1, so right grows by 3 and the clip width becomes 104.
        // The clamps below can still cut it back to the rotated frame's size.
        cr += 4 - (csw rem 4)
    }
    if ((csh % 4) != 0) {
        cb += 4 - (csh rem 4)
    }

    // the source is rotated by 270 degrees, so width and height swap
    val cw = minOf(abs(cr - cl), srcHeight)
    val ch = minOf(abs(cb - ct), srcWidth)

    val buffer = NV21Util.rotateYUVDegree270AndMirror(srcData, srcWidth, srcHeight)
    JZLogUtils.d(TAG, "clipNV21, target LT: $cl, $ct; size: $cw, $ch")
    // The rotated buffer is srcHeight wide and srcWidth tall, which is why the two sizes are
    // passed in this swapped order.
    val clipNV2 = clipNV21(buffer, srcHeight, srcWidth, cl, ct, cw, ch)
    val clipNV21 = clipNV2
    return Triple(clipNV21, cw, ch)
}

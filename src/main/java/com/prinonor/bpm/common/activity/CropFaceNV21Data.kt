/*
 * Crops a face region out of an NV21 preview frame, returning the cropped bytes with their width
 * and height. The frame is first rotated 270 degrees and mirrored. The face rectangle is then
 * grown so each side is a multiple of 4, and the size is capped to the rotated frame. The crop is
 * done by clipNV21, and a null result from it is returned as null.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect
import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.utils.NV21Util
import com.prinonor.bpm.utils.clipNV21
import kotlin.math.abs

/**
 * 利用NV21数据裁剪人脸
 *
 * @param rect         人脸在原图上的位置
 * @param srcHeight    原图预览的高度
 * @param srcWidth     原图预览的宽度
 * @param srcData      原图的NV21数据
 * @return             裁剪好的NV21数据及其宽高，人脸位置越界时返回 null
 */
internal fun cropFaceNV21Data(
    rect: Rect,
    srcHeight: Int,
    srcWidth: Int,
    srcData: ByteArray,
    activity: BaseFaceDetectActivity
) : Triple<ByteArray, Int, Int>? {

    // 指定要截取的图片位置的左上角点
    if (rect.left < 0 || rect.top < 0) {
        // A negative left or top edge means the face extends past the frame, so nothing is
        // cropped.
        return null
    }
    var leftPoint = rect.left
    var topPoint = rect.top

    // 指定要截取的图片位置的右下角点
    var rightPoint = rect.right
    var bottomPoint = rect.bottom

    val width = rect.width()
    val height = rect.height()

    // 为保证 截取的最终结果width,height都为偶数
    if(width%4 != 0) {
        // Only the right and bottom edges move. For example, a width of 130 leaves 2, so the right
        // edge grows by 2 and the width becomes 132.
        rightPoint += 4 - (width % 4)
    }

    if(height%4 != 0) {
        bottomPoint += 4 - (height % 4)
    }


    // 计算出要截取的人脸宽高
    val targetWidth: Int = abs(rightPoint - leftPoint).coerceAtMost(srcHeight)
    // Width is capped by srcHeight and height by srcWidth, because the rotation swaps the frame's
    // dimensions.
    val targetHeight: Int = abs(bottomPoint - topPoint).coerceAtMost(srcWidth)

    // NV21 旋转270度并镜像
    val faceDegreeData = NV21Util.rotateYUVDegree270AndMirror(srcData, srcWidth, srcHeight)

     JZLogUtils.d(activity.TAG, "clipNV21, target LT: $leftPoint, $topPoint; size: $targetWidth, $targetHeight")
    // The source dimensions go in the opposite order from the rotation call, to match the rotated
    // frame.
    val faceData = clipNV21(faceDegreeData, srcHeight, srcWidth, leftPoint, topPoint, targetWidth, targetHeight) ?: return null

    return Triple(faceData, targetWidth, targetHeight)
}

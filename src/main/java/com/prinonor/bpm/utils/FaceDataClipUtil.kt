/*
 * Cuts a rectangle out of an NV21 frame, which is a full-size Y plane followed by interleaved
 * chroma bytes at half vertical resolution. clipNV21 rounds the rectangle down to multiples of 4
 * and returns null if it lies outside the frame. cropNv21Image uses the rectangle as given. Both
 * write into a buffer of width*height*3/2, copying one chroma row for every two Y rows.
 */
package com.prinonor.bpm.utils

fun clipNV21(
    src: ByteArray?,
    width: Int,
    height: Int,
    left: Int, top: Int,
    clip_w: Int, clip_h: Int //裁剪出来的图片的宽和高
): ByteArray? {
    // The whole rectangle must fit inside the source frame, otherwise the result is null.
    if (left <= width && top <= height && left + clip_w <= width && top + clip_h <= height) {
        //对left、top以及clip_w、clip_h按4对齐
        val x = left / 4 * 4
        val y = top / 4 * 4
        // Example: left 7 becomes 4 and clip_w 102 becomes 100, so copies start on an even column
        // and keep chroma byte pairs whole.
        val w = clip_w / 4 * 4
        val h = clip_h / 4 * 4
        val ySize = w * h
        // Y takes w*h bytes and chroma half that, so a 100x100 clip gives 15000 bytes.
        val dest = ByteArray(ySize / 2 + ySize)
        // UV行在目标数组中的偏移（已扣除起始行）
        val uvDestOffset = ySize - y / 2 * w
        // 源图UV分量起点加上横向偏移
        val uvSrcBegin = height * width + x
        for (i in y until h + y) {
            System.arraycopy(src, i * width + x, dest, (i - y) * w, w)
            // 每两行Y对应一行UV
            if (i % 2 == 0) {
                val uvRow = i shr 1
                System.arraycopy(src, uvRow * width + uvSrcBegin, dest, uvRow * w + uvDestOffset, w)
            }
        }
        return dest
    }
    return null
}


//按矩形裁剪NV21格式的图像
fun cropNv21Image(
    srcNv21: ByteArray,
    srcWidth: Int,
    srcHeight: Int,
    cropX: Int,
    cropY: Int,
    cropWidth: Int,
    cropHeight: Int
): ByteArray {
    val cropYLength = cropHeight * cropWidth //Y分量裁剪后的大小
    val cropNv21 = ByteArray(cropYLength * 3 / 2) //裁剪图像的大小
    //首先裁剪Y分量矩阵
    for (row in 0 until cropHeight) {
        System.arraycopy(srcNv21, srcWidth * (cropY + row) + cropX, cropNv21, row * cropWidth, cropWidth)
    }
    //裁剪UV分量矩阵
    val srcYLength = srcWidth * srcHeight //不论是NV12还是NV21 一个像素对应一个Y字节 Y分量的大小都是图像像素的长乘宽
    // This equals srcYLength, so chroma starts right after the Y plane.
    val srcUvOffset = srcYLength * 3 / 2 - srcYLength / 2
    val cropUvLength = cropYLength - cropYLength / 2
    for (row in 0 until cropHeight / 2) {
        // The chroma row is cropY/2+row and the column is cropX rounded down to even. With cropX 5
        // the copy starts at column 4, keeping the two chroma bytes of each pair in order.
        System.arraycopy(
            srcNv21, srcUvOffset + (cropY / 2 + row) * srcWidth + cropX / 2 * 2, cropNv21, cropYLength + row * cropWidth, cropWidth
        )
    }
    return cropNv21
}

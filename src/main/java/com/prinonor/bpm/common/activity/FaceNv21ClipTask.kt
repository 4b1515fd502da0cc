/*
 * Rotates a camera NV21 frame 270 degrees with mirroring, then crops a face rectangle from it. It
 * returns the crop with its width and height, or null if the rectangle starts left of or above the
 * frame.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect

import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.utils.NV21Util
import com.prinonor.bpm.utils.clipNV21

internal class FaceNv21ClipTask(
    private val rect: Rect,
    private val srcHeight: Int,
    private val srcWidth: Int,
    private val srcData: ByteArray,
    private val activity: BaseTakeFaceDataActivity
) {
    fun run(): Triple<ByteArray, Int, Int>? {
        val rect = rect
        if (rect.left < 0 || rect.top < 0) return null
        var left = rect.left
        var top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        val r_h = rect.width()
        val r_w = rect.height()
        val m_w = r_h % 4
        // Pads the right edge so the crop width is a multiple of 4: left 10, right 37 (width 27)
        // becomes right 38, width 28.
        var m_r = if (m_w != 0) right + (4 - m_w) else right
        val m_h = r_w % 4
        val m_b = if (m_h != 0) bottom + (4 - m_h) else bottom
        // The width is capped at srcHeight and the height at srcWidth, matching the rotated
        // frame's swapped size.
        m_r = Math.abs(m_r - left).coerceAtMost(srcHeight)
        var m_b2 = Math.abs(m_b - top).coerceAtMost(srcWidth)
        var nv21 = NV21Util.rotateYUVDegree270AndMirror(srcData, srcWidth, srcHeight)
        JZLogUtils.d(activity.TAG, "clipNV21, target LT: $left, $top; size: $m_r, $m_b2")
        nv21 = clipNV21(nv21, srcHeight, srcWidth, left, top, m_r, m_b2)
        return Triple(nv21, m_r, m_b2)
    }
}

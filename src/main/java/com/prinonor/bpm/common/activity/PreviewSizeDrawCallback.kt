package com.prinonor.bpm.common.activity

import android.graphics.Canvas
import com.prinonor.bpm.faceDetect.currencyview.OverlayView
import com.prinonor.bpm.faceDetect.encoder.EncoderBus

/**
 * All overlay drawing is passed to the EncoderBus singleton.
 */
class PreviewSizeDrawCallback : OverlayView.DrawCallback {
    override fun drawCallback(canvas: Canvas) {
        EncoderBus.GetInstance().onDraw(canvas)
    }
}

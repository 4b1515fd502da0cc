/*
 * Draw callback for the overlay view that passes each canvas, which may be null, to the shared
 * EncoderBus instance.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Canvas
import com.prinonor.bpm.faceDetect.currencyview.OverlayView
import com.prinonor.bpm.faceDetect.encoder.EncoderBus

class PreviewSizeDrawCallback : OverlayView.DrawCallback {
    override fun drawCallback(canvas: Canvas?) {
        EncoderBus.GetInstance().onDraw(canvas)
    }
}

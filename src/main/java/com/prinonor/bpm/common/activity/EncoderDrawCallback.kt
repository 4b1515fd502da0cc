/*
 * Overlay draw callback that passes each canvas the OverlayView draws to the EncoderBus
 * singleton's onDraw.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Canvas
import com.prinonor.bpm.faceDetect.currencyview.OverlayView
import com.prinonor.bpm.faceDetect.encoder.EncoderBus

class EncoderDrawCallback : OverlayView.DrawCallback {
    override fun drawCallback(canvas: Canvas) {
        EncoderBus.GetInstance().onDraw(canvas)
    }
}

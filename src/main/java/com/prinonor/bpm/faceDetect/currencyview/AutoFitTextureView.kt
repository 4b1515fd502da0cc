/*
 * Sizes a camera preview surface to a given aspect ratio. setAspectRatio stores the ratio and
 * requests a new layout. onMeasure then fits the largest box of that ratio inside the screen's
 * pixel size, using the display size rather than the parent's measure specs. Until a nonzero ratio
 * is set, the view measures to the full display.
 */
package com.prinonor.bpm.faceDetect.currencyview

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * 一个根据预览的宽高进行自动调整的TextureView
 */
class AutoFitTextureView : TextureView {

    /**
     * Zero in either field means no ratio is set, and both start at zero.
     */
    private var ratioWidth = 0
    private var ratioHeight = 0

    /**
     * 传入预览的宽高进行调整
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is accepted and switches the ratio off again.
        require(!(width < 0 || height < 0)) { "Size cannot be negative." }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context,attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val dm = resources.displayMetrics
        val dmWidth = dm.widthPixels
        val dmheight = dm.heightPixels
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(dmWidth, dmheight)
        } else {
            // Example: on a 1080x1920 display with ratio 3:4, 1920*3/4=1440 exceeds 1080, so width
            // limits and height becomes 1080*4/3=1440, with integer division truncating.
            if (dmWidth < dmheight * ratioWidth / ratioHeight) {
                setMeasuredDimension(dmWidth, dmWidth * ratioHeight / ratioWidth)
            } else {
                setMeasuredDimension(dmheight * ratioWidth / ratioHeight, dmheight)
            }
        }
    }

}

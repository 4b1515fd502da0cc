/*
 * Sets every face readout back to placeholder text and hides the facing overlay, undoing what
 * showFaceDetail and showFacingOverlay set.
 */
package com.prinonor.bpm.common.activity

import android.view.View

private fun FaceTestActivity.resetFaceViews() {
    mDataBinding?.faceRectTv?.text = "人脸坐标：--"
    mDataBinding?.faceSizeTv?.text = "人脸大小：--"
    mDataBinding?.mouseClosedTv?.text = "嘴巴闭合程度：--"
    mDataBinding?.openBigMouseTv?.text = "张大嘴程度：--"
    mDataBinding?.leftEyeClosedTv?.text = "左眼闭合程度：--"
    mDataBinding?.rightEyeClosedTv?.text = "右眼闭合程度：--"
    mDataBinding?.pitchTv?.text = "Pitch：--"
    mDataBinding?.rollTv?.text = "Roll：--"
    mDataBinding?.yawTv?.text = "Yaw：--"
    val facingLayout = mDataBinding?.facingOverlay
    // Visibility is written only when the overlay is visible, so an already hidden overlay or a
    // missing binding is left as it is.
    if (facingLayout?.visibility == View.VISIBLE) {
        facingLayout?.visibility = View.GONE
    }
}

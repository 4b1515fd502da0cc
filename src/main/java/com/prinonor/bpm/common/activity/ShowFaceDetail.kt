/*
 * Fills the face readouts with one face's rectangle, its width and height, and landmark values
 * formatted to two decimals. All landmark values are taken from the first landmark entry.
 */
package com.prinonor.bpm.common.activity

import android.graphics.Rect
import com.prinonor.bpm.utils.formatFloat
import com.tenginekit.model.FaceLandmarkInfo

private fun FaceTestActivity.showFaceDetail(
    rect: Rect?,
    pureLandmarkInfos: List<FaceLandmarkInfo>,
) {
    mDataBinding?.faceRectTv?.text = "人脸坐标：\n${rect?.left}, ${rect?.top},${rect?.right}, ${rect?.bottom}"
    // A null rect throws here. The size is right minus left and bottom minus top, so a left of 120
    // and a right of 340 give a width of 220.
    mDataBinding?.faceSizeTv?.text = "人脸大小：${rect!!.right - rect.left}, ${rect.bottom - rect.top}"

    // Only index 0 is shown, so any further faces are ignored, and an empty list throws.
    mDataBinding?.mouseClosedTv?.text =
        "嘴巴闭合程度：${pureLandmarkInfos[0].mouseClose.formatFloat(2)}"
    mDataBinding?.openBigMouseTv?.text =
        "张大嘴程度：${pureLandmarkInfos[0].mouseOpenBig.formatFloat(2)}"
    mDataBinding?.leftEyeClosedTv?.text =
        "左眼闭合程度：${pureLandmarkInfos[0].leftEyeClose.formatFloat(2)}"
    mDataBinding?.rightEyeClosedTv?.text =
        "右眼闭合程度：${pureLandmarkInfos[0].rightEyeClose.formatFloat(2)}"
    mDataBinding?.pitchTv?.text = "Pitch：${pureLandmarkInfos[0].pitch.formatFloat(2)}"
    mDataBinding?.rollTv?.text = "Roll：${pureLandmarkInfos[0].roll.formatFloat(2)}"
    mDataBinding?.yawTv?.text = "Yaw：${pureLandmarkInfos[0].yaw.formatFloat(2)}"
}

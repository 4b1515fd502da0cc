/*
 * Shows the face count from a FaceDetect result in the count label.
 */
package com.prinonor.bpm.common.activity

import com.tenginekit.Face

private fun FaceTestActivity.showFaceCount(next: Face.FaceDetect) {
    mDataBinding?.faceCountTv?.text = "人脸数量：${next.faceCount}"
}

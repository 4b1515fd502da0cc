/*
 * Warns that the face is too far away, sets the state to TOO_FAR, and resets openMouthCount and
 * isOpenMouth.
 */
package com.prinonor.bpm.common.activity

import com.prinonor.bpm.faceDetect.FaceDetectState

internal fun showTooFar(mActivity: BaseFaceDetectActivity) {
    mActivity.mDataBinding?.tipsTv?.text = "太远了..."
    mActivity.detectState = FaceDetectState.TOO_FAR
    mActivity.openMouthCount = 0
    mActivity.isOpenMouth = false
}

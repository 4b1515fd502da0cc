/*
 * Warns that the face is too close, sets the state to TOO_CLOSE, and resets openMouthCount and
 * isOpenMouth.
 */
package com.prinonor.bpm.common.activity

import com.prinonor.bpm.faceDetect.FaceDetectState

internal fun showTooClose(mActivity: BaseFaceDetectActivity) {
    mActivity.mDataBinding?.tipsTv?.text = "太近了..."
    mActivity.detectState = FaceDetectState.TOO_CLOSE
    mActivity.openMouthCount = 0
    mActivity.isOpenMouth = false
}

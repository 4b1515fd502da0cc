/*
 * Asks the user to face the screen, sets the state to NO_FACE, and resets the open-mouth count and
 * flag.
 */
package com.prinonor.bpm.common.activity

import com.prinonor.bpm.faceDetect.FaceDetectState

internal fun showNoFace(mActivity: BaseFaceDetectActivity) {
    mActivity.mDataBinding?.tipsTv?.text = "请面向屏幕"
    mActivity.detectState = FaceDetectState.NO_FACE
    mActivity.openMouthCount = 0
    mActivity.isOpenMouth = false
}

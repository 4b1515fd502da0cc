/*
 * Asks the user to keep their face centred, sets the state to NOT_CENTER, and resets
 * openMouthCount to zero and isOpenMouth to false.
 */
package com.prinonor.bpm.common.activity

import com.prinonor.bpm.faceDetect.FaceDetectState

internal fun showNotCentered(mActivity: BaseFaceDetectActivity) {
    mActivity.mDataBinding?.tipsTv?.text = "请保持人脸在取景框中央..."
    mActivity.detectState = FaceDetectState.NOT_CENTER
    mActivity.openMouthCount = 0
    mActivity.isOpenMouth = false
}

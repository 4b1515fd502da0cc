/*
 * Asks the user to open their mouth and sets the state to HAS_FACE, leaving the mouth counters as
 * they are.
 */
package com.prinonor.bpm.common.activity

import com.prinonor.bpm.faceDetect.FaceDetectState

internal fun showOpenMouth(mActivity: BaseFaceDetectActivity) {
    mActivity.mDataBinding?.tipsTv?.text = "请张张嘴"
    mActivity.detectState = FaceDetectState.HAS_FACE
}

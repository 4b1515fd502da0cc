/*
 * Shows a "recognising, please wait" tip, sets the state to COMPLETED and passes the saved image's
 * absolute path to onFaceDetect.
 */
package com.prinonor.bpm.common.activity

import com.prinonor.bpm.faceDetect.FaceDetectState
import java.io.File

internal fun showCompleted(mActivity: BaseFaceDetectActivity, saveImgFile: File) {
    mActivity.mDataBinding?.tipsTv?.text = "正在识别，请稍候"
    mActivity.detectState = FaceDetectState.COMPLETED
    mActivity.onFaceDetect(saveImgFile.absolutePath)
}

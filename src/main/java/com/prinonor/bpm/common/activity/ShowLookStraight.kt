/*
 * Shows a tip to look straight at the screen and leaves the detection state unchanged.
 */
package com.prinonor.bpm.common.activity

internal fun showLookStraight(mActivity: BaseFaceDetectActivity) {
    mActivity.mDataBinding?.tipsTv?.text = "请平视屏幕..."
}

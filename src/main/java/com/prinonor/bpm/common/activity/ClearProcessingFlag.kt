/*
 * Sets the activity's isProcessingFrame flag back to false.
 */
package com.prinonor.bpm.common.activity

internal fun clearProcessingFlag(mActivity: BaseFaceDetectActivity) {
    mActivity.isProcessingFrame = false
}

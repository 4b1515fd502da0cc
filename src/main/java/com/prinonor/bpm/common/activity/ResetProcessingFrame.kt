/*
 * Sets isProcessingFrame back to false and resets nothing else.
 */
package com.prinonor.bpm.common.activity

private fun FaceTestActivity.resetProcessingFrame() {
    isProcessingFrame = false
}

/*
 * Makes the facing overlay visible if it is not already, the reverse of the hide step in
 * resetFaceViews.
 */
package com.prinonor.bpm.common.activity

import android.view.View

private fun FaceTestActivity.showFacingOverlay() {
    val facingLayout = mDataBinding?.facingOverlay
    if (facingLayout?.visibility != View.VISIBLE) {
        facingLayout?.visibility = View.VISIBLE
    }
}

/*
 * Passes the available surface texture on to the activity's initCamera.
 */
package com.prinonor.bpm.common.activity

import android.graphics.SurfaceTexture

internal suspend fun onSurfaceTextureAvailable(mActivity: BaseFaceDetectActivity, texture: SurfaceTexture) {
    mActivity.initCamera(texture)
}

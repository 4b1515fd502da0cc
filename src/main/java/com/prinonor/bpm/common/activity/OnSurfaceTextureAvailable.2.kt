/*
 * Forwards a newly available surface texture to initCamera, suspending until that call returns.
 */
package com.prinonor.bpm.common.activity

import android.graphics.SurfaceTexture

private suspend fun FaceTestActivity.onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture) {
    initCamera(surfaceTexture)
}

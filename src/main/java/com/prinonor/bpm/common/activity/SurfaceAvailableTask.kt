/*
 * Suspends while the activity sets up the camera on the given surface, which may be null.
 */
package com.prinonor.bpm.common.activity

import android.graphics.SurfaceTexture

internal class SurfaceAvailableTask(
    private val activity: BaseTakeFaceDataActivity,
    private val surface: SurfaceTexture?
) {
    suspend fun run() {
        activity.initCamera(surface)
    }
}

/*
 * Shows a saving tip and passes every image-folder file path to onFaceDetect, or an empty list.
 */
package com.prinonor.bpm.common.activity

internal class SaveAndFaceDetectTask(private val activity: BaseTakeFaceDataActivity) {
    fun run() {
        activity.mDataBinding?.tipsTv?.text = "正在保存图片，请稍候"
        val files = activity.imageFolder?.listFiles()
        activity.onFaceDetect(files?.map { it.absolutePath } ?: emptyList())
    }
}

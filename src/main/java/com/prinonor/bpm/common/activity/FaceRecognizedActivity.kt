/*
 * Runs face verification on top of a base face-detect screen. Each detected image path is sent to
 * the view model for upload while a progress layout shows, and the upload result LiveData decides
 * what happens next. On success the screen returns RESULT_OK with its launching intent and closes.
 * On failure a dialog offers to capture again through resetState, until the failure limit is
 * reached and the screen closes without setting a result here. A separate faceNotTaken signal
 * shows a blocking dialog that asks the user to collect face data first, then closes the screen.
 */
package com.prinonor.bpm.common.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.prinonor.bpm.R
import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.viewmodel.FaceRecognizedViewModel

/**
 * 人脸识别
 */
class FaceRecognizedActivity : BaseFaceDetectActivity() {
    private var viewModel: FaceRecognizedViewModel? = null
    private var tipsDialog: AlertDialog? = null

    /**
     * This count lives in the activity, not the view model, so it restarts at zero whenever the
     * activity is recreated.
     */
    private var errorCount = 0  // 验证失败的次数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(FaceRecognizedViewModel::class.java)
        viewModel?.uploadResult?.observe(this) {
            JZLogUtils.d(TAG, "上传人脸信息结果：$it")
            mDataBinding?.progressLayout?.hide()
            if (it.first) {
                setResult(RESULT_OK , intent)
                finish()
            } else {
                // Worked count: failures with errorCount 0 to 4 each show a retry dialog and raise
                // the count, ending at 5. The sixth failure finds 5 and finishes the screen.
                if (errorCount < 5) {
                    errorCount += 1
                    AlertDialog.Builder(this , R.style.DialogStyle)
                        .setTitle("提示")
                        .setMessage(it.second)
                        .setPositiveButton("确定") { _, _ ->
                            // 继续采集
                            resetState()
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    // 不再提示重试
                    finish()
                }
            }
        }

        viewModel?.faceNotTaken?.observe(this) {
            // 没有采集人脸信息
            tipsDialog?.dismiss()
            // Any earlier dialog is dismissed before being replaced, so repeated signals never
            // stack dialogs.
            tipsDialog = null
            tipsDialog = AlertDialog.Builder(this , R.style.DialogStyle).apply {
                setCancelable(false)
                setMessage("请先在“我 -> 个人信息 -> 人脸识别采集”，进行人脸信息采集")
                setPositiveButton("确定") { dialog, which ->
                    dialog?.dismiss()
                    tipsDialog = null
                    finish()
                }
            }.create()
            tipsDialog?.show()
        }
    }

    override fun onFaceDetect(imagePath: String) {
        mDataBinding?.progressLayout?.show("数据处理中")
        viewModel?.uploadImageData(imagePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps an open dialog from outliving its destroyed window.
        tipsDialog?.dismiss()
    }
}

/*
 * Collects face sample images through the base screen and hands the whole list of paths to the
 * view model for upload, showing a progress layout meanwhile. When the upload result arrives, its
 * message is toasted and the screen closes.
 */
package com.prinonor.bpm.common.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.utils.control.ToastControl
import com.prinonor.bpm.viewmodel.TakeFaceSampleViewModel

/**
 * 采集面签信息
 */
class TakeFaceSampleActivity : BaseTakeFaceDataActivity() {
    private var viewModel: TakeFaceSampleViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(TakeFaceSampleViewModel::class.java)
        viewModel?.uploadResult?.observe(this) {
            JZLogUtils.d(TAG, "上传人脸信息结果：$it")
            mDataBinding?.progressLayout?.hide()

            // Success and failure are handled the same way. Only the message in second is used,
            // and there is no retry and no result code.
            ToastControl.showToast(this , it.second)
            finish()
        }
    }

    override fun onFaceDetect(imagePath: List<String>) {
        mDataBinding?.progressLayout?.show("数据处理中")
        viewModel?.uploadImageData(imagePath)
    }
}

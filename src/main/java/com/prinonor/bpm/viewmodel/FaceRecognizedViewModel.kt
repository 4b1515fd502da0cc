/*
 * Uploads a face photo for the current user and reports the outcome through LiveData.
 * uploadImageData encodes the image file to Base64 JPEG off the main thread, then awaits
 * uploadFaceData, which turns an RxJava network call into a suspend call. The returned code or
 * thrown exception decides what fires: faceNotTaken when the face must be retaken, otherwise
 * uploadResult with a success flag and message. Work runs in viewModelScope, so it is cancelled
 * when the ViewModel is cleared.
 */
package com.prinonor.bpm.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.prinonor.bpm.common.net.RetrofitFactory
import com.prinonor.bpm.start.dataModels.JZNetDataModel
import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.utils.JZNetContacts

import java.io.ByteArrayOutputStream

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FaceRecognizedViewModel : ViewModel() {

    private val TAG = "FaceRecognizedViewModel"

    /**
     * <uploadSuccess, message>
     */
    val uploadResult = MutableLiveData<Pair<Boolean, String>>()

    /**
     * Fires only when the server says no face was sampled. It carries no data.
     */
    val faceNotTaken = MutableLiveData<Unit>()

    fun uploadImageData(path: String) {
        // Without a current user nothing is launched and neither LiveData fires.
        val userId =  JZNetContacts.getCurrentUser()?.userId
        if (userId == null) {
            JZLogUtils.w(TAG, "userId is null, ignore")
            return
        }

        viewModelScope.launch {
            val imageData = try {
                // Decoding and compressing the bitmap is CPU work, so it runs on
                // Dispatchers.Default.
                withContext(Dispatchers.Default) { encodeImageToBase64(path) }
            } catch (e: Exception) {
                JZLogUtils.e(TAG, "image to base64 error", e)
                // An encoding failure is only logged and ends the coroutine, so observers get
                // nothing.
                null
            } ?: return@launch

            var uploadSuccess = false
            var message = ""
            var needRetry = false
            try {
                val result = uploadFaceData(userId, imageData)
                // Code 1 means no face was sampled, and 0 is plain success.
                needRetry = result == 1
                uploadSuccess = true
            } catch (e: Exception) {
                JZLogUtils.e(TAG, "", e)
                message = e.message ?: message
                // The failure path waits one second before posting the error.
                delay(1000)
            }

            // needRetry is checked first because uploadSuccess is also true whenever it is set.
            if (needRetry) {
                // 未采到人脸，具体到调用方处理
                faceNotTaken.postValue(Unit)
            } else if (uploadSuccess) {
                uploadResult.postValue(true to "人脸识别成功")
            } else {
                uploadResult.postValue(false to message)
            }
        }
    }

    /**
     * 上传人脸识别数据
     * 0表示识别成功
     * 1表示人脸未采样，需要重试
     */
    private suspend fun uploadFaceData(
        userId: String,
        imageData: String
    ): Int {
        // The coroutine resumes from onNext or onError. onCompleted is left empty because onNext
        // has already resumed it.
        return suspendCancellableCoroutine { cot ->
            RetrofitFactory.getInstance()
                .faceRecognized(userId, imageData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<JZNetDataModel<Any>>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        if (e == null) {
                            cot.resumeWithException(Exception("人脸识别失败，请重试"))
                        } else {
                            cot.resumeWithException(e)
                        }
                    }

                    override fun onNext(t: JZNetDataModel<Any>?) {
                        JZLogUtils.d(TAG, "result: $t")
                        if (t == null) {
                            cot.resumeWithException(Exception("人脸识别失败，请重试"))
                        } else if (!t.isSuccess()) {
                            // The not-sampled case is found by exact match on the server message
                            // and maps to 1.
                            if ("人脸未采样" == t.message) {
                                cot.resume(1)
                            } else {
                                cot.resumeWithException(Exception("人脸识别失败：${t.message}，请重试"))
                            }
                        } else {
                            // The data is compared as lowercase text, so Boolean true or the
                            // string "TRUE" both count as success.
                            val ret = t.data.toString().lowercase()
                            if (ret == "true") {
                                cot.resume(0)
                            } else {
                                cot.resumeWithException(Exception("人脸识别失败"))
                            }
                        }
                    }
                })
        }
    }

    fun encodeImageToBase64(imagePath: String): String {
        // decodeFile gives null for an unreadable file. The exception from compress is then caught
        // in uploadImageData.
        val bm = BitmapFactory.decodeFile(imagePath)
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos) //参数100表示最高质量
        // Base64.DEFAULT inserts line breaks into the encoded text.
        val base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        try {
            //记得关闭流
            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return base64
    }
}

/*
 * Turns a list of image file paths into Base64 JPEG strings and uploads them for the current user,
 * reporting the outcome through uploadResult. uploadImageData reads the user id, encodes the files
 * on a background dispatcher inside viewModelScope, serialises the strings with Gson and sends
 * them through the Retrofit takeFaceSample call. The network result arrives on the main thread and
 * becomes a Pair of a success flag and a user-facing message.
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
import com.prinonor.bpm.utils.JZCommonUtil
import com.prinonor.bpm.utils.JZLogUtils
import com.prinonor.bpm.utils.JZNetContacts
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TakeFaceSampleViewModel : ViewModel() {

    private val TAG = "TakeFaceSampleViewModel"
    /**
     * The first value is true only when the server response reports success; the second is the
     * text to show.
     */
    val uploadResult = MutableLiveData<Pair<Boolean, String>>()
    fun uploadImageData(path: List<String>) {
        val userId = JZNetContacts.getCurrentUser()?.userId
        // Without a logged-in user nothing is posted to uploadResult, so observers get no callback
        // for this call.
        if(userId == null) {
            JZLogUtils.w(TAG, "userId is null, ignore")
            return
        }
        viewModelScope.launch {
            // Images are sent as a JSON array of Base64 strings
            val list = try {
                // Bitmap decoding and compression run off the main thread, one file after another
                // in list order; an empty path list still uploads an empty JSON array.
                withContext(Dispatchers.Default) {
                    path.map {
                        encodeImageToBase64(it)
                    }
                }
            } catch (e: IllegalArgumentException) {
                JZLogUtils.e(TAG, "encode image data error", e)
                uploadResult.postValue(Pair(false, "上传人脸信息失败"))
                return@launch
            }
            val json = JZCommonUtil.getGson().toJson(list)
            RetrofitFactory.getInstance().takeFaceSample(userId, json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<JZNetDataModel<Any>>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        if (e == null) {
                            uploadResult.postValue(Pair(false, "上传人脸信息失败"))
                            JZLogUtils.e(TAG, "upload image data error")
                        } else {
                            uploadResult.postValue(Pair(false, "上传人脸信息失败: ${e.message}"))
                            JZLogUtils.e(TAG, "upload image data error", e as Exception)
                        }
                    }

                    override fun onNext(t: JZNetDataModel<Any>?) {
                        JZLogUtils.d(TAG, "result: $t")
                        // A null body counts as failure; otherwise isSuccess on the response
                        // decides, and its message is appended to the failure text.
                        if (t == null) {
                            uploadResult.postValue(Pair(false, "上传人脸信息失败"))
                        } else {
                            if (!t.isSuccess()) {
                                uploadResult.postValue(Pair(false, "上传人脸信息失败: ${t.message}"))
                            }else {
                                uploadResult.postValue(Pair(true, "上传人脸信息成功"))
                            }
                        }
                    }

                })
        }
    }

    fun encodeImageToBase64(imagePath: String): String {
        // decodeFile returns null for missing or undecodable files; the exception routes that into
        // the failure path in uploadImageData.
        val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath)
            ?: throw IllegalArgumentException("cannot decode image: $imagePath")
        val stream = ByteArrayOutputStream().apply {
            // Each image is re-encoded as JPEG at quality 100, whatever its source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
        }
        val byteArray = stream.toByteArray()
        try {
            stream.close()
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }
}

/*
 * Runs a liveness check on the front camera. Frames arrive in onPreviewFrame, and a conflated
 * channel wakes one background coroutine that runs Face.detect on the latest NV21 bytes. checkFace
 * then turns the first face found into a tip or a mouth check on the main thread. Once the mouth
 * has opened and closed, takePicture saves the face to one cache file. The camera opens only when
 * permission is held, the texture exists and no camera is open; it is released on pause, on
 * texture loss and on destroy.
 */
package com.prinonor.bpm.common.activity

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.TextureView
import com.prinonor.bpm.BaseActivity
import com.prinonor.bpm.R
import com.prinonor.bpm.databinding.ActivityFaceDetectBinding
import com.prinonor.bpm.databinding.ActivityFaceDetectBindingImpl
import com.prinonor.bpm.faceDetect.FaceDetectState
import com.prinonor.bpm.faceDetect.encoder.EncoderBus
import com.prinonor.bpm.faceDetect.encoder.FaceRectEncoder
import com.prinonor.bpm.faceDetect.utils.PermissionUtils
import com.prinonor.bpm.utils.control.ToastControl
import com.prinonor.bpm.utils.formatFloat
import com.tenginekit.AndroidConfig
import com.tenginekit.Face
import com.tenginekit.model.FaceLandmarkInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * 人脸检测（活体）基类：前置摄像头预览，逐帧检测人脸，依次提示居中、距离、平视、张嘴，
 * 张嘴后再闭上时截取人脸保存为图片，交给子类 onFaceDetect 处理。
 *
 * Frames are processed one at a time: the camera gets a new buffer only after the previous frame
 * has been checked. Face boxes are in the coordinates of the frame turned upright (previewHeight
 * wide, previewWidth tall).
 */
abstract class BaseFaceDetectActivity : BaseActivity(), TextureView.SurfaceTextureListener,
    Camera.PreviewCallback {

    /**
     * Log tag of the concrete subclass.
     */
    val TAG: String = javaClass.simpleName

    var mDataBinding: ActivityFaceDetectBinding? = null
    var camera: Camera? = null
    /**
     * Frame bytes the detector reads; processImage does nothing while this is null.
     */
    var mNV21Bytes: ByteArray? = null
    /**
     * Landscape camera size; the upright detector frame swaps the two, so 640 x 480 gives a frame
     * 480 wide and 640 tall.
     */
    var previewWidth = 0
    var previewHeight = 0
    /**
     * Set by processImage before it detects so a second signal cannot start an overlapping check;
     * resetState clears it.
     */
    var isProcessingFrame = false
    var detectState: FaceDetectState = FaceDetectState.START
    /**
     * Number of times the mouth went from closed to open; one is enough for checkMouth to take the
     * picture.
     */
    var openMouthCount = 0
    /**
     * Whether the last checked frame had the mouth open, so a mouth held open over many frames
     * counts once.
     */
    var isOpenMouth = false

    /**
     * One signal per new frame; frames that arrive while one is being checked are merged.
     */
    val processImgChannel = Channel<Unit>(Channel.CONFLATED)

    /**
     * Main-thread scope with a supervisor job; cancelling it in onDestroy also ends the detect
     * loop.
     */
    private val scope = MainScope()
    private var surfaceTexture: SurfaceTexture? = null
    private var hasPermission = false
    /**
     * Set in onCreate; every capture overwrites the same cache file.
     */
    private lateinit var saveImgFile: File

    /**
     * Called on the main thread with the saved face picture.
     */
    abstract fun onFaceDetect(imagePath: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(R.layout.activity_face_detect, null)
        setContentView(root)
        // The binding wraps the root already set as content, so its views are the ones on screen.
        val binding = ActivityFaceDetectBindingImpl(null, root)
        mDataBinding = binding
        saveImgFile = File(cacheDir, "face_detect.jpg")

        binding.closeBtn.setOnClickListener { finish() }
        EncoderBus.GetInstance().clear()
        EncoderBus.GetInstance().Registe(FaceRectEncoder())
        binding.facingOverlay.addCallback(EncoderDrawCallback())
        // The listener is set before the camera can start, because startCamera needs the texture
        // it delivers.
        binding.previewView.surfaceTextureListener = this

        // One consumer on Dispatchers.Default keeps Face.detect off the main thread; the loop ends
        // when onDestroy closes the channel or cancels the scope.
        scope.launch(Dispatchers.Default) {
            try {
                for (signal in processImgChannel) {
                    processImage()
                }
            } finally {
                // 检测线程结束后再释放检测器
                Face.release()
            }
        }
        // The camera starts from whichever of this callback, onRequestPermissionsResult, onResume
        // and the texture callback finds permission and texture both ready, since startCamera
        // checks both.
        PermissionUtils.checkPermission(this) {
            hasPermission = true
            startCamera()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PermissionUtils.PERMISSIONS_REQUEST) {
            return
        }
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            hasPermission = true
            startCamera()
        } else {
            // Without camera permission the screen closes.
            ToastControl.showToast(this, "没有相机权限，无法进行人脸识别")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reopens the camera released in onPause when the texture is still alive.
        startCamera()
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the channel lets the consumer leave its loop, and its finally then releases the
        // detector.
        processImgChannel.close()
        scope.cancel()
        releaseCamera()
        EncoderBus.GetInstance().clear()
    }

    /**
     * 重新开始检测（识别失败后重试）
     */
    fun resetState() {
        detectState = FaceDetectState.START
        openMouthCount = 0
        isOpenMouth = false
        // Clearing the flag lets the next frame signal start a check at once.
        isProcessingFrame = false
    }

    private fun startCamera() {
        val texture = surfaceTexture
        if (hasPermission && camera == null && texture != null) {
            // The open runs in a later main-thread turn, not inside the calling callback.
            scope.launch { onSurfaceTextureAvailable(this@BaseFaceDetectActivity, texture) }
        }
    }

    /**
     * Opens the front camera (or the first one) on the texture and starts a buffered NV21 preview.
     */
    fun initCamera(texture: SurfaceTexture?) {
        if (camera != null) {
            return
        }
        try {
            val mCamera = openFrontCamera()
            // Stored before configuring so the catch can release a half-configured camera.
            camera = mCamera
            val parameters = mCamera.parameters
            // Without a size list the camera keeps its default preview size.
            val size = choosePreviewSize(parameters.supportedPreviewSizes)
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height)
            }
            parameters.previewFormat = ImageFormat.NV21
            mCamera.parameters = parameters
            // Rotates only the on-screen preview for portrait; the frame bytes stay landscape,
            // which is why face boxes use swapped sizes.
            mCamera.setDisplayOrientation(90)
            mCamera.setPreviewTexture(texture)
            // With a buffered callback, frames come only as fast as buffers are handed back;
            // addPreviewBuffer is called here and again after each checked frame.
            mCamera.setPreviewCallbackWithBuffer(this)
            addPreviewBuffer(this, mCamera.parameters.previewSize)
            mCamera.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "initCamera: $e")
            releaseCamera()
            ToastControl.showToast(this, "打开相机失败")
        }
    }

    private fun releaseCamera() {
        val mCamera = camera ?: return
        // Cleared first so a second call returns at once.
        camera = null
        // The callback is removed before stopping so no frame is delivered to a camera being
        // released.
        mCamera.setPreviewCallbackWithBuffer(null)
        mCamera.stopPreview()
        mCamera.release()
    }

    /**
     * 第一帧到达时，按预览大小初始化检测器
     */
    fun init() {
        // The input size is the landscape frame and the output size the swapped upright one, e.g.
        // 640 x 480 in and 480 x 640 out.
        Face.init(
            this, AndroidConfig.create()
                .setCameraMode()
                .setDefaultFunc()
                .setDefaultInputImageFormat()
                .setInputImageSize(previewWidth, previewHeight)
                .setOutputImageSize(previewHeight, previewWidth)
        )
    }

    /**
     * The front camera frame is turned by 270 degrees and mirrored to stand upright, so the
     * detector's frame is size.height wide and size.width tall.
     */
    fun onPreviewSizeChosen(size: Size) {
        Face.Camera.switchCamera(false)
        Face.Camera.setRotation(270, false, size.height, size.width)
        // The overlay encoders get the same upright size as the detector, so drawn boxes line up
        // with it.
        EncoderBus.GetInstance().onSetFrameConfiguration(size.height, size.width)
    }

    override fun onPreviewFrame(data: ByteArray, mCamera: Camera?) {
        // The frame is handled in a main-scope coroutine, after this callback returns.
        scope.launch { handlePreviewFrame(this@BaseFaceDetectActivity, mCamera, data) }
    }

    private suspend fun processImage() {
        val data = mNV21Bytes ?: return
        // Skips a signal while a check is running.
        if (isProcessingFrame) {
            return
        }
        isProcessingFrame = true
        try {
            // After completion no detection runs, but the finally still clears the flag and
            // re-adds the buffer.
            if (detectState != FaceDetectState.COMPLETED) {
                val faceDetect = Face.detect(data)
                // checkFace touches views, so it runs on the main thread.
                withContext(Dispatchers.Main) { checkFace(faceDetect, data) }
            }
        } finally {
            // Runs even when detect throws, so this step is never skipped; with the camera
            // released, no buffer is added.
            withContext(Dispatchers.Main) {
                clearProcessingFlag(this@BaseFaceDetectActivity)
                camera?.let { addPreviewBuffer(this@BaseFaceDetectActivity, it.parameters.previewSize) }
            }
        }
    }

    private fun checkFace(faceDetect: Face.FaceDetect, data: ByteArray) {
        val faces = faceDetect.detectInfos
        // Every detected face goes to the overlay, but only the first one is judged.
        EncoderBus.GetInstance().onProcessResults(faces)
        mDataBinding?.facingOverlay?.postInvalidate()
        if (faceDetect.faceCount == 0 || faces.isEmpty()) {
            showNoFace(this)
            return
        }
        val rect = faces[0]
        // Attributes are read at index 0 to pair with faces[0].
        val info = faceDetect.attribution()[0]
        val frameWidth = previewHeight
        val frameHeight = previewWidth
        // Checks run in order and the first failure picks the tip; in a 480-wide frame the face
        // must be 144 to 384 pixels wide, and its pitch within 20 degrees either way.
        when {
            !isCentered(rect, frameWidth, frameHeight) -> showNotCentered(this)
            rect.width() < frameWidth * MIN_FACE_RATIO -> showTooFar(this)
            rect.width() > frameWidth * MAX_FACE_RATIO -> showTooClose(this)
            abs(info.pitch) > PITCH_MAX -> showLookStraight(this)
            else -> checkMouth(rect, info, data)
        }
    }

    /**
     * The mouth has to open once and close again; the picture is taken with the mouth closed.
     */
    private fun checkMouth(rect: Rect, info: FaceLandmarkInfo, data: ByteArray) {
        mDataBinding?.mouseOpenValueTv?.text = "张嘴程度：${info.mouseOpenBig.formatFloat(2)}"
        // Trace: 0.7 marks the mouth open (count 1, tip shown), another 0.7 changes nothing, then
        // 0.2 marks it closed and takes the picture.
        if (info.mouseOpenBig > OPEN_MOUTH_VALUE) {
            if (!isOpenMouth) {
                isOpenMouth = true
                openMouthCount += 1
            }
        } else {
            isOpenMouth = false
            // A closed mouth before any opening just shows the tip again.
            if (openMouthCount > 0) {
                takePicture(rect, data)
                return
            }
        }
        showOpenMouth(this)
    }

    /**
     * Saves the face cut out of the frame; when the face can't be cut, the whole frame is saved
     * and turned upright.
     */
    private fun takePicture(rect: Rect, data: ByteArray) {
        // Without a camera nothing is saved and completion is not reported.
        val mCamera = camera ?: return
        try {
            // The cut uses the upright size, previewHeight wide and previewWidth tall, the same
            // space as the face box.
            val face = cropFaceNV21Data(rect, previewHeight, previewWidth, data, this)
            if (face != null) {
                // The Triple fills the width, height and data slots as second, third and first;
                // false means the cut face is saved as it is.
                saveImage(face.second, face.third, face.first, mCamera, saveImgFile, false, this)
            } else {
                // The full frame is passed with its landscape size and true, which asks for it to
                // be turned upright.
                saveImage(previewWidth, previewHeight, data, mCamera, saveImgFile, true, this)
            }
        } catch (e: Exception) {
            Log.e(TAG, "save face: $e")
            // Any failure while cutting or saving retries with the full frame.
            saveImage(previewWidth, previewHeight, data, mCamera, saveImgFile, true, this)
        }
        // Reported after either path, with the same file.
        showCompleted(this, saveImgFile)
    }

    /**
     * Turns a saved full camera frame upright the way the preview shows it: 270 degrees, mirrored.
     */
    fun rotateImage(path: String) {
        // An undecodable file is left as it is.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val matrix = Matrix()
        matrix.postRotate(270f)
        matrix.postScale(-1f, 1f)
        // Example: a 640 x 480 frame comes out 480 x 640.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // Overwrites the same path at JPEG quality 100.
        FileOutputStream(path).use { rotated.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = texture
        startCamera()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        surfaceTexture = null
        releaseCamera()
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }

    companion object {
        /** 人脸宽度占画面宽度的比例范围 */
        const val MIN_FACE_RATIO = 0.3f
        const val MAX_FACE_RATIO = 0.8f

        /** 抬头/低头角度上限 */
        const val PITCH_MAX = 20f

        /** 张嘴程度阈值 */
        const val OPEN_MOUTH_VALUE = 0.5f

        /**
         * The face centre has to lie in the middle half of the frame across and the middle 60 %
         * down.
         */
        fun isCentered(rect: Rect, frameWidth: Int, frameHeight: Int): Boolean {
            val cx = rect.exactCenterX()
            val cy = rect.exactCenterY()
            // Example: in a 480 x 640 frame the centre must lie strictly between 120 and 360
            // across and between 128 and 512 down.
            return cx > frameWidth * 0.25f && cx < frameWidth * 0.75f &&
                    cy > frameHeight * 0.2f && cy < frameHeight * 0.8f
        }

        fun openFrontCamera(): Camera {
            val info = Camera.CameraInfo()
            for (i in 0 until Camera.getNumberOfCameras()) {
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The first front camera in index order is opened.
                    return Camera.open(i)
                }
            }
            // Without a front camera, Camera.open() opens the first back-facing one.
            return Camera.open()
        }

        /**
         * The supported size closest to 640 x 480.
         */
        fun choosePreviewSize(sizes: List<Camera.Size>?): Camera.Size? {
            // The score is the summed distance: 640 x 480 scores 0, 800 x 600 scores 280, 352 x
            // 288 scores 480. The first lowest wins, and a null or empty list gives null.
            return sizes?.minByOrNull { abs(it.width - 640) + abs(it.height - 480) }
        }
    }
}

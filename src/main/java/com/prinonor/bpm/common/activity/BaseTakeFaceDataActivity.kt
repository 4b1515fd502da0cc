/*
 * Collects face pictures in guided steps, using the same camera, channel and detect pipeline as
 * BaseFaceDetectActivity and its camera helpers and thresholds for centring and size. checkFace
 * shows a position tip or passes the first face to nextStep. nextStep advances detectState and
 * calls saveFace at the level, open-mouth and head-turned points. saveFace writes numbered
 * pictures into a folder that onCreate wipes, and the detector is released only after the
 * processing job has ended.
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * 人脸采集基类：前置摄像头预览，引导用户依次完成 平视（居中、距离合适）→ 张嘴 → 点头，
 * 每一步截取一张人脸图片存入 imageFolder，全部完成后交给子类 onFaceDetect 上传。
 *
 * detectState is the capture step; a tip (no face, not centred, too far, too close) does not
 * change it. Frames are processed one at a time: the camera gets a new buffer only after the
 * previous frame has been checked. Face boxes are in the coordinates of the frame turned upright
 * (previewHeight wide, previewWidth tall).
 */
abstract class BaseTakeFaceDataActivity : BaseActivity(), TextureView.SurfaceTextureListener,
    Camera.PreviewCallback {

    /**
     * Log tag of the concrete subclass.
     */
    val TAG: String = javaClass.simpleName

    var mDataBinding: ActivityFaceDetectBinding? = null
    var camera: Camera? = null
    var mNV21Bytes: ByteArray? = null
    /**
     * Landscape camera size; 640 x 480 gives an upright frame 480 wide and 640 tall.
     */
    var previewWidth = 0
    var previewHeight = 0
    /**
     * Set before a detect and cleared on the main thread after it, so a signal arriving in between
     * is skipped.
     */
    var isProcessingFrame = false
    var detectState: FaceDetectState = FaceDetectState.START
    /**
     * Open-mouth frames counted in the mouth step since the last closed one.
     */
    var openMouthCount = 0
    var isOpenMouth = false

    /**
     * 采集到的人脸图片所在目录
     */
    var imageFolder: File? = null

    /**
     * One signal per new frame; frames that arrive while one is being checked are merged.
     */
    val processImgChannel = Channel<Unit>(Channel.CONFLATED)

    private val scope = MainScope()
    /**
     * Kept so onDestroy can release the detector after this job ends.
     */
    private var processJob: Job? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var hasPermission = false
    /**
     * Numbers the saved pictures; it starts at 0 in each activity, so the first file is
     * face_1.jpg.
     */
    private var sampleCount = 0

    /**
     * Called on the main thread with the paths of the saved face pictures.
     */
    abstract fun onFaceDetect(imagePath: List<String>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(R.layout.activity_face_detect, null)
        setContentView(root)
        val binding = ActivityFaceDetectBindingImpl(null, root)
        mDataBinding = binding
        val folder = File(cacheDir, "face_sample")
        // Deleting and recreating the folder drops pictures of an earlier run, so files numbered
        // from sampleCount cannot mix with old ones.
        folder.deleteRecursively()
        folder.mkdirs()
        imageFolder = folder
        OnCreateResetTask(this).run()

        binding.closeBtn.setOnClickListener { finish() }
        EncoderBus.GetInstance().clear()
        EncoderBus.GetInstance().Registe(FaceRectEncoder())
        binding.facingOverlay.addCallback(EncoderDrawCallback())
        binding.previewView.surfaceTextureListener = this
        FacingScreenTipTask(this).run()

        // One consumer on Dispatchers.Default keeps Face.detect off the main thread; the loop ends
        // when the channel closes or the scope is cancelled.
        processJob = scope.launch(Dispatchers.Default) {
            for (signal in processImgChannel) {
                processImage()
            }
        }
        // The camera starts from whichever of this callback, onRequestPermissionsResult, onResume
        // and the texture callback finds permission and texture both ready.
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
            ToastControl.showToast(this, "没有相机权限，无法采集人脸")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        processImgChannel.close()
        scope.cancel()
        releaseCamera()
        // The handler runs once the job has ended after the cancel, or at once if it already has,
        // so the release waits for the detect loop.
        processJob?.invokeOnCompletion { Face.release() }
        EncoderBus.GetInstance().clear()
    }

    private fun startCamera() {
        val texture = surfaceTexture
        if (hasPermission && camera == null && texture != null) {
            // The open runs in a later main-thread turn, not inside the calling callback.
            scope.launch { SurfaceAvailableTask(this@BaseTakeFaceDataActivity, texture).run() }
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
            val mCamera = BaseFaceDetectActivity.openFrontCamera()
            // Stored before configuring so the catch can release a half-configured camera.
            camera = mCamera
            val parameters = mCamera.parameters
            val size = BaseFaceDetectActivity.choosePreviewSize(parameters.supportedPreviewSizes)
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height)
            }
            parameters.previewFormat = ImageFormat.NV21
            mCamera.parameters = parameters
            // Rotates only the on-screen preview; the frame bytes stay landscape.
            mCamera.setDisplayOrientation(90)
            mCamera.setPreviewTexture(texture)
            mCamera.setPreviewCallbackWithBuffer(this)
            // The same task runs again after each checked frame in processImage.
            InitCameraCallbackTask(this, mCamera.parameters.previewSize).run()
            mCamera.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "initCamera: $e")
            // A failed open leaves the screen open without a camera and shows a toast.
            releaseCamera()
            ToastControl.showToast(this, "打开相机失败")
        }
    }

    private fun releaseCamera() {
        val mCamera = camera ?: return
        // Cleared first so a second call returns at once.
        camera = null
        // The callback is removed before stopping so no frame reaches a camera being released.
        mCamera.setPreviewCallbackWithBuffer(null)
        mCamera.stopPreview()
        mCamera.release()
    }

    /**
     * 第一帧到达时，按预览大小初始化检测器
     */
    fun init() {
        // Input is the landscape size and output the swapped upright size, e.g. 640 x 480 in and
        // 480 x 640 out.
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
        EncoderBus.GetInstance().onSetFrameConfiguration(size.height, size.width)
    }

    override fun onPreviewFrame(data: ByteArray, mCamera: Camera?) {
        // The frame is handled in a main-scope coroutine, after this callback returns.
        scope.launch { PreviewFrameTask(this@BaseTakeFaceDataActivity, mCamera, data).run() }
    }

    private suspend fun processImage() {
        val data = mNV21Bytes ?: return
        if (isProcessingFrame) {
            return
        }
        isProcessingFrame = true
        try {
            // After COMPLETED no detection runs, but the finally still clears the flag and runs
            // the buffer task.
            if (detectState != FaceDetectState.COMPLETED) {
                val faceDetect = Face.detect(data)
                withContext(Dispatchers.Main) { checkFace(faceDetect, data) }
            }
        } finally {
            // Runs even when detect throws; with the camera released, the buffer task is not run.
            withContext(Dispatchers.Main) {
                isProcessingFrame = false
                camera?.let { InitCameraCallbackTask(this@BaseTakeFaceDataActivity, it.parameters.previewSize).run() }
            }
        }
    }

    private fun checkFace(faceDetect: Face.FaceDetect, data: ByteArray) {
        val faces = faceDetect.detectInfos
        EncoderBus.GetInstance().onProcessResults(faces)
        mDataBinding?.facingOverlay?.postInvalidate()
        if (faceDetect.faceCount == 0 || faces.isEmpty()) {
            // The no-face tip differs between the first step and later ones, and detectState is
            // left unchanged.
            if (detectState == FaceDetectState.START) {
                FacingScreenTipTask(this).run()
            } else {
                FacingScreenTipAgainTask(this).run()
            }
            return
        }
        val rect = faces[0]
        val info = faceDetect.attribution()[0]
        val frameWidth = previewHeight
        val frameHeight = previewWidth
        // Shown for every frame with a face, before the position checks.
        mDataBinding?.mouseOpenValueTv?.text = "张嘴程度：${info.mouseOpenBig.formatFloat(2)}"
        // In a 480-wide frame the face must be 144 to 384 pixels wide. Pitch is left to nextStep,
        // since the nod step needs the head turned past 25 degrees.
        when {
            !BaseFaceDetectActivity.isCentered(rect, frameWidth, frameHeight) -> CenterFaceTipTask(this).run()
            rect.width() < frameWidth * BaseFaceDetectActivity.MIN_FACE_RATIO -> TooFarTipTask(this).run()
            rect.width() > frameWidth * BaseFaceDetectActivity.MAX_FACE_RATIO -> TooCloseTipTask(this).run()
            else -> nextStep(rect, info, data)
        }
    }

    /**
     * 平视 → 张嘴 → 低头 → 抬头，前三步各保存一张图片
     */
    private fun nextStep(rect: Rect, info: FaceLandmarkInfo, data: ByteArray) {
        when (detectState) {
            FaceDetectState.START, FaceDetectState.PITCH_ILLEGAL -> {
                // Level means pitch from -15 to 15 inclusive; outside it the state becomes
                // PITCH_ILLEGAL, and this branch keeps handling it until the head is level.
                if (info.pitch < PITCH_MIN || info.pitch > PITCH_MAX) {
                    detectState = FaceDetectState.PITCH_ILLEGAL
                    LevelScreenTipTask(this).run()
                } else {
                    // Saved before the state changes, so face_1.jpg is the level face.
                    saveFace(rect, data)
                    detectState = FaceDetectState.START_CHECK_MOUTH
                    OpenMouthTipTask(this).run()
                }
            }
            FaceDetectState.START_CHECK_MOUTH, FaceDetectState.CHECKING_MOUTH -> {
                if (info.mouseOpenBig > OPEN_MOUTH_VALUE) {
                    isOpenMouth = true
                    openMouthCount += 1
                    detectState = FaceDetectState.CHECKING_MOUTH
                    // Trace: 0.6, 0.7 and 0.8 on three frames reach the count of 3 and save the
                    // open-mouth picture; 0.6, 0.3, 0.6 resets the count and leaves it at 1.
                    if (openMouthCount >= OPEN_MOUTH_FRAMES) {
                        saveFace(rect, data)
                        detectState = FaceDetectState.START_NOD
                        NodHeadTipTask(this).run()
                        return
                    }
                } else {
                    // A closed mouth resets the count, so the open frames have to follow each
                    // other.
                    isOpenMouth = false
                    openMouthCount = 0
                    detectState = FaceDetectState.START_CHECK_MOUTH
                }
                OpenMouthTipTask(this).run()
            }
            FaceDetectState.START_NOD -> {
                // abs means a head turned more than 25 degrees up or down both count; the picture
                // is taken on the first such frame.
                if (abs(info.pitch) > HEAD_DOWN_VALUE) {
                    saveFace(rect, data)
                    detectState = FaceDetectState.NODDING
                }
                NodHeadTipTask(this).run()
            }
            FaceDetectState.NODDING -> {
                // Returning to level ends the nod: detectState reads NOD while
                // SaveAndFaceDetectTask runs and COMPLETED once it returns, after which
                // processImage stops detecting.
                if (info.pitch in PITCH_MIN..PITCH_MAX) {
                    detectState = FaceDetectState.NOD
                    SaveAndFaceDetectTask(this).run()
                    detectState = FaceDetectState.COMPLETED
                } else {
                    NodHeadTipTask(this).run()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Saves the face cut out of the frame as the next picture in imageFolder; when the face can't
     * be cut, the whole frame is saved and turned upright.
     */
    private fun saveFace(rect: Rect, data: ByteArray) {
        // Without a camera or a folder nothing is saved and no number is used.
        val mCamera = camera ?: return
        val folder = imageFolder ?: return
        // Incremented before saving, so the full-frame retry writes the same numbered file.
        sampleCount += 1
        val file = File(folder, "face_$sampleCount.jpg")
        try {
            // The cut uses the upright size, previewHeight wide and previewWidth tall, the same
            // space as the face box.
            val face = FaceNv21ClipTask(rect, previewHeight, previewWidth, data, this).run()
            if (face != null) {
                // The Triple fills the width, height and data slots as second, third and first;
                // false means the cut face is saved as it is.
                SaveImageTask(face.second, face.third, face.first, mCamera, file, false, this).run()
            } else {
                SaveImageTask(previewWidth, previewHeight, data, mCamera, file, true, this).run()
            }
        } catch (e: Exception) {
            Log.e(TAG, "save face: $e")
            // Any failure while cutting or saving retries with the full frame and true, which asks
            // for it to be turned upright.
            SaveImageTask(previewWidth, previewHeight, data, mCamera, file, true, this).run()
        }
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
        // Example: a 640 x 480 frame comes out 480 x 640, and it is written back to the same path.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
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
        /** 平视时允许的俯仰角范围 */
        const val PITCH_MIN = -15f
        /**
         * Both bounds are inclusive in nextStep; 15 degrees is stricter than the 20 degrees
         * BaseFaceDetectActivity accepts.
         */
        const val PITCH_MAX = 15f

        /** 低头（点头）的俯仰角 */
        const val HEAD_DOWN_VALUE = 25f

        /** 张嘴程度阈值，以及需要连续张嘴的帧数 */
        const val OPEN_MOUTH_VALUE = 0.5f
        /**
         * The number of open-mouth frames the mouth step needs before it saves a picture.
         */
        const val OPEN_MOUTH_FRAMES = 3
    }
}

/*
 * Lists the face-detection feedback states as singleton objects under a sealed class, so a when
 * over them can be exhaustive. The states cover distance, centering, face presence, head pitch,
 * mouth and nod checks, and completion. The constructor value is a plain parameter, not a
 * property, so it cannot be read back.
 */
package com.prinonor.bpm.faceDetect

/**
 * 人脸检测状态
 */
sealed class FaceDetectState(value: Int) {

    object TOO_FAR: FaceDetectState(0)   // 距离太远

    object TOO_CLOSE: FaceDetectState(1)  // 距离太近

    object NOT_CENTER: FaceDetectState(2)    // 人脸不居中

    object START: FaceDetectState(3)

    object NO_FACE: FaceDetectState(4)    // 没有人脸

    object HAS_FACE: FaceDetectState(5)  // 有人脸了

    object PITCH_ILLEGAL: FaceDetectState(6)    // 头部俯仰角度不合规

    object START_CHECK_MOUTH: FaceDetectState(6)  // 开始检测嘴部

    object CHECKING_MOUTH: FaceDetectState(7) // 正在检测嘴部

    object CHECK_MOUTH: FaceDetectState(8)  // 完成检测嘴部

    object COMPLETED: FaceDetectState(9)    // 完成

    object START_NOD: FaceDetectState(10)   // 开始检测点头

    object NODDING: FaceDetectState(11)  // 正在点头

    object NOD: FaceDetectState(12)  // 完成点头
}

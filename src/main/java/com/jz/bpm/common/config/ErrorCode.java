package com.jz.bpm.common.config;

/**
 * 录音等操作的结果码
 */
public class ErrorCode {
    //成功
    public static final int SUCCESS = 1000;
    //没有存储卡
    public static final int E_NOSDCARD = 1001;
    //正在录音
    public static final int E_AUDIO_STATE_RECODING = 1002;
    //运行时错误（准备或启动录音失败）
    public static final int E_RUMTIME = 1003;
    //未知错误
    public static final int E_UNKOWN = 1004;
}

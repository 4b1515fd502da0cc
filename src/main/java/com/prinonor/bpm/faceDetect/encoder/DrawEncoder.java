package com.prinonor.bpm.faceDetect.encoder;

import android.graphics.Canvas;

/**
 * The abstract methods are package-private, so only subclasses in this package can implement them.
 */
public abstract class DrawEncoder {
    /**
     * 设置帧配置信息
     *  @param width 分辨率
     * @param height 分辨率
     */
    abstract void setFrameConfiguration(int width, int height);
    /**
     * 绘制
     *
     * @param canvas 画布
     */
    abstract void draw(Canvas canvas);

    /**
     * 处理结果
     *
     * @param object  结果
     */
    abstract void processResults(Object object);
}

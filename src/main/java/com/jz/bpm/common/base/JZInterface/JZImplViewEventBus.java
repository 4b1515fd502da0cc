/*
 * Lets an implementer receive EventOrder events on the main thread or in onEvent, exposing its
 * EventBus.
 */
package com.jz.bpm.common.base.JZInterface;

import com.jz.bpm.common.entity.order.EventOrder;

import de.greenrobot.event.EventBus;

/**
 * 实现这个接口可以实现，eventbus 主线程接收 和 处理线程接收
 * 如点击一个按钮，发来一个异步广播，然后到 onEvent中处理。
 */
public interface JZImplViewEventBus {
    public void onEventMainThread(EventOrder event);
    public void onEvent(EventOrder event);
    public EventBus getEventBus();
}

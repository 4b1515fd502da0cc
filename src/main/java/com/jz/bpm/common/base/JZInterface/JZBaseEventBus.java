/*
 * Receives EventOrder commands; base pages give both empty bodies for subclasses to override.
 */
package com.jz.bpm.common.base.JZInterface;

import com.jz.bpm.common.entity.order.EventOrder;

/**
 * EventBus 接收者：onEvent 在发送线程执行，onEventMainThread 在主线程执行
 */
public interface JZBaseEventBus {
    void onEvent(EventOrder event);

    void onEventMainThread(EventOrder event);
}

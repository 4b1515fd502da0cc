/*
 * A single callback that pairs a key string with an EventOrder payload.
 */
package com.jz.bpm.component.callback;

import com.jz.bpm.common.entity.order.EventOrder;

/**
 * 通用回调：key 说明发生了什么，EventOrder 携带结果
 */
public interface JZDefaultCallbackListener {
    void defaultCallback(String key, EventOrder event);
}

package com.jz.bpm.component.callback;

import com.jz.bpm.common.entity.order.EventOrder;

/**
 * 网络请求结果回调：reqsName 为请求名（如 GETDATA_FINISH / GETDATA_ERROR），order 携带结果
 */
public interface JZNetRequestListener {
    void onDownLoadComplete(String reqsName, EventOrder order);
}

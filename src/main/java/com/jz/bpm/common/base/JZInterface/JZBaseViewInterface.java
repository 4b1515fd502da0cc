/*
 * View-layer contract: supplies a Context, receives EventOrder events on the main thread, and
 * registers, unregisters and destroys.
 */
package com.jz.bpm.common.base.JZInterface;

import android.content.Context;

import com.jz.bpm.common.entity.order.EventOrder;

public interface JZBaseViewInterface {

    /**
     * 获得Activity Context
     */
    public Context getContext();

    public void onEventMainThread(EventOrder event);
    /**
     * 注现eventbus
     */
    public void register();
    /**
     * 卸载eventbus
     *
     */
    public void unregister();
    /**
     * 销毁
     */
    public void onDestroy();
}

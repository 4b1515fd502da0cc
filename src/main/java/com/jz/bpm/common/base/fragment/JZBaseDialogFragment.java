/*
 * Ties event-bus registration to the fragment's whole life, from onCreate to onDestroy, so it
 * lasts longer than each view. mView is cleared whenever the view goes, and subclasses have to set
 * it again.
 */
package com.jz.bpm.common.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.util.EventBusUtil;

/**
 * 对话框 Fragment 基类：创建时注册到默认 EventBus，销毁时注销。
 */
public abstract class JZBaseDialogFragment extends DialogFragment implements JZBaseEventBus {

    protected View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Events can still arrive after this point, so handlers must check mView for null.
        mView = null;
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    public void onEventMainThread(EventOrder event) {
    }
}

/*
 * A concrete base with no view handling. Registration spans onCreate to onDestroy, and both event
 * hooks are empty, so a subclass overrides only the one it needs.
 */
package com.jz.bpm.common.base.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.util.EventBusUtil;

/**
 * 界面由 View 接口类构建的 Fragment 基类（JZBaseViewActivity 的 Fragment 版本）：
 * 创建时注册到默认 EventBus，销毁时注销。
 */
public class JZBaseViewFragment extends Fragment implements JZBaseEventBus {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // Undoes the onCreate registration before the framework teardown, in the same order as the
        // other base pages.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    public void onEventMainThread(EventOrder event) {
    }
}

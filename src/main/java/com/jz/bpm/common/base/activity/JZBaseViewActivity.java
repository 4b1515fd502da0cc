/*
 * Extends the event-bus base activity. Its main-thread hook runs after the base one, and it
 * catches the home button before the framework does.
 */
package com.jz.bpm.common.base.activity;

import android.view.MenuItem;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.util.StringUtil;

/**
 * 界面由 View 接口类（JZImplViewInterface 等）构建的 Activity 基类：
 * 标题栏返回键关闭页面，发给 "Activity" 的 SHOW_TOAST 命令显示提示。
 */
public abstract class JZBaseViewActivity extends JZBaseActivity {

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
        // All three must match: the receiver, the order and a non-null value, whose toString
        // becomes the toast text.
        if ("Activity".equals(eventOrder.getReceiver()) && "SHOW_TOAST".equals(eventOrder.getOrder())
                && eventOrder.getValue() != null) {
            StringUtil.showToast(this, eventOrder.getValue().toString());
        }
    }

    /**
     * 退出当前页面
     */
    public void exit() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true without calling super consumes the home tap.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

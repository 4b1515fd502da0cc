package com.jz.bpm.common.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;

/**
 * Activity 基类：创建时注册到默认 EventBus，销毁时注销；
 * onCreate（含子类的 setContentView）完成后调用 onCreateData 准备数据。
 */
public abstract class JZBaseActivity extends AppCompatActivity implements JZBaseEventBus {

    public static final String TAG = "JZBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once the subclass onCreate has set its content view, so the views are found here.
        try {
            onCreateData();
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * 预留创建数据，在 onCreate 之后执行
     *
     * @throws Exception
     */
    public void onCreateData() throws Exception {
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVariable.isActive = true;
        GlobalVariable.currentPageName = getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    /**
     * 在发送线程接收 EventBus 命令
     */
    @Override
    public void onEvent(EventOrder eventOrder) {
    }

    /**
     * 在主线程接收 EventBus 命令
     */
    @Override
    public void onEventMainThread(EventOrder eventOrder) {
    }
}

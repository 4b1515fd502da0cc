/*
 * Registers on the event bus and then calls onCreateData in onCreate, before any view exists, so
 * newData must not touch views. Subclasses that need views override onCreateData, as the recycler
 * fragment does. onCreateView only returns mView, which a subclass has to fill first. The two
 * business fields are left for subclasses to set.
 */
package com.jz.bpm.common.base.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.SystemUtil;

import java.util.ArrayList;

/**
 * Fragment 基类：创建时注册到默认 EventBus 并调用 newData 准备数据，销毁时注销。
 * FragmentID 标识发给本页面的 EventBus 命令，type 决定标题栏颜色。
 */
public abstract class JZBaseFragment extends Fragment implements JZBaseEventBus {

    protected View mView;
    /**
     * Empty until a subclass gives the page its id.
     */
    protected String FragmentID = "";
    protected EModuleType type = EModuleType.NORMAL;
    /**
     * 页面所属的表单业务与流程业务，由子类从 GlobalVariable.findBusinessById 取得
     */
    protected JZFormBusiness mJZFormBusiness;
    protected JZWFBusiness mJZWFBusiness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
        // Runs once per fragment instance, not once per view.
        onCreateData();
    }

    /**
     * 创建时准备数据，默认调用 newData
     */
    protected void onCreateData() {
        newData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns whatever mView holds; if it is null, the fragment shows no view.
        return mView;
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view must be built again by the subclass.
        mView = null;
    }

    /**
     * 新建数据（模型等）
     */
    public abstract void newData();

    /**
     * 刷新界面
     */
    protected void update() {
    }

    /**
     * 标题栏菜单条目，null 为不更新
     */
    public ArrayList setBarMenuList() {
        return null;
    }

    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * UI 模式改变
     */
    protected void changeUIMode(int tpye) {
    }

    /**
     * 夜间模式改变
     */
    protected void changeNightMode(boolean isNight) {
    }

    /**
     * 定位
     */
    protected void setLocation() {
    }

    /**
     * 退出当前页面：与标题栏返回键相同，发送一次返回键
     */
    public void exit() {
        SystemUtil.KeyEvent(KeyEvent.KEYCODE_BACK);
    }

    /**
     * 关闭承载本页面的 Activity
     */
    public void finish() {
        // A detached fragment has no Activity, and then the call does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onEvent(EventOrder order) {
    }

    @Override
    public void onEventMainThread(EventOrder order) {
    }
}

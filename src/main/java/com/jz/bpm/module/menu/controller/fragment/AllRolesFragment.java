/*
 * Shows the roles as a tree loaded by AllRolesModel. onCreateView inflates the tree layout and
 * starts the model's fetch straight away, so mModel must already have been created by newData.
 * When the model reports GETDATA_FINISH, initShowData builds a tree view from the model's root
 * node and appends it to the container.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.AllRolesModel;
import com.jz.bpm.module.EModuleType;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

public class AllRolesFragment extends JZBaseToolbarFragment implements JZNetRequestListener {

    AndroidTreeView tView;

    ViewGroup mContainer;
    AllRolesModel mModel;

    public static AllRolesFragment newInstance() {
        AllRolesFragment fragment = new AllRolesFragment();
        return fragment;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void newData() {
        // The model is given this fragment as its listener, and the global current module type is
        // set to MENU.
        mModel = new AllRolesModel(getActivity(), this);
        GlobalVariable.CurrentFragmentModuleType = EModuleType.MENU;
    }

    @Override
    protected void update() {
        // Unlike AllPositionsFragment, no fetch happens here; loading starts only from
        // onCreateView.
        super.update();
    }

    @Override
    public String getTitleName() {
        return "角色设置";
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    public ArrayList<String> setBarMenuList() {
        return null;
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        // Only the GETDATA_FINISH request name builds the tree; other names are ignored.
        if (reqsName.equals("GETDATA_FINISH")) {
            initShowData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tree_view, null, false);
        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));
        mContainer = (ViewGroup) mView.findViewById(R.id.container);
        // The fetch starts every time the view is created, before the view is returned.
        mModel.getDate();
        return mView;
    }

    private void initShowData(){
        tView = new AndroidTreeView(getActivity(), mModel.getRootTreeNode());
        tView.setDefaultAnimation(false);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyle, true);
        // The new tree view is appended; earlier tree views in the container are not removed
        // first.
        mContainer.addView(tView.getView());
    }
}

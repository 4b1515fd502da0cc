/*
 * Shows the organisation tree of groups and positions in a tree view. Each resume calls update,
 * which creates the AllPositionsModel on first use. If the model's list is empty, update asks the
 * model for data; otherwise it rebuilds the tree at once. The model reports back through
 * onDownLoadComplete with GETDATA_FINISH, which also rebuilds the tree from the model's root node.
 * This fragment is set as the default click listener for the tree's nodes.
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
import com.jz.bpm.common.entity.OrganizationGroupBean;
import com.jz.bpm.common.entity.OrganizationPositionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.AllPositionsModel;
import com.jz.bpm.module.EModuleType;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;

public class AllPositionsFragment extends JZBaseToolbarFragment implements JZNetRequestListener, TreeNode.TreeNodeClickListener {

    AndroidTreeView tView;
    /**
     * Holds the tree view currently placed in mContainer, so the next rebuild can remove it before
     * adding its replacement.
     */
    private View mTreeView;

    ViewGroup mContainer;
    AllPositionsModel mModel;

    public static AllPositionsFragment newInstance() {
        AllPositionsFragment fragment = new AllPositionsFragment();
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
        mModel = new AllPositionsModel(getActivity(), this);
        GlobalVariable.CurrentFragmentModuleType = EModuleType.MENU;
    }

    @Override
    protected void update() {
        super.update();
        // When mModel is still null, newData is called here so the lines below always have a
        // model.
        if(mModel == null){
            newData();
        }

        // A missing or empty list means a fetch, and the tree is then built in onDownLoadComplete;
        // otherwise the held list is shown again without a new request.
        if(mModel.dataList == null || mModel.dataList.size() == 0){
            mModel.getDate();
        }
        else{
            initShowData();
        }

    }

    @Override
    public String getTitleName() {
        return "组织架构";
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

    /**
     * Replaces the tree view in mContainer on every call, so onCreateView must have run first.
     */
    private void initShowData(){
        // A new AndroidTreeView is created from the model's current root node on every call,
        // without animation and with this fragment as node click listener.
        tView = new AndroidTreeView(getActivity(), mModel.getRootTreeNode());
        tView.setDefaultAnimation(false);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyle, true);
        tView.setDefaultNodeClickListener(this);
        if (mTreeView != null) {
            mContainer.removeView(mTreeView);
        }
        mTreeView = tView.getView();
        mContainer.addView(mTreeView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        mView = inflater.inflate(R.layout.fragment_tree_view, null, false);

        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));

        // Tree views built by initShowData are added to this container.
        mContainer = (ViewGroup) mView.findViewById(R.id.container);

        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Data is loaded, or the tree rebuilt, on every resume and not only on first display.
        update();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(TreeNode treeNode, Object o) {
        if(o instanceof OrganizationGroupBean){
            OrganizationGroupBean bean = (OrganizationGroupBean) o;
        }
        else if(o instanceof OrganizationPositionBean){
            OrganizationPositionBean bean = (OrganizationPositionBean) o;
        }
    }
}

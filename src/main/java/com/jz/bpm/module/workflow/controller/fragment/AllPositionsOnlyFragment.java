/*
 * Shows the positions held by AllPositionsModel as a tree inside the fragment_tree_view layout,
 * with its toolbar hidden. Each onResume runs update. On first use, update creates the model. If
 * the model has no data it starts a download; otherwise it builds the tree at once. When the model
 * reports GETDATA_FINISH to onDownLoadComplete, the tree is built then. The fragment lifecycle
 * calls onCreateView before onResume, so the container exists before any tree is added.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.AllPositionsModel;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

public class AllPositionsOnlyFragment extends Fragment implements JZNetRequestListener, TreeNode.TreeNodeClickListener {
    View mView;
    ViewGroup mContainer;
    AllPositionsModel mModel;
    AndroidTreeView tView;

	
	/*
     * 创建方法
	 */
	public static AllPositionsOnlyFragment newInstance() {
        AllPositionsOnlyFragment f = new AllPositionsOnlyFragment();
        return f;
    }

    public static AllPositionsOnlyFragment newInstance(int num) {
        AllPositionsOnlyFragment f = new AllPositionsOnlyFragment();
        return f;
    }

    //新建数据源
    public void newData() {
        // Passes this fragment as the listener, so the model's results come back through
        // onDownLoadComplete.
        mModel = new AllPositionsModel(getActivity(), this);
    }

    protected void update() {
        if (mModel == null) {
            newData();
        }

        // When dataList is null or empty, this returns without drawing anything. The tree is drawn
        // later from onDownLoadComplete.
        if (mModel.dataList == null || mModel.dataList.size() == 0) {
            mModel.getDate();
            return;
        }
        initShowData();

    }

    /*
	 * 生命周期
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tree_view, null, false);
        mContainer = (ViewGroup) mView.findViewById(R.id.container);
        mView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }


    /**
     * 关联，绑定数据
     */
    private void initShowData() {
        tView = new AndroidTreeView(getActivity(), mModel.getRootTreeNode());
        tView.setDefaultAnimation(false);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyle, true);
        // Tree node taps are routed to this fragment's onClick.
        tView.setDefaultNodeClickListener(this);
        // Clearing first stops a tree built on a later resume from stacking under the earlier one.
        mContainer.removeAllViews();
        mContainer.addView(tView.getView());

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals("GETDATA_FINISH")) {
            initShowData();
        }
    }


    @Override
    public void onClick(TreeNode node, Object value) {

    }


}

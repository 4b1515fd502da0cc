/*
 * Shows the roles held by AllRolesModel as a tree inside the fragment_tree_view layout, with its
 * toolbar hidden. Each onResume runs update. On first use, update creates the model. If datalist
 * is null or empty it starts a download; otherwise it builds the tree at once. The GETDATA_FINISH
 * callback then builds the tree.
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
import com.jz.bpm.component.model.AllRolesModel;
import com.unnamed.b.atv.view.AndroidTreeView;

public class AllRolsOnlyFragment extends Fragment implements JZNetRequestListener {
    View mView;
    ViewGroup mContainer;
    AllRolesModel mModel;
    AndroidTreeView tView;
	
	/*
     * 创建方法
	 */
	public static AllRolsOnlyFragment newInstance() {
        AllRolsOnlyFragment f = new AllRolsOnlyFragment();
        return f;
    }

    //新建数据源
    public void newData() {
        // Hands this fragment to the model as its listener, so onDownLoadComplete receives its
        // results.
        mModel = new AllRolesModel(getActivity(), this);
    }

    protected void update() {
        if (mModel == null) {
            newData();
        }

        // An empty or null datalist only starts the request; drawing waits for GETDATA_FINISH.
        if (mModel.datalist == null || mModel.datalist.size() == 0) {
            mModel.getDate();
            return;
        }
        initShowData();

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals("GETDATA_FINISH")) {
            initShowData();
        }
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
        // Removing old views first keeps each resume to a single tree.
        mContainer.removeAllViews();
        mContainer.addView(tView.getView());

    }


}

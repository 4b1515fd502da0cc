/*
 * Fetches the organisation's position groups, keeps them as OrganizationGroupBean objects, and
 * turns them into a TreeNode hierarchy for display. getDate sends the "getAllPositions" request.
 * When the response arrives, onSuccess refills dataList and tells the listener "GETDATA_FINISH",
 * after which getRootTreeNode can build a tree from the list. addGroup and addItem recurse through
 * the beans, giving group nodes an AllPositionsGroupHolder and position nodes an
 * AllPositionsItemHolder.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.OrganizationGroupBean;
import com.jz.bpm.common.entity.OrganizationPositionBean;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.holder.AllPositionsGroupHolder;
import com.jz.bpm.component.holder.AllPositionsItemHolder;
import com.loopj.android.http.RequestParams;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPositionsModel extends JZBaseJudgeModel {

	/**
	 * Replaced wholesale on each successful response and read by getRootTreeNode.
	 */
	public ArrayList<OrganizationGroupBean> dataList = new ArrayList<OrganizationGroupBean>();

	public AllPositionsModel(Context context, JZNetRequestListener controller) {
		super(context);
		mJzNetRequestListener = controller;
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		// getJSONArray throws before the clear below if "data" is absent, so the previous groups
		// survive such a response.
		JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
		dataList.clear();
		for (int i = 0; i < dataJsonArray.length(); i++) {
			JSONObject object = dataJsonArray.getJSONObject(i);
			OrganizationGroupBean bean = GlobalVariable.gson.fromJson(
					object.toString(), OrganizationGroupBean.class);
			dataList.add(bean);
		}
		mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) {

	}

	@Override
	protected void getNetDataFinish() {

	}

	public void getDate() {
		RequestParams params = new RequestParams();
		params.put("action", "getAllPositions");
		getDefaultDate(params);
	}

	public TreeNode getRootTreeNode() {
		// A new root is built on every call, so two calls yield two separate trees over the same
		// beans.
		TreeNode root = TreeNode.root();
		addGroup(root, dataList);
		return root;
	}

	private void addGroup(TreeNode rootTreeNode,
			ArrayList<OrganizationGroupBean> dataList) {
		for (OrganizationGroupBean bean : dataList) {
			TreeNode newTreeNode = new TreeNode(bean);
			newTreeNode.setViewHolder(new AllPositionsGroupHolder(mContext));
			// Positions are attached before child groups, so a group A with positions p1 and p2
			// and a subgroup B gets children in the order p1, p2, B.
			if (bean.getPositions() != null && bean.getPositions().size() > 0) {
				addItem(newTreeNode, bean.getPositions());
			}

			if (bean.getChildren() != null && bean.getChildren().size() > 0) {
				addGroup(newTreeNode, bean.getChildren());
			}

			rootTreeNode.addChild(newTreeNode);
		}
	}

	private void addItem(TreeNode rootTreeNode,
			ArrayList<OrganizationPositionBean> dataList) {
		// Both the nested positions and the children of a position are rendered with the item
		// holder, to any depth.
		for (OrganizationPositionBean bean : dataList) {
			TreeNode newTreeNode = new TreeNode(bean);
			newTreeNode.setViewHolder(new AllPositionsItemHolder(mContext));
			if (bean.getPositions() != null && bean.getPositions().size() > 0) {
				addItem(newTreeNode, bean.getPositions());
			}

			if (bean.getChildren() != null && bean.getChildren().size() > 0) {
				addItem(newTreeNode, bean.getChildren());
			}

			rootTreeNode.addChild(newTreeNode);
		}
	}
}

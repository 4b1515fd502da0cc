/*
 * Fetches role groups with the "getAllRoles" action and shows them as a two-level TreeNode tree.
 * onSuccess parses each "data" element into a RoleGroupBean, replaces datalist with them and
 * signals "GETDATA_FINISH". getRootTreeNode then builds a fresh root with one AllRolesGroupHolder
 * node per group and one AllRolesHolder leaf per role in that group's children.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleBean;
import com.jz.bpm.common.entity.RoleGroupBean;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.holder.AllRolesGroupHolder;
import com.jz.bpm.component.holder.AllRolesHolder;
import com.loopj.android.http.RequestParams;
import com.unnamed.b.atv.model.TreeNode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRolesModel extends JZBaseJudgeModel {

	public ArrayList<RoleGroupBean> datalist = new ArrayList<RoleGroupBean>();

	public AllRolesModel(Context context, JZNetRequestListener controller) {
		super(context);
		mJzNetRequestListener = controller;
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		JSONArray dataJsonArray = dtoJsonObject.getJSONArray("data");
		// Reached only after "data" is found, so a response lacking it throws and keeps the old
		// groups.
		datalist.clear();
		for (int i = 0; i < dataJsonArray.length(); i++) {
			JSONObject object = dataJsonArray.getJSONObject(i);
			RoleGroupBean bean = GlobalVariable.gson.fromJson(
					object.toString(), RoleGroupBean.class);
			datalist.add(bean);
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
		params.put("action", "getAllRoles");
		getDefaultDate(params);
	}
	
	public TreeNode getRootTreeNode() {
		TreeNode root = TreeNode.root();
		addGroup(root, datalist);
		return root;
	}
	
	/**
	 * Nesting stops at two levels here: roles become leaves and are not searched for further
	 * children.
	 */
	private void addGroup(TreeNode rootTreeNode, ArrayList<RoleGroupBean> dataList) {
		for (RoleGroupBean bean : dataList) {
			TreeNode newTreeNode = new TreeNode(bean);
			newTreeNode.setViewHolder(new AllRolesGroupHolder(mContext));
			// A group with a null or empty child list still appears, just without leaves; groups
			// G1 with roles r1 and r2 and G2 with none give root → G1(r1, r2), G2.
			if (bean.getChildren()!= null && bean.getChildren().size() > 0) {
				addItem(newTreeNode, bean.getChildren());
			}
			rootTreeNode.addChild(newTreeNode);
		}
	}
	
	private void addItem(TreeNode rootTreeNode,
			ArrayList<RoleBean> dataList) {
		for (RoleBean bean : dataList) {
			TreeNode newTreeNode = new TreeNode(bean);
			newTreeNode.setViewHolder(new AllRolesHolder(mContext));
			rootTreeNode.addChild(newTreeNode);
		}
	}
}

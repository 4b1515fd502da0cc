/*
 * Requests the role actions for a template, identified by tplType and tplId, through
 * getDefaultDate. The data object of a successful reply is parsed into a RoleActionBean and handed
 * to the listener in an UPDATA EventOrder. Failures are ignored.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 
* 获取角色数据
*/
public class RoleActionModel extends JZBaseJudgeModel {

	public RoleActionModel(Context context, JZNetRequestListener jzNetRequestListener) {
		super(context,jzNetRequestListener);
	}
	
	@Override
	protected void getNetDataFinish() {
	}
	
	public void getData(int tplType,String tplId){

		RequestParams params =new RequestParams();

		//请求参数赋值
		params.put("action", "getRoleAction");
		params.put("tplType", tplType);
		params.put("tplId", tplId);

		getDefaultDate(params);
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

		JSONObject dataJsonObject = dtoJsonObject.optJSONObject("data");
		// optJSONObject yields null when data is missing or not an object; the method then returns
		// without notifying anyone.
		if(StringUtil.isNull(dataJsonObject)) return;

		RoleActionBean roleActionBean = GlobalVariable.gson.fromJson(dataJsonObject.toString(), RoleActionBean.class);
		
		// The listener is called without a null check, so this model needs one passed to its
		// constructor.
		mJzNetRequestListener.onDownLoadComplete(RoleActionModel.this.getClass().getSimpleName(),
				new EventOrder(RoleActionModel.this.getClass().getSimpleName(),"","UPDATA",roleActionBean));


	}
}

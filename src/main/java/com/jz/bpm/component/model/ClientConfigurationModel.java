/*
 * Loads one named client configuration and answers lookups against its items. getData(configName)
 * sends "getClientConfiguration". onSuccess stores the Enable flag, Id, ConfigName and the
 * ConfigData entries, then tells the listener "CLIENT_FINISH", or "CLIENT_FAILURE" if the response
 * holds no "data" object. The two finder methods scan the stored items for the first match, and
 * onDestroy empties them.
 */
package com.jz.bpm.component.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.base.JZInterface.JZBaseModelInterface;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.ClientConfigurationBean;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientConfigurationModel extends JZBaseJudgeModel implements
		JZBaseModelInterface {
	/**
	 * Stays false until a response with an "Enable" value of true arrives; optBoolean turns a
	 * missing key into false.
	 */
	boolean enable = false;
	String Id;
	String configName;

	ArrayList<ClientConfigurationBean> data = new ArrayList<ClientConfigurationBean>();

	public ClientConfigurationModel(Context context,
			JZNetRequestListener controller) {
		super(context, controller);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		data.clear();
	}

	public void getData(String configName) {
		RequestParams params = new RequestParams();
		params.put("action", "getClientConfiguration");
		// The argument is sent to the server; the configName field is set only from the response.
		params.put("configName", configName);
		getDefaultDate(params);
	}

	@Override
	public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
		JSONObject dataJsonObject = dtoJsonObject.optJSONObject("data");
		// On this path the earlier flag, Id and items are kept unchanged.
		if (dataJsonObject == null) {
			mJzNetRequestListener.onDownLoadComplete(
					"CLIENT_FAILURE", null);
			return;
		}
		enable = dataJsonObject.optBoolean("Enable");
		Id = dataJsonObject.optString("Id");
		configName = dataJsonObject.optString("ConfigName");
		data.clear();
		JSONArray array = dataJsonObject.optJSONArray("ConfigData");
		// A missing ConfigData array leaves data empty but still reports CLIENT_FINISH.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			ClientConfigurationBean bean = GlobalVariable.gson.fromJson(
					object.toString(), ClientConfigurationBean.class);
			data.add(bean);
		}
		mJzNetRequestListener.onDownLoadComplete("CLIENT_FINISH",
				null);
	}

	@Override
	public void onFailure(JSONObject dtoJsonObject) throws JSONException {

	}

	@Override
	protected void getNetDataFinish() {

	}

	/**
	 * Returns the model's own list, which later responses and onDestroy clear and refill.
	 */
	public ArrayList<ClientConfigurationBean> getData() {
		return data;
	}

	public ClientConfigurationBean getClientConfigurationBeanByTplId(
			String tplId) {
		if (data == null || data.size() == 0) {
			return null;
		}
		// Linear scan returning the first item whose form template id equals tplId, or null when
		// none matches.
		for (ClientConfigurationBean bean : data) {
			if (bean.getFormTplId().equals(tplId)) {
				return bean;
			}
		}
		return null;
	}

	public ClientConfigurationBean getClientConfigurationBeanByConfiguration(
			String configItemName) {
		if (data == null || data.size() == 0) {
			return null;
		}
		for (ClientConfigurationBean bean : data) {
			if (bean.getConfigItemName().equals(configItemName)) {
				return bean;
			}
		}
		return null;
	}

	public boolean isEnable() {
		return enable;
	}
}

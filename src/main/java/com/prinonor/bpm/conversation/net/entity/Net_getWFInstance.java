/*
 * Builds a POST request with action getWFInstance, the given wfInstanceId and version 1.0, and
 * stores a new Bean_getWFInstance in the inherited class_obj field.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_getWFInstance;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_getWFInstance extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_getWFInstance();
	}
	
	/**
	 * 获取流程实例
	 * @param wfInstanceId 实例ID
	 */
	public Net_getWFInstance(String wfInstanceId) {
		prams.put("action", "getWFInstance");
		prams.put("wfInstanceId", wfInstanceId);
		prams.put("v", "1.0");
	}

}

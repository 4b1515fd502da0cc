/*
 * Builds a GET request with action rongCloudGroup, the groupId to look up and version 1.0, and
 * binds a new Bean_rongCloudGroup as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroup;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;

public class Net_rongCloudGroup extends ObjectHttp_Get {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroup();
	}
	
	/**
	 * 获取群对象
	 * @param groupId 群组Id
	 */
	public Net_rongCloudGroup(String groupId) {
		prams.put("action", "rongCloudGroup");
		prams.put("groupId", groupId);
		prams.put("v", "1.0");
	}

}

/*
 * Builds a GET request with action rongCloudGroupMembers, the groupId whose members are wanted and
 * version 1.0, and binds a new Bean_rongCloudGroupMembers as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupMembers;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;

public class Net_rongCloudGroupMembers extends ObjectHttp_Get {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupMembers();
	}
	
	/**
	 * 获取群成员列表
	 * @param groupId 群Id
	 */
	public Net_rongCloudGroupMembers(String groupId) {
		prams.put("action", "rongCloudGroupMembers");
		prams.put("groupId", groupId);
		prams.put("v", "1.0");
	}

}

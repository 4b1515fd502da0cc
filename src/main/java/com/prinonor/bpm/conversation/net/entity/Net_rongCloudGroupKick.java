/*
 * Builds a POST request with action rongCloudGroupKick and version 1.0, and binds a new
 * Bean_rongCloudGroupKick as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupKick;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudGroupKick extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupKick();
	}
	
	/**
	 * 踢用户出群
	 * @param groupId 群Id
	 * @param userIds 被踢出者的userId列表
	 */
	public Net_rongCloudGroupKick(String groupId,String userIds) {
		prams.put("action", "rongCloudGroupKick");
		prams.put("groupId", groupId);
		// The constructor takes groupId first and userIds second; userIds is sent under the key
		// memberIds.
		prams.put("memberIds", userIds);
		prams.put("v", "1.0");
	}

}

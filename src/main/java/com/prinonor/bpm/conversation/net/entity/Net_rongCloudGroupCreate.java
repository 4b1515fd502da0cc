/*
 * Builds a POST request with action rongCloudGroupCreate and version 1.0, and binds a new
 * Bean_rongCloudGroupCreate as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupCreate;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudGroupCreate extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupCreate();
	}
	
	/**
	 * 创建新群
	 * @param userIds 创建群的用户Id列表
	 * @param groupName 群组名称
	 * @param groupId 群组ID（未使用）
	 */
	public Net_rongCloudGroupCreate(String userIds,String groupName,String groupId) {
		prams.put("action", "rongCloudGroupCreate");
		// The userIds argument is sent under the key memberIds, with groupName beside it.
		prams.put("memberIds", userIds);
		prams.put("groupName", groupName);
		prams.put("v", "1.0");
	}

}

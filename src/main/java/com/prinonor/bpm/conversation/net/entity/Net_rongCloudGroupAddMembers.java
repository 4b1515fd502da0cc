/*
 * Builds a POST request that adds users to a group with action rongCloudGroupAddMembers, sending
 * the member ids, group id and group name, and binds a new Bean_rongCloudGroupAddMembers.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupAddMembers;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudGroupAddMembers extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupAddMembers();
	}
	
	/**
	 * 增加成员到群
	 * @param userIds 被加入群的用户Id列表
	 * @param groupId 群组ID
	 * @param groupName 群组名称
	 */
	public Net_rongCloudGroupAddMembers(String userIds,String groupId,String groupName) {
		prams.put("action", "rongCloudGroupAddMembers");
		// The userIds argument is sent under the key memberIds.
		prams.put("memberIds", userIds);
		prams.put("groupId", groupId);
		prams.put("groupName", groupName);
		// operatorUserId and v are sent as empty strings rather than left out.
		prams.put("operatorUserId", "");
		prams.put("v", "");
	}

}

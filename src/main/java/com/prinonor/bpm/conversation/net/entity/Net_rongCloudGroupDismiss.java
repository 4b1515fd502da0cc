/*
 * Builds a POST request with action rongCloudGroupDismiss, carrying the operating userId and the
 * groupId with version 1.0, and binds a new Bean_rongCloudGroupDismiss as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupDismiss;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudGroupDismiss extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupDismiss();
	}
	
	/**
	 * 解散群
	 * @param userId 解散群操作者的userId
	 * @param groupId 群Id
	 */
	public Net_rongCloudGroupDismiss(String userId,String groupId) {
		prams.put("action", "rongCloudGroupDismiss");
		prams.put("userId", userId);
		prams.put("groupId", groupId);
		prams.put("v", "1.0");
	}

}

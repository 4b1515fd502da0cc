/*
 * Builds a POST request with action rongCloudGroupQuit, the leaving userId and the groupId with
 * version 1.0, and binds a new Bean_rongCloudGroupQuit; the arguments come in as userId, then
 * groupId.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupQuit;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudGroupQuit extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupQuit();
	}
	
	/**
	 * 退群
	 * @param userId 退群者的userId
	 * @param groupId 群Id
	 */
	public Net_rongCloudGroupQuit(String userId,String groupId) {
		prams.put("action", "rongCloudGroupQuit");
		prams.put("userId", userId);
		prams.put("groupId", groupId);
		prams.put("v", "1.0");
	}

}

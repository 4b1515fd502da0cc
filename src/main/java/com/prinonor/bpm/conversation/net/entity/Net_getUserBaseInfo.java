/*
 * Builds a POST request with action getUserBaseInfo, the caller's userId and version 1.0, and
 * stores a new Bean_getUserBaseInfo in the inherited class_obj field.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_getUserBaseInfo;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_getUserBaseInfo extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_getUserBaseInfo();
	}
	
	/**
	 * 获取用户基本信息
	 * @param userId 用户唯一ID
	 */
	public Net_getUserBaseInfo(String userId) {
		prams.put("action", "getUserBaseInfo");
		prams.put("userId", userId);
		prams.put("v", "1.0");
	}

}

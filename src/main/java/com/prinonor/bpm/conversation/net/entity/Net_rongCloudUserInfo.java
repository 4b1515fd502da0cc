/*
 * Builds a GET request with action rongCloudUserInfo, the userId to look up and version 1.0, and
 * binds a new Bean_rongCloudUserInfo as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudUserInfo;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;

public class Net_rongCloudUserInfo extends ObjectHttp_Get {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudUserInfo();
	}
	
	/**
	 * 获取用户信息
	 * @param userId 用户Id
	 */
	public Net_rongCloudUserInfo(String userId) {
		prams.put("action", "rongCloudUserInfo");
		prams.put("userId", userId);
		prams.put("v", "1.0");
	}

}

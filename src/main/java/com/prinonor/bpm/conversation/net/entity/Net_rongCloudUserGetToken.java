/*
 * Builds a POST request with action rongCloudUserGetToken from a user's id, name, portrait path
 * and refresh flag, and binds a new Bean_RongCloudUserGetToken as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_RongCloudUserGetToken;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;
import com.prinonor.bpm.utils.JZLogUtils;

public class Net_rongCloudUserGetToken extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_RongCloudUserGetToken();
	}
	
	/**
	 * 获取融云用户的Token
	 * @param userId 用户Id
	 * @param name 用户名称
	 * @param portraitUri 头像路径
	 * @param refresh 是否刷新Token
	 */
	public Net_rongCloudUserGetToken(String userId,String name,String portraitUri,boolean refresh) {
		// The three inputs are logged under the tag GetToken as given, before the null replacement
		// below.
		JZLogUtils.i("GetToken", "userId "+userId);
		JZLogUtils.i("GetToken", "name "+name);
		JZLogUtils.i("GetToken", "portraitUri "+portraitUri);
		prams.put("action", "rongCloudUserGetToken");
		// A null userId, name or portraitUri is sent as an empty string, so all three keys are
		// always present.
		prams.put("userId", userId == null ? "" : userId);
		prams.put("name", name == null ? "" : name);
		prams.put("portraitUri", portraitUri == null ? "" : portraitUri);
		// refresh is stored as a boolean value rather than as text.
		prams.put("refresh", refresh);
		prams.put("v", "1.0");
	}

}

/*
 * Sends the same rongCloudUserGetToken action and binds the same Bean_RongCloudUserGetToken as
 * Net_rongCloudUserGetToken, but puts userId, name and portraitUri in unchanged.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_RongCloudUserGetToken;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudUserRefreshToken extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_RongCloudUserGetToken();
	}
	
	/**
	 * 获取用户的Token（refresh为false）
	 * @param userId 用户Id
	 * @param name 用户名称
	 * @param portraitUri 头像路径
	 */
	public Net_rongCloudUserRefreshToken(String userId,String name,String portraitUri) {
		prams.put("action", "rongCloudUserGetToken");
		prams.put("userId", userId);
		prams.put("name", name);
		prams.put("portraitUri", portraitUri);
		// refresh is fixed to false here, so this class gives callers no way to set it.
		prams.put("refresh", false);
		prams.put("v", "1.0");
	}

}

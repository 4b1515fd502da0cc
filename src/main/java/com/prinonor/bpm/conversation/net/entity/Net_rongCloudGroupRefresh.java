/*
 * Builds a POST request with action rongCloudGroupRefresh that sends a group's id, name and
 * version 1.0, plus its portrait and announcement when given, and binds a new
 * Bean_rongCloudGroupRefresh as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupRefresh;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Post;

public class Net_rongCloudGroupRefresh extends ObjectHttp_Post {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupRefresh();
	}
	
	/**
	 * 刷新或建立群
	 * @param groupId 群Id
	 * @param groupName 群名称
	 * @param portraitUri 群头像，为空时不提交
	 * @param announcement 群公告，为空时不提交
	 */
	public Net_rongCloudGroupRefresh(String groupId,String groupName,String portraitUri,String announcement) {
		prams.put("action", "rongCloudGroupRefresh");
		prams.put("groupId", groupId);
		prams.put("groupName", groupName);
		// An empty portraitUri leaves its key out of the request entirely instead of sending a
		// blank value; announcement below follows the same rule.
		if(!portraitUri.equals(""))
			prams.put("portraitUri", portraitUri);
		if(!announcement.equals(""))
			prams.put("announcement", announcement);
		prams.put("v", "1.0");
	}

}

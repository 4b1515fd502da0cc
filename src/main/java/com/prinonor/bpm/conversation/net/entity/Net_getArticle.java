/*
 * Builds a GET request with action getArticle and the article's Id, and binds a new
 * Bean_getArticle in class_obj as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_getArticle;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;

public class Net_getArticle  extends ObjectHttp_Get {

	@Override
	protected void bindObject() {
		class_obj = new Bean_getArticle();
	}
	
	/**
	 * 获取文章详情
	 * @param Id 文章ID
	 */
	public Net_getArticle(String Id) {
		prams.put("action", "getArticle");
		prams.put("Id", Id);
	}

}

/*
 * Builds a file-upload request with action rongCloudGroupUploadPortrait for one group and binds a
 * new Bean_rongCloudGroupUploadPortrait as its result object.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupUploadPortrait;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_PostFile;

import java.io.File;

public class Net_rongCloudGroupUploadPortrait extends ObjectHttp_PostFile {

	@Override
	protected void bindObject() {
		class_obj = new Bean_rongCloudGroupUploadPortrait();
	}
	
	/**
	 * 上传群头像
	 * @param groupId 上传群头像的群Id
	 * @param file 头像文件
	 */
	public Net_rongCloudGroupUploadPortrait(String groupId,File file) {
		prams.put("action", "rongCloudGroupUploadPortrait");
		// Text values go into prams and the image goes into the separate prams_file map under the
		// key file.
		prams.put("groupId", groupId);
		// Here v is sent as an empty string.
		prams.put("v", "");
		prams_file.put("file", file);
	}

}

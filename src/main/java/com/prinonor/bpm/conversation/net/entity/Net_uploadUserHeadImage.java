/*
 * Builds a file-upload request with action uploadUserHeadImage and version 1.0 and binds a new
 * Bean_uploadUserHeadImage; no user id is put in the parameters.
 */
package com.prinonor.bpm.conversation.net.entity;

import com.prinonor.bpm.conversation.net.bean.Bean_uploadUserHeadImage;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_PostFile;

import java.io.File;

public class Net_uploadUserHeadImage extends ObjectHttp_PostFile{

	@Override
	protected void bindObject() {
		class_obj = new Bean_uploadUserHeadImage();
	}
	
	/**
	 * 上传用户头像
	 * @param file 头像文件
	 */
	public Net_uploadUserHeadImage(File file) {
		// The image goes into prams_file under the key file, apart from the text values in prams.
		prams_file.put("file", file);
		prams.put("action", "uploadUserHeadImage");
		prams.put("v", "1.0");
	}

}

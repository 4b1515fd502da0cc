/*
 * Shows the image-upload grid for one form field: toActivity serializes the field bean to JSON
 * with Gson and sends it with the instance id as intent extras. onCreate reads both strings back
 * under the same keys and hands them unchanged to FormImageUploadGridFragment, titled with the
 * image_upload string resource.
 */
package com.jz.bpm.module.form.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.module.form.controller.fragment.FormImageUploadGridFragment;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

/**
 * 图片信息列表
 * 
 */
public class FormImageUploadGridActivity extends JZBasePageActivity {

	public static void toActivity(Activity activity,
			FormTplDataFieldsBean fieldsBean,String instanceID) {
		String fieldsBeanString = GlobalVariable.gson.toJson(fieldsBean);
		Intent intent = new Intent();
		intent.putExtra("FieldsBean", fieldsBeanString);
		intent.putExtra("instanceID", instanceID);
		
		intent.setClass(activity, FormImageUploadGridActivity.class);
		// Started for a result with request code 1.
		activity.startActivityForResult(intent, 1);
	}
	/**
	 * 显示列表
	 */
	public void toListFormFragment(String FieldsBean,String instanceID) {
		FormImageUploadGridFragment fragment = FormImageUploadGridFragment.newInstance(FieldsBean,instanceID);
		FManager.addFragment(this, fragment,getResources().getString(R.string.image_upload));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		toListFormFragment(intent.getStringExtra("FieldsBean"),intent.getStringExtra("instanceID"));
	}

}

/*
 * Holds static, thread-safe lookup tables shared across forms, keyed by form template, view,
 * caption and form identifiers, plus a reset routine. init clears eight of these maps and then
 * calls cleanView, which calls onDestroy on each cached view before emptying findformViewByID.
 * Neither method touches findFormTplDataByID or findFieldsDataByID, so their entries survive a
 * reset. The fields are public and non-final, so any caller may fill or replace them, and each
 * clear is guarded against null for that reason.
 */
package com.jz.bpm.common.config;

import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 公用表单变量池,这里放置的变量不能跟全局池里的冲突
 *
 */
public class GlobalFormVariable {
	
	/**
	 * 通过formTemplateID反向查询出该表单的变量池
	 * PS:尽量别使用该变量(跨表单数据缓存)，命名为C_
	 */
	public static ConcurrentHashMap<String, FormTplDataBean> findFormTplDataByID = new ConcurrentHashMap<String, FormTplDataBean>();

	/**
	 * 通过formTemplateID、ViewID正向找到该view的Value   C_
	 */
	public static ConcurrentHashMap<String, String> findViewValueByID = new ConcurrentHashMap<String, String>();
	
	/**
	 * 通过formTemplateID、ViewCaption正向找到该view的Value   C_
	 */
	public static ConcurrentHashMap<String, String> findViewValueByCaption = new ConcurrentHashMap<String, String>();

	/**
	 * 通过formTemplateID、ViewID找到该view  C_
	 */
	public static ConcurrentHashMap<String, JZBaseView> findformViewByID = new ConcurrentHashMap<String, JZBaseView>();
	
	
	/**
	 * 通过formTemplateID、ViewID反向查询出该数据   C_
	 */
	public static ConcurrentHashMap<String, FormTplDataFieldsBean> findFieldsDataByID = new ConcurrentHashMap<String, FormTplDataFieldsBean>();

	/**
	 * 通过表单的外部ID查询出内部ID   C_
	 */
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> findFormInsideIdByOutsideId = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
	
	/**
	 * 通过表单的内部ID查询出外部ID  C_
	 */
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> findFormOutsideIdByInsideId = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
	
	/**
	 * 通过formTemplateID、FieldName找到该ListDataView的ViewID C_
	 */
	public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> formListDataViewIDByFieldName = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();


	/**
	 * 通过子表单ID查询出父表单 C_
	 * 注意:这个key组成为 "表单纯ID" 查询出 "值为父表单的ID + ListDataView的ViewID" 例如: a505e010f4724e4a9b4ac9ccbb2f7f9d_7711b457efda4b5e8b15875bce70ae3e 前面是a505e010f4724e4a9b4ac9ccbb2f7f9d,后面是7711b457efda4b5e8b15875bce70ae3e.
	 * 子表单引用着父表单
	 */
	public static ConcurrentHashMap<String, String> findFormIDBySubEntityFormID = new ConcurrentHashMap<String, String>();

	/**
	 * 通过表单title反向查询Form的BizID  C_
	 */
	public static ConcurrentHashMap<String, String> findFormIDByCaption = new ConcurrentHashMap<String, String>();
	
	/**
	 * 通过formID反向查询出Form的title C_
	 */
	public static ConcurrentHashMap<String, String> findFormCaptionByID = new ConcurrentHashMap<String, String>();
	
	
	/**
	 * 汇总清理表单变量池,并销毁缓存的View
	 */
	public static void init(){
		
		// Each guard only skips a map that a caller set to null; a skipped map stays null and is
		// not recreated here.
		if(findViewValueByID != null){
			findViewValueByID.clear();
		}
		if(findViewValueByCaption != null){
			findViewValueByCaption.clear();
		}
		if(findFormInsideIdByOutsideId != null){
			findFormInsideIdByOutsideId.clear();
		}
		if(findFormOutsideIdByInsideId != null){
			findFormOutsideIdByInsideId.clear();
		}
		if(formListDataViewIDByFieldName != null){
			formListDataViewIDByFieldName.clear();
		}
		if(findFormIDBySubEntityFormID != null){
			findFormIDBySubEntityFormID.clear();
		}
		if(findFormIDByCaption != null){
			findFormIDByCaption.clear();
		}
		if(findFormCaptionByID != null){
			findFormCaptionByID.clear();
		}
		
		// Runs after the plain maps are cleared, so those entries are already gone even if
		// destroying a view throws below.
		cleanView();

	}
	
	/**
	 * 清空所有View对象
	 */
	private static void cleanView(){
		if(findformViewByID != null){
			try{
				 // Loops over the ArrayList of keys from DataUtil rather than over the map itself,
				 // then fetches each view again by key.
				 ArrayList<String> keys = DataUtil.hashMapGetKeys(findformViewByID);
				 for(String id : keys){
					JZBaseView baseView = findformViewByID.get(id);
					// If a key was removed between collecting keys and this get, the lookup
					// returns null and this call throws. That, or any exception from onDestroy,
					// jumps to the catch, so the remaining views are not destroyed and the clear
					// below is skipped.
					baseView.onDestroy();
				 }
				findformViewByID.clear();
			}catch(Exception e){
				LoggerUtil.e(e);
			}
		}
	}
	

}

/*
 * Links one form field to product lookups in one of two roles, fixed in the constructor by
 * matching the field's data source against the product form definitions from UserManager. A
 * product-code field (role 1) asks the server for product properties by product number when its
 * value changes. A product-parameter field (role 2) clears its code field and asks it to look up a
 * product number from all registered parameter values. Parameter fields register their ids with
 * their code field during init, so the code field's view must already be in
 * GlobalFormVariable.findformViewByID; IDLink carries the ids already reached in one chain of
 * linkage.
 */
package com.jz.bpm.module.form.controller.action;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.form.data.net.model.FormGetProductNumberByProductProperties;
import com.jz.bpm.module.form.data.net.model.FormGetProductPropertiesByProductNumber;
import com.jz.bpm.module.form.entity.FormProductFields;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductCode implements JZDefaultCallbackListener {
	FormTplDataFieldsBean mFieldsBean;
	Context mContext;
	/**
	 * Ids of fields already reached in the current linkage chain; run stores the caller's list
	 * itself, so ids added here are also seen by the caller and by the request objects.
	 */
	ArrayList<String> IDLink;
	/**
	 * Id of the code field this parameter field follows; set only in role 2, from
	 * getProductCodeId.
	 */
	String productCodeID;
	String productFormID;
	/**
	 * Ids of parameter fields that registered themselves through setIDToProductCode; used only
	 * when this instance acts as a code field.
	 */
	ArrayList<String> mProductParamIds = new ArrayList<String>();
	String mValue;
	String Type;
	/**
	 * 是否执行action
	 */
	boolean isRun = false;
	/**
	 * 1：产品编码
	 * 2：产品参数
	 */
	int role = 0;
	
	/**
	 * Role and registration are decided once here; a field bean changed later is not re-evaluated.
	 */
	public ProductCode(Context context, FormTplDataFieldsBean fieldsBean){
		mContext = context;
		mFieldsBean = fieldsBean;
		init();
	}
	/**
	 * The lists are cleared before being dropped, so the caller's IDLink list, held by reference,
	 * is emptied too.
	 */
	public void onDestroy(){
		mContext = null;
		mFieldsBean = null;
		mValue = null;
		Type = null;
		if(IDLink != null){
			IDLink.clear();
		}
		IDLink = null;
		if(mProductParamIds != null){
			mProductParamIds.clear();
		}
		mProductParamIds = null;
		productCodeID = null;
	}
	/**
	 * @return 是否可以更改联动
	 */
	public boolean run(String value, String Type, ArrayList<String> IdLink){
		// Only fields given a role by init can react; any other field always returns false.
		if(isRun){
			this.IDLink = IdLink;
			this.Type = Type;
			this.mValue = value;
			// Changes of Type INSIDE always pass; changes from other sources pass only when a
			// non-null IDLink does not yet contain this field's id.
			if(this.Type.equals("INSIDE") || (this.IDLink != null && !this.IDLink.contains(this.mFieldsBean.getId()))){
				switch (this.role) {
				case 1:
					productCode();
					// True is returned even when productCode sends nothing because the value is
					// empty.
					return true;
				case 2:
					// When the code field is already in the chain, nothing is done, so a parameter
					// updated inside that chain does not start a lookup back toward the code
					// field.
					if(this.productCodeID != null && this.IDLink.contains(this.productCodeID)){
						return false;
					} else {
						// Precondition: this field's own view must be registered in
						// findformViewByID.
						JZBaseView nextView = GlobalFormVariable.findformViewByID.get(this.mFieldsBean.getId());
						nextView.setEmptyInterlockByOneTime();
						productParam();
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Role 2 is checked after role 1, so a field matching both ends up as a parameter field.
	 */
	private void init(){
		try {
			if (isProductCode()) {
				isRun = true;
				role=1;
			}
			if (isProductParam()) {
				isRun = true;
				role=2;
				productCodeID = getProductCodeId();
				setIDToProductCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void productCode(){
		// The data source is split on a literal dot: "F1.N1" gives data[0] = "F1" (form id) and
		// data[1] = "N1" (field id), passed to getData as (value, "N1", "F1", IDLink).
		String[] data = StringUtil.analysisStringData(mFieldsBean.getDataSource(), "\\.");
		if (data != null && data.length > 1 && !this.mValue.equals("")) {
			// Adding this id first means later run calls on this field in the same chain are
			// skipped unless Type is INSIDE.
			this.IDLink.add(mFieldsBean.getId());
			FormGetProductPropertiesByProductNumber formGetProductPropertiesByProductNumber = new FormGetProductPropertiesByProductNumber(mContext);
			formGetProductPropertiesByProductNumber.getData(mValue, data[1], data[0], IDLink);
		}
	}
	private void productParam(){
		// Only INSIDE changes reach the code field; for other sources run stops after touching
		// this field's own view.
		if (this.Type.equals("INSIDE") && this.productCodeID != null) {
			JZBaseView productCodeView = GlobalFormVariable.findformViewByID.get(this.productCodeID);
			if (productCodeView != null) {
				// The code field is emptied before it is asked to recompute from the parameter
				// values.
				productCodeView.setEmptyOnly();
				ProductCode productCode =  productCodeView.getmProductCode();
				if (productCode != null) {
					productCode.updataProductCode(this.IDLink);
				}
			}
		}
	}

	/**
	 * 判断是否是产品编码：先按数据源匹配产品表单的编码字段，未匹配时按标题判断
	 */
	private boolean isProductCode(){
		try {
			if(this.mFieldsBean == null || this.mFieldsBean.getDataSource() == null || this.mFieldsBean.getDataSource().equals("")){
				return false;
			}
			String[] dataSource = StringUtil.analysisStringData(this.mFieldsBean.getDataSource(), "\\.");
			if(dataSource != null && dataSource.length>1){
				ArrayList<FormProductFields> fields = UserManager.getFormProductFields();
				// With no product form definitions the method returns false without reaching the
				// caption check, which runs only when the data source is non-empty and no
				// definition matched.
				if(fields==null || fields.size()==0){
					return false;
				}
				for (FormProductFields formProductField : fields) { 
					boolean is = this.mFieldsBean.getDataSource().contains(formProductField.getProductFormId()+"."+formProductField.getProductNumberFieldId());
					if(is){
						return true;
					}
				}
			}
			// Captions are compared exactly, without trimming.
			if(this.mFieldsBean.getCaption().equals("产品编码") || this.mFieldsBean.getCaption().equals("产品编号") || this.mFieldsBean.getCaption().equals("商品编码")
					|| this.mFieldsBean.getCaption().equals("商品编号")|| this.mFieldsBean.getCaption().equals("品号")){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 判断是否是产品参数
	 */
	private boolean isProductParam(){
		try {
			if(this.mFieldsBean == null || this.mFieldsBean.getDataSource() == null || this.mFieldsBean.getDataSource().equals("")
			|| !this.mFieldsBean.getDataSource().contains(".")){
				return false;
			}
			String[] data = StringUtil.analysisStringData(this.mFieldsBean.getDataSource(), "\\.");
			if(data == null || data.length<=1){
				return false;
			} else {
				ArrayList<FormProductFields> fields = UserManager.getFormProductFields();
				if(fields!=null && fields.size()!=0){
					for (FormProductFields formProductField : fields) { 
						for (String productPropertiesId:formProductField.getProductPropertieFieldIds()) {
							boolean is = this.mFieldsBean.getDataSource().contains(formProductField.getProductFormId()+"."+productPropertiesId);
							if(is){
								return true;
							}
						}
					}
					return false;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void defaultCallback(String callbackString,
			EventOrder eventPlateCallBackOrder) {
	}

	/**
	 * Builds a JSON array of {FieldId, Value} pairs, one per registered parameter field, from the
	 * values currently shown in the form.
	 */
	public void updataProductCode(ArrayList<String> IDLink){
		if(this.mProductParamIds!=null){
			String[] dataSource = StringUtil.analysisStringData(this.mFieldsBean.getDataSource(), "\\.");
			if(dataSource != null && dataSource.length > 1) {
				JSONArray array = new JSONArray();
				for(String ProductParamId:this.mProductParamIds){
					try {
						JSONObject object = new JSONObject();
						Object value = DataUtil.getViewData(ProductParamId);
						// A missing value becomes an empty string, which the check below then
						// drops.
						if(value == null){
							value = "";
						}
						String ProductPropertiesFormValue = value.toString();
						// FieldId is the outside id mapped from the parameter's inside id; entries
						// whose mapping is null are left out.
						String ProductPropertiesFormId = DataUtil.findOutSideIDByInSide(ProductParamId);
						object.put("FieldId", ProductPropertiesFormId);
						object.put("Value", ProductPropertiesFormValue);
						if(ProductPropertiesFormId!=null && ProductPropertiesFormValue!=null && !ProductPropertiesFormValue.equals("")){
							array.put(object);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// No request is sent when no parameter has a value; for example two registered
				// parameters, both empty, send nothing.
				if(array.length()>0){
					FormGetProductNumberByProductProperties formGetProductNumberByProductProperties = new FormGetProductNumberByProductProperties(mContext);
					// As in productCode, the data source is passed as field id then form id,
					// followed by this code field's own id.
					formGetProductNumberByProductProperties.getData(array.toString(), dataSource[1],dataSource[0], this.mFieldsBean.getId(), IDLink);
				}
			}
		}
	}

	/**
	 * 找到本项目控制的产品code,去看看注册了自己，或者自己注册了它
	 */
	public String getProductCodeId() {
		// A single controller id is returned without checking it; a ";" list returns the first id
		// whose registered view holds a ProductCode matching as a code field, or null if none
		// does.
		String Id=this.mFieldsBean.getPassiveValueController();
		if(Id==null){
			return null;
		} else if(Id.contains(";")){
			String[] IdS=StringUtil.analysisStringData(this.mFieldsBean.getPassiveValueController(), ";");
			for (String id:IdS) {
				JZBaseView jzb = GlobalFormVariable.findformViewByID.get(id);
				if(jzb!=null){
					ProductCode productCode = jzb.getmProductCode();
					if(productCode!=null && productCode.isProductCode()){
						return id;
					}
				}
			}
			return null;
		}
		return Id;
	}
	/**
	 * 相互注册mProductParamId 和 productCodeID
	 */
	public void setIDToProductCode(){
		// Precondition: the code field's view, when registered, must hold a non-null ProductCode,
		// which receives this field's id.
		if(productCodeID!=null){
			JZBaseView jzb = GlobalFormVariable.findformViewByID.get(this.productCodeID);
			if(jzb!=null){
				ProductCode productCode = jzb.getmProductCode();
				productCode.setProductParamId(this.mFieldsBean.getId());
			}
		}
	}
	public void setProductParamId(String ProductParamId){
		if(mProductParamIds!=null){
			DataUtil.listAdd(mProductParamIds, ProductParamId);
		}
	}
	public boolean isProductParamId(String ProductParamId){
		return mProductParamIds.contains(ProductParamId);
	}
	public boolean isProductCode(String productCodeid){
		// Null-safe: false when no code field was found for this instance.
		return productCodeID==null?false:productCodeID.equals(productCodeid);
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
	
}

/*
 * Builds a JSON object of field values through chained setData calls, then hands it out as text,
 * as the live JSONObject, or converted to a LinkedTreeMap by DataUtil.
 */
package com.jz.bpm.module.form.entity;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.util.DataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SavaFormDataBuilder {
	JSONObject object=new JSONObject();
	boolean isNewBuild;
	public static SavaFormDataBuilder build(){
		return new SavaFormDataBuilder();
	}
	
	public SavaFormDataBuilder setIsNewBuild(boolean isNewBuild){
		this.isNewBuild=isNewBuild;
		return this;
	}
	
	/**
	 * A JSONException from put, such as for a NaN or infinite number, is printed and swallowed and
	 * the builder is still returned, so that entry is simply missing.
	 */
	public SavaFormDataBuilder setData(String fieldName,Object value){
		try {
			object.put(fieldName, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	

	public String toString(){
		return object.toString();
	}
	
	/**
	 * Returns the builder's own object, not a copy, so later setData calls change it too.
	 */
	public JSONObject toJSONObject(){
		return object;
	}
	
	public LinkedTreeMap toLinkedTreeMapMap(){
		return DataUtil.JSONToLinkedTreeMap(object);
	}
}

/*
 * Pairs a Gson LinkedTreeMap of row data with the list field and list name it belongs to; the map
 * is stored and returned by reference, so changes made through getData show up in the bean.
 */
package com.jz.bpm.module.form.entity;

import com.google.gson.internal.LinkedTreeMap;

public class ListDataBean {
	LinkedTreeMap<String, Object> data;
	String listField, listName;

	public LinkedTreeMap<String, Object> getData() {
		return data;
	}

	public void setData(LinkedTreeMap<String, Object> data) {
		this.data = data;
	}

	public String getListField() {
		return listField;
	}

	public void setListField(String listField) {
		this.listField = listField;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}
}

/*
 * Carries one command between components over the event bus: a sender, a receiver, an order string
 * naming the command and a value, plus optional ids, caption, role action, text, form and workflow
 * ids and a callback listener. The multi-argument constructors and the receiver and sender setters
 * skip null arguments, so those fields keep their "" defaults. The other setters store whatever
 * they are given. The typed value getters turn a missing or wrongly typed value into null, 0 or
 * false instead of throwing, so receivers can read the value without checking it first.
 */
package com.jz.bpm.common.entity.order;

import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.EModuleType;

import java.util.ArrayList;

/**
 * 
 * @Description: EventBus的事件传输
 * 
 */
public class EventOrder {
	/**
	 * Stays "" unless a constructor gets a non-null order, but setOrder stores null as given.
	 */
	public String order = ""; // 要执行的命令
	public Object value = ""; // 传递的参数
	private EModuleType type;
	public Object receiver = ""; // 接收者
	public Object sender = ""; // 发送方
	private String ID = "";
	private String ViewID = "";

	private String parent_Id = ""; // 父id

	/**
	 * -1 until setPosition is called, so a receiver can tell an unset position from index 0.
	 */
	private int position = -1;

	private String Name;
	private String Caption;
	private Object secondValue;

	/**
	 * Starts as an empty list, so getIDLink returns non-null until setIDLink replaces it, which
	 * accepts null.
	 */
	private ArrayList<String> IDLink = new ArrayList<String>();
	private String fieldName;

	private RoleActionBean mRoleActionBean;

	private String text; // 可以传一个字符串出来

	private String formTplId;
	private String formInstanceId;
	private String wfInstanceId;

	private JZDefaultCallbackListener listener;

	/**
	 * Each null argument is skipped so its field keeps "". For example, new EventOrder(null, "X",
	 * "CMD", null) leaves sender and value as "".
	 */
	public EventOrder(Object sender, Object receiver, String order, Object value) {
		if (sender != null)
			this.sender = sender;

		if (receiver != null)
			this.receiver = receiver;

		if (order != null)
			this.order = order;

		if (value != null)
			this.value = value;
	}

	public EventOrder(Object sender, Object receiver, String order, Object value, String id) {
		if (sender != null)
			this.sender = sender;

		if (receiver != null)
			this.receiver = receiver;

		if (order != null)
			this.order = order;

		if (value != null)
			this.value = value;

		if (id != null)
			this.ID = id;
	}

	public EventOrder(Object sender, Object receiver, String order, Object value, String id, String name) {
		if (sender != null)
			this.sender = sender;

		if (receiver != null)
			this.receiver = receiver;

		if (order != null)
			this.order = order;

		if (value != null)
			this.value = value;

		if (id != null)
			this.ID = id;

		if (name != null)
			this.Name = name;

	}

	/**
	 * @param name
	 * @param value
	 */
	public EventOrder(String name, String value) {
		// Unlike the other constructors, this one assigns directly, so a null value makes value
		// null rather than "", while sender, receiver and order keep "".
		this.Name = name;
		this.value = value;
	}

	public JZDefaultCallbackListener getListener() {
		return listener;
	}

	public void setListener(JZDefaultCallbackListener listener) {
		this.listener = listener;
	}

	public void setType(EModuleType type) {
		this.type = type;
	}

	public EModuleType getType() {
		return type;
	}

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String caption) {
		Caption = caption;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public Object getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(Object secondValue) {
		this.secondValue = secondValue;
	}

	public RoleActionBean getmRoleActionBean() {
		return mRoleActionBean;
	}

	public void setmRoleActionBean(RoleActionBean mRoleActionBean) {
		this.mRoleActionBean = mRoleActionBean;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFormTplId() {
		return formTplId;
	}

	public void setFormTplId(String formTplId) {
		this.formTplId = formTplId;
	}

	public String getFormInstanceId() {
		return formInstanceId;
	}

	public void setFormInstanceId(String formInstanceId) {
		this.formInstanceId = formInstanceId;
	}

	public String getWfInstanceId() {
		return wfInstanceId;
	}

	public void setWfInstanceId(String wfInstanceId) {
		this.wfInstanceId = wfInstanceId;
	}

	public String getViewID() {
		return ViewID;
	}

	public void setViewID(String viewID) {
		ViewID = viewID;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getStringValue() {
		// Returns null only when value is null. The default "" comes back as "", and other objects
		// give their toString.
		String out = null;
		if (value != null)
			try {
				out = value.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return out;
	}

	public int getIntValue() {
		int out = 0;
		if (value != null)
			try {
				// The cast only succeeds for an Integer. A String such as "5" throws
				// ClassCastException, which is printed, and 0 is returned, the same as for null.
				out = (Integer) value;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return out;
	}

	public boolean getBooleanValue() {
		boolean out = false;
		if (value != null)
			try {
				// Only a Boolean passes the cast. The default "" or a String "true" is printed as
				// an exception and gives false.
				out = (Boolean) value;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return out;
	}

	public ArrayList<String> getIDLink() {
		return IDLink;
	}

	public void setIDLink(ArrayList<String> IDLink) {
		this.IDLink = IDLink;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * @param fieldName
	 *            the fieldName to set
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * @return the parent_Id
	 */
	public String getParent_Id() {
		return parent_Id;
	}

	/**
	 * @param parent_Id
	 *            the parent_Id to set
	 */
	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	public String getID() {
		// A null stored through setID is reported as "", so callers can compare the result without
		// a null check.
		return ID == null ? "" : ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getReceiver() {
		return receiver;
	}

	public void setReceiver(Object receiver) {
		// A null receiver is ignored here, while setValue and setOrder do store null.
		if (receiver != null)
			this.receiver = receiver;
	}

	public Object getSender() {
		return sender;
	}

	public void setSender(Object sender) {
		if (sender != null)
			this.sender = sender;
	}

}

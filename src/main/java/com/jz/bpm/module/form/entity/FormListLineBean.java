/*
 * Represents one row of a list as a map from field key to FormListItemBean, plus the row's Id,
 * OrderIndex, Action and change flags. initData builds the row from a server map. setLineData and
 * setItemData merge later values and set isChange when a value differs. getMapData, toJSONObject
 * and toString turn the row back into a map or JSON with Id, OrderIndex and Action added. Only
 * keys starting with "Field" become cells. getActionName maps ACTION_TYPE to the action strings
 * "update", "create" and "delete".
 */
package com.jz.bpm.module.form.entity;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FormListLineBean  {

    /**
     * Returns null for a null type, since none of the three branches match.
     */
    public static String getActionName(ACTION_TYPE type){
        String actionName=null;
        if(type==ACTION_TYPE.UPDATA){
            actionName="update";
        }else if (type==ACTION_TYPE.CREATE){
            actionName="create";
        }else if (type==ACTION_TYPE.DELETE){
            actionName="delete";
        }
        return actionName;
    }

    public enum ACTION_TYPE {
        UPDATA,CREATE,DELETE
    }

    /**
     * A ConcurrentHashMap rejects null keys and values. The methods here only put non-null
     * FormListItemBean objects under string keys.
     */
    ConcurrentHashMap<String,com.jz.bpm.module.form.entity.FormListItemBean> LineData=new ConcurrentHashMap<>();

    String Id;
    String OrderIndex;//列表顺序
    boolean isChange;
    /**
     * Defaults to an empty string; initData also turns a missing "Action" into "".
     */
    String Action = "";
    boolean isNetWorkData;

    public ConcurrentHashMap<String, FormListItemBean> getLineData() {
        return LineData;
    }

    public void setLineData(ConcurrentHashMap<String, FormListItemBean> lineData) {
        LineData = lineData;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isNetWorkData() {
        return isNetWorkData;
    }

    public void setNetWorkData(boolean netWorkData) {
        isNetWorkData = netWorkData;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
    }

    //网络初始数据赋值
    public void initData(LinkedTreeMap<String,Object> lineData) {
        // Missing Id, OrderIndex or Action become "". LineData is replaced with a new map, so
        // earlier cells are dropped. OrderIndex is read before the loop because each cell copies
        // it. For example, {"Id":"7","OrderIndex":"2","Field1":"a","Remark":"x"} gives Id "7" and
        // one cell, Field1, holding "a" with order index "2"; Remark is skipped. An exception is
        // logged, and the fields set before it stay.
        try {
            Id = lineData.get("Id")==null? "":lineData.get("Id").toString();
            OrderIndex = lineData.get("OrderIndex")==null?"":lineData.get("OrderIndex").toString();
            Action=lineData.get("Action")==null?"":lineData.get("Action").toString();
            isNetWorkData=true;
            LineData=new ConcurrentHashMap<>();
            for (String key : DataUtil.hashMapGetKeys(lineData)) {
                if(key.startsWith("Field")){
                    FormListItemBean fListItem=new FormListItemBean(key,lineData.get(key),OrderIndex);
                    LineData.put(key,fListItem);
                }
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }
    //更新lineData的值
    public void setLineData(LinkedTreeMap<String,Object> lineData) {
        // Merges new values into the existing cells. Keys not starting with "Field" are ignored,
        // and cells whose keys are absent from the input are kept.
        ArrayList<String> keys=DataUtil.hashMapGetKeys(lineData);
        for (String key : keys) {
            if(key.startsWith("Field")){
                Object value=lineData.get(key);
                FormListItemBean fListItem=LineData.get(key);
                // A null incoming value or an unknown key always creates a new cell marked as
                // changed and sets isChange. This happens even when an existing cell already held
                // null.
                if(value==null ||fListItem==null){
                    isChange=true;
                    fListItem = new FormListItemBean(key, value, OrderIndex);
                    fListItem.setChange(true);
                    LineData.put(key, fListItem);//创建
                    continue;
                }
                // Compares with != on object references, so an equal string held in a different
                // object still counts as a change and sets isChange.
                if(fListItem.getVlaue()!=value){
                    isChange=true;
                    fListItem.setVlaue(value);
                }
            }
        }
    }
    //返回数据
    public LinkedTreeMap<String,Object> getMapData(){
        // Cells are keyed by their getFieldName. Id, OrderIndex and Action are added after them;
        // none of these starts with "Field", so they do not collide with cells built here.
        LinkedTreeMap<String,Object> mapData = new LinkedTreeMap<>();
        ArrayList<String> keys=DataUtil.hashMapGetKeys(LineData);
        for (String key :keys) {
            FormListItemBean listItemBean=LineData.get(key);
            mapData.put(listItemBean.getFieldName(),listItemBean.getVlaue());
        }

        mapData.put("Id",Id);
        mapData.put("OrderIndex",OrderIndex);
        mapData.put("Action",Action);
        return mapData;
    }


    //返回数据
    @Override
    public String toString() {
        // Returns null when toJSONObject fails.
        JSONObject jsonObject=toJSONObject();
        if (jsonObject==null){
            return null;
        }return jsonObject.toString();
    }
    /**
     * Cells are keyed by their map key, while getMapData uses each cell's field name. The two
     * match for cells made by initData and setLineData.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject=null;
            try {
                jsonObject = new JSONObject();
                ArrayList<String> keys=DataUtil.hashMapGetKeys(LineData);
                for (String key :keys) {
                    FormListItemBean listItemBean=LineData.get(key);
                    jsonObject.put(key,listItemBean.getVlaue());
                }

                jsonObject.put("Id",Id);
                jsonObject.put("OrderIndex",OrderIndex);
                jsonObject.put("Action",Action);

            } catch (JSONException e) {
                LoggerUtil.e(e);
                jsonObject=null;
            }
        return jsonObject;
    }
    /**
     * Updates only keys already in LineData; an unknown key is ignored and no cell is created. The
     * same reference comparison decides whether isChange is set.
     */
    public void setItemData(String key, String vlaue) {
        if(LineData.containsKey(key)){
            FormListItemBean listItemBean=LineData.get(key);
            if(listItemBean.getVlaue()!=vlaue){
                listItemBean.setVlaue(vlaue);
                isChange=true;
            }
        }
    }

    /**
     * Returns null for an absent key. A cell that holds null returns "", because getVlaue maps
     * null to an empty string.
     */
    public Object getItemData(String key) {
        Object value=null;
        if(LineData.containsKey(key)){
            FormListItemBean listItemBean=LineData.get(key);
            if(listItemBean!=null){
                value=listItemBean.getVlaue();
            }
        }
        return value;
    }
}

/*
 * Copies rows of a referenced list into a target list field as new rows. getData remembers the
 * target field ID and sends a getRefListData request. onSuccess parses each returned row into a
 * LinkedTreeMap with Gson, rewrites numbers as trimmed strings, and gives each row a fresh random
 * Id and a create action. It posts all the rows together as one SET event for the target field,
 * provided the inherited isSameFormRuning check passes.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormGetRefListDataModel extends JZBaseJudgeModel {
    public final  String TAG="FormGetRefListDataModel";
    String targetFieldId;
    public FormGetRefListDataModel(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONArray dataArray=dtoJsonObject.getJSONArray("data");
        ArrayList<LinkedTreeMap<String,Object>> data=new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            // With Gson's default number handling, numbers in a raw map arrive as Double, which is
            // the type stringRemoveZero looks for.
            LinkedTreeMap<String, Object> map = GlobalVariable.gson.fromJson(dataArray.get(i).toString(), LinkedTreeMap.class);
            stringRemoveZero(map);
            // The stored value is a UUID object, not its string form, and each row gets a
            // different one even when two source rows are identical.
            map.put("Id", UUID.randomUUID());//重置ID
            map.put("Action", "create"); //重置为创建
            data.add(map);
        }
        FormDataItemBean bean=new FormDataItemBean();
        // The same list is set as both the value and the data of the bean.
        bean.setValue(data);
        bean.setData(data);

        if (isSameFormRuning()) {
            //只获取新增数据，原修改数据不做处理
            EventBusUtil.post(GlobalVariable.ViewEventBus,new EventOrder("FormGetRefListDataModel","View","SET",bean,targetFieldId));
        }
    }


    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {

    }

    /**
     * 获取参照ListView的数据
     * @param rule
     * @param conditionValue
     * @param targetFormTplId
     * @param targetFieldId
     */
    public void getData(String rule, String conditionValue, String targetFormTplId, String targetFieldId){
        this.targetFieldId=targetFieldId;
        RequestParams params = new RequestParams();
        params.put("action", "getRefListData");
        params.put("rule", rule);
        params.put("conditionValue", conditionValue);
        params.put("targetFormTplId", targetFormTplId);
        params.put("targetFieldId",targetFieldId);

        getDefaultDate(params);
    }


    /**
     * 将数据映射的数据格式去掉 0
     * @param map
     */
    private void stringRemoveZero(LinkedTreeMap<String, Object> map) {

        ArrayList<String> keys = StringUtil.getMapKeys(map);
        for (String key : keys) {
            Object item=map.get(key);
            // Entries that are not numbers, such as strings, booleans, nested maps and nulls, are
            // left as they are.
            if (!(item instanceof Double)) {
                continue;
            }
            try{
                //如果是个数字字段的话，移除字符串末尾的0
                double d=Double.valueOf(item.toString());
                // For example, 12.50 becomes "12.5", 3.0 becomes "3" and 100.0 becomes "100".
                // toPlainString avoids the "1E+2" form that stripTrailingZeros produces for 100.
                // The replacement value is a String, not a number.
                String value=BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
                map.put(key,value);
            }
            catch(Exception e){

            }

        }
    }
}

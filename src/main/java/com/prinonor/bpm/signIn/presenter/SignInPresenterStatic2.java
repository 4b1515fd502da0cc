/*
 * Serves sign-in configurations from a list of string maps that the constructor copies into
 * attendanceConfigList. getSignConfigList indexes each map by its 名称 value in allSignConfigMap and
 * hands the names to the view. When the name stored under LastSignConfigKey is present, it
 * restores that selection. The two value getters read from the same map, so they yield empty
 * strings until parsing has run.
 */
package com.prinonor.bpm.signIn.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.signIn.view.SignInView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInPresenterStatic2 extends SignInPresenter {
    private List<Map<String, String>> attendanceConfigList = new ArrayList<>();
    private Map<String, Map> allSignConfigMap = new HashMap<>();
    public SignInPresenterStatic2(SignInView view,List<Map<String, String>> data) {
        super(view);
        // A null list leaves attendanceConfigList empty, which parseSignListConfig then reports as
        // an error.
        if (null != data) {
            attendanceConfigList.addAll(data);
        }

    }

    @Override
    public void getSignConfigList() {
        parseSignListConfig(attendanceConfigList);
    }

    protected void parseSignListConfig(List<Map<String, String>> data) {
        JZLogUtils.i("SING_IN","获取签到配置单成功，开始解析签到配置单 parseSignListConfig Static2");
        // An empty list shows the error; otherwise every entry is considered, not just the first.
        if (data == null || data.size() == 0){
            view.showErrorMsg("无签到功能");
            return;
        }

        ArrayList<String> signConfigTitleList = new ArrayList<>();   //签到单配置名称列表
        //获取配置主题
        for (Map map : data){
            // Entries lacking a non-null 名称 are dropped. A repeated name is listed twice, but only
            // its last map is kept.
            if (map!=null && map.containsKey("名称") && map.get("名称") != null){
                String configTitle = map.get("名称").toString();
                signConfigTitleList.add(configTitle);
                allSignConfigMap.put(configTitle, map);
            }
        }
        String lastSelectedConfig = (String) SPUtils.getParam(view.getContext(),"LastSignConfigKey","");
        if (TextUtils.isEmpty(lastSelectedConfig)){
            view.showSignInConfigList(signConfigTitleList);
        }else{
            // If the stored name is absent from this list, the view shows the list instead of
            // restoring a selection.
            if (allSignConfigMap.containsKey(lastSelectedConfig)){
                //设置配置
                currentSignConfigTitle = lastSelectedConfig;
                getSignState(currentSignConfigTitle);
                //刷新列表，不显示
                view.setSignInConfigListAdapter(signConfigTitleList);
                view.hideConfigList();
            }else{
                //缓存中的数据不存在，显示列表
                view.showSignInConfigList(signConfigTitleList);
            }
        }
    }

    @Override
    protected String getConfigFormValue(String configTitle, String key) {
        String result = "";
        try {
            // A missing name or key throws here, and the catch returns an empty string.
            String resultStr = allSignConfigMap.get(configTitle).get(key).toString();
            if (resultStr != null){
                // Only the text between the first { and the first } is returned when they are in
                // that order; for example, "x{id}" gives indices 1 and 4 and returns "id".
                // Otherwise the raw value is returned.
                if (resultStr.contains("{") && resultStr.contains("}")){
                    int indexStart = resultStr.indexOf("{");
                    int indexEnd = resultStr.indexOf("}");
                    if (indexStart < indexEnd){
                        return resultStr.substring(indexStart+1,indexEnd);
                    }
                }
                result = resultStr;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getCurrentConfigFormValue(String key) {
        String result = "";
        try {
            // No brace extraction here: the raw value under the inherited current name is
            // returned, or an empty string on any lookup failure.
            String resultStr = allSignConfigMap.get(currentSignConfigTitle).get(key).toString();
            if (resultStr != null){
                result = resultStr;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}

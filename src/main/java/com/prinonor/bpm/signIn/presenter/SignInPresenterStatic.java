/*
 * Serves sign-in configurations from a SignConfigStaticBean supplied at construction instead of
 * fetching them. getSignConfigList parses the first entry's form maps, indexes each one by its 标题
 * value in allSignConfigMap, and collects the titles for the view. If the title saved under
 * LastSignConfigKey is among them, it becomes the inherited current title and its state is
 * requested. Otherwise the view shows the list for picking. The value getters read from that same
 * map, so they return empty strings until getSignConfigList has run.
 */
package com.prinonor.bpm.signIn.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.signIn.data.bean.SignConfigStaticBean;
import com.prinonor.bpm.signIn.view.SignInView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInPresenterStatic extends SignInPresenter {
    private SignConfigStaticBean signConfigBean;
    /**
     * Maps each title to its form map. parseSignListConfig fills it and both value getters read
     * it. A repeated title keeps only its last map.
     */
    private Map<String, Map> allSignConfigMap = new HashMap<>();
    public SignInPresenterStatic(SignInView view,SignConfigStaticBean data) {
        super(view);
        signConfigBean = data;
    }

    @Override
    public void getSignConfigList() {
        parseSignListConfig(signConfigBean);
    }

    protected void parseSignListConfig(SignConfigStaticBean configObj) {
        JZLogUtils.i("SING_IN","获取签到配置单成功，开始解析签到配置单 parseSignListConfig Static");
        // Only element 0 of the config data is used, and it must hold at least one form map;
        // otherwise the view shows an error and nothing is indexed.
        if (configObj == null || configObj.getConfigData() == null || configObj.getConfigData().size() == 0 ||
                configObj.getConfigData().get(0) == null || configObj.getConfigData().get(0).getFormDatas() == null ||
                configObj.getConfigData().get(0).getFormDatas().size() == 0){
            view.showErrorMsg("无签到功能");
            return;
        }
        ArrayList<String> signConfigTitleList = new ArrayList<>();   //签到单配置标题列表
        //获取配置主题
        for (Map map : configObj.getConfigData().get(0).getFormDatas()){
            // Maps without a non-null title are skipped, so they appear neither in the list nor in
            // the lookup map. A duplicate title is added to the list twice.
            if (map!=null && map.containsKey("标题") && map.get("标题") != null){
                String configTitle = map.get("标题").toString();
                signConfigTitleList.add(configTitle);
                allSignConfigMap.put(configTitle, map);
            }
        }
        // The empty-string default sends a first run, with nothing saved, to the selection list.
        String lastSelectedConfig = (String)SPUtils.getParam(view.getContext(),"LastSignConfigKey","");
        if (TextUtils.isEmpty(lastSelectedConfig)){
            view.showSignInConfigList(signConfigTitleList);
        }else{
            // A saved title that is absent from this config falls through to showing the list.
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
            // A missing title or key throws inside this chained lookup, and the catch below turns
            // that into an empty result.
            String resultStr = allSignConfigMap.get(configTitle).get(key).toString();
            if (resultStr != null){
                // Example: "ab{cd}ef" gives indexStart 2 and indexEnd 5, so "cd" is returned; for
                // "}x{" the first } comes before the first {, so the whole string is returned.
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
            // Unlike getConfigFormValue, this returns the raw value without brace extraction,
            // looked up under the inherited current title.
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

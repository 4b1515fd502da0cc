/*
 * Applies dynamic-appearance rules: when a field is one that other fields depend on, it evaluates
 * each dependent field's rule against this field's value and shows or hides the dependent view.
 * The rules come from GlobalVariable.AppearanceHash, keyed by entity form id and then by the
 * influencing field id. All of this runs once, inside the constructor.
 */
package com.jz.bpm.module.form.controller.action;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.Algorithm.Algorithm;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

/**
 * @Description: 模板动态联动外观的控制类
 */

public class Appearance {
    String Type;
    ArrayList<String> IDLink;
    Context mContext;
    FormTplDataFieldsBean mFieldsBean;

    public Appearance(Context context, FormTplDataFieldsBean fieldsBean, String type, String value, ArrayList<String> IdLink) {
        mContext = context;
        mFieldsBean = fieldsBean;
        Type = type;
        IDLink = IdLink;
        appearance();
    }

    /**
     * 按外观规则更新受影响者的显示状态
     */
    private void appearance() {
        try {
            if (isInfluencersByAppearance()) {
                // Each entry gives the affected view id under "Id" and a formula fragment under
                // "rule". "mode" is read as a Double and cast to int. Any exception, such as a
                // missing key, is logged and stops the remaining entries.
                ArrayList<LinkedTreeMap> AffectedList = GlobalVariable.AppearanceHash.get(mFieldsBean.getEntityFormId()).get(mFieldsBean.getId());
                for (LinkedTreeMap AffectedData : AffectedList) {
                    String AffectedID = (String) AffectedData.get("Id");
                    double AffectedModeDouble = (Double) AffectedData.get("mode");
                    int mode = (int) AffectedModeDouble;

                    String AffectedRule = (String) AffectedData.get("rule");
                    JZBaseView baseView = GlobalFormVariable.findformViewByID.get(AffectedID);
                    if (baseView != null) {
                        boolean isShow = isShow(AffectedRule);
                        baseView.appearanceChange(isShow);
                    } else {
                        if (GlobalConstant.DEBUG) {
                            LoggerUtil.d("动态外观——受影响者View为空");
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //是否是动态外观的影响者
    public boolean isInfluencersByAppearance() {
        return DataUtil.hashMapContainsKey(GlobalVariable.AppearanceHash.get(mFieldsBean.getEntityFormId()), mFieldsBean.getId());
    }

    /**
     * The field's current value comes from findViewValueByID. If the rule has ? marks, each one is
     * replaced by the value, so "?>3&&?<10" with value 5 becomes "5>3&&5<10". Otherwise the value
     * is put in front, so ">3" becomes "5>3". A result that is not a Boolean is logged and counts
     * as true, so a bad formula shows the view.
     */
    public Boolean isShow(String Rule) {
        String formulation;
        String value = GlobalFormVariable.findViewValueByID.get(mFieldsBean.getId());
        if (Rule.contains("?")) {
            formulation = replaceQuestionMark(Rule, value);//带?问号的转化公式
        } else {
            formulation = value + Rule;
        }
        Object result = Algorithm.arithmetic(formulation);
        if (result instanceof Boolean) {
            result = (Boolean) result;
        } else {
            LoggerUtil.e("动态外观公式错误", "公式:" + formulation);
            result = true;
        }
        return (Boolean) result;

    }

    private String replaceQuestionMark(String text, String value) {

        return StringUtil.replaceAll(text, "?", value);
    }
}

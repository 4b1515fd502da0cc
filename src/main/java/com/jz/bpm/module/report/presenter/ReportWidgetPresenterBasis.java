/*
 * Shared base for report query widget presenters. It keeps the field bean and the current operator
 * label, taking the field's default operator when it is non-empty. It also converts between
 * Chinese operator labels and English codes through the AssetsManager maps. The static strings
 * join the operator labels for each data type with "|".
 */
package com.jz.bpm.module.report.presenter;

import android.content.Context;

import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.entities.ReportTplDataBean;

import org.json.JSONException;

public abstract class ReportWidgetPresenterBasis {
    /**
     * Each list is split on "|". For example, dataSoureAddress gives "选择" and "输入", and
     * ReportWidgetPresenterAddressImpl compares against the first.
     */
    protected static String dataSoureString = "等于" + "|" + "不等于" + "|" + "大于" + "|" + "小于" + "|" + "大于等于" + "|" + "小于等于" + "|" + "包含" + "|" + "不包含";
    protected static String dataSoureInt = "等于" + "|" + "不等于" + "|" + "大于" + "|" + "小于" + "|" + "大于等于" + "|" + "小于等于" + "|" + "数值范围";
    protected static String dataSoureDate = "时间段" + "|" + "等于" + "|" + "不等于" + "|" + "大于" + "|" + "小于" + "|" + "大于等于" + "|" + "小于等于" + "|" + "全部" + "|" + "本年" + "|" + "本季度" + "|" + "本月" + "|" + "本周" + "|" + "上一年" + "|" + "上一季度" + "|" + "上月" + "|" + "上周";
    protected static String dataSoureAddress = "选择" + "|" + "输入";


    ReportTplDataBean.QueryColumnsEntity mFieldBean;

    public ReportWidgetPresenterBasis(ReportTplDataBean.QueryColumnsEntity Bean) {
        this.mFieldBean = Bean;
        initBase();
    }

    /**
     * Stays null unless the field's default operator is non-empty or a subclass or setter assigns
     * it.
     */
    String operatorState;

    private void initBase() {
        if (mFieldBean.getDefaultOperator() != null && !mFieldBean.getDefaultOperator().equals("")) {
            operatorState = mFieldBean.getDefaultOperator();
        }
    }

    /**
     * Any exception during the lookup, such as one caused by an unknown label, is printed and ""
     * is returned.
     */
    protected String getOperatorStateCn2Eng(String t, Context context) {
        try {
            String s = AssetsManager.getReportOperatorCn2Eng(context).get(t).toString();
            System.out.print(s);
            return s;
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works the other way from getOperatorStateCn2Eng, with the same "" result on any exception.
     */
    protected String getOperatorStateEng2Cn(String t, Context context) {
        try {
            return AssetsManager.getReportOperatorEng2Cn(context).get(t).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getOperatorState() {
        return operatorState;
    }

    public void setOperatorState(String operatorState) {
        this.operatorState = operatorState;
    }
}

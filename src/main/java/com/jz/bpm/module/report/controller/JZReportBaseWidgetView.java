/*
 * Binds one report query field to a row holder and tracks which comparison operator the user has
 * chosen for it. The constructor takes the column's default operator, if any. It also loads two
 * shared JSON tables from assets the first time they are needed; these translate operator labels
 * between Chinese text and English codes. onBindView stores the holder, copies the field id into
 * it, and then binds the caption and spinner, then the field-specific widgets, then visibility, in
 * that order. A spinner pick comes back through onItemSelected, which records the label and passes
 * it to the subclass's updataState.
 */
package com.jz.bpm.module.report.controller;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jz.bpm.R;
import com.jz.bpm.component.adapter.TextCentreAdapter;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the spinner's selection listener once bound, replacing the listener the holder installs
 * on itself in initBaseView.
 */
public abstract class JZReportBaseWidgetView implements AdapterView.OnItemSelectedListener {
    //获得中文转下拉状态的对照表
    protected static JSONObject OperatorCn2Eng = null;
    //获得下拉状态转中文的对照表
    protected static JSONObject OperatorEng2Cn = null;
    /**
     * Holds the Chinese operator label currently chosen; stays null when the column has no
     * default, and onBindBaseView then leaves the spinner on whatever item it shows.
     */
    protected String operatorState;
    protected ReportTplDataBean.QueryColumnsEntity mQueryColumnsEntity;
    protected Context mContext;

    protected ReportViewHolder mViewHolder;
    /**
     * Pipe-separated operator labels for each kind of column, split by getDataSource into spinner
     * items: eight for strings, seven for numbers, sixteen for dates and two for addresses.
     */
    protected static String dataSoureString = "等于|不等于|大于|小于|大于等于|小于等于|包含|不包含";
    protected static String dataSoureInt = "等于|不等于|大于|小于|大于等于|小于等于|数值范围";
    protected static String dataSoureDate = "时间段|等于|不等于|大于|小于|大于等于|小于等于|全部|本年|本季度|本月|本周|上一年|上一季度|上月|上周";
    protected static String dataSoureAddress = "选择|输入";
    public JZReportBaseWidgetView(Context context, ReportTplDataBean.QueryColumnsEntity queryColumnsEntity) {
        this.mQueryColumnsEntity = queryColumnsEntity;
        mContext = context;
        initBase();
        // The tables are static, so only the first widget reads the assets and every later widget
        // reuses the same objects.
        if(OperatorEng2Cn == null)
        {
            OperatorEng2Cn = AssetsManager.getReportSeletorEng2CnMap(mContext);
        }
        if(OperatorCn2Eng == null)
        {
            OperatorCn2Eng = AssetsManager.getReportSeletorCn2EngMap(mContext);
        }
    }

    public void onBindView(ReportViewHolder holder) {
        try
        {
            // mViewHolder must be set before the other steps because onItemSelected and isOnWindow
            // read it. The copied field id is what isOnWindow later compares to detect a recycled
            // holder. Any exception is printed and skips the remaining binding steps.
            mViewHolder = holder;
            mViewHolder.fieldId = mQueryColumnsEntity.getFieldId();
            onBindBaseView(holder);
            onBindFieldView(holder);
            onBindVisibility(holder);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initBase()
    {
        // Only a non-null, non-empty default replaces operatorState.
        if(mQueryColumnsEntity.getDefaultOperator() != null && !mQueryColumnsEntity.getDefaultOperator().equals(""))
        {
            operatorState = mQueryColumnsEntity.getDefaultOperator();
        }
    }

    abstract public void onBindFieldView(final ReportViewHolder holder);
    public void onBindBaseView(ReportViewHolder holder) {
    if(mQueryColumnsEntity != null) {
        try
        {
            holder.captionTV.setText(mQueryColumnsEntity.getHeader());
            holder.mSpinnerAdapter = new TextCentreAdapter(mContext);
            // A fresh adapter on each bind keeps the items matched to this column's type, even
            // when the holder last served a different type.
            holder.mSpinnerAdapter.add(getDataSourceList());
            holder.spinner.setAdapter(holder.mSpinnerAdapter);
            holder.spinner.setOnItemSelectedListener(this);
            // Columns flagged isUnNullable get a red caption; all others get the normal title
            // colour.
            holder.captionTV.setTextColor(mQueryColumnsEntity.isUnNullable() ? mContext.getResources().getColor(R.color.red) :mContext.getResources().getColor(R.color.title_color));
            if(operatorState != null)
            {
                // If the default label is not among the items, getIntChooseInAdapter returns 0 and
                // the first operator is shown.
                holder.spinner.setSelection(getIntChooseInAdapter(operatorState,holder));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    }

    public void onBindVisibility(ReportViewHolder holder) {
        if (mQueryColumnsEntity.isR()) {

        }
    }

    public abstract void updataView();

    public abstract void updataState(String state);

    /**
     * Linear search comparing each item's toString with itemFind; returns the first match, or 0
     * when nothing matches or the adapter is empty.
     */
    private int getIntChooseInAdapter(String itemFind, ReportViewHolder holder) {
        int out = 0;
        int cout = holder.mSpinnerAdapter.getCount();
        for (int i = 0; i < cout; i++) {
            String item = holder.mSpinnerAdapter.getItem(i).toString();
            if (item.equals(itemFind)) {
                out = i;
                break;
            }
        }
        return out;
    }

    private String[] getDataSource() {
        String[] list;
        // The address flag is checked before the data type, so an address column always gets the
        // two choices 选择 and 输入. Type 0 is string, 1 is number, 2 is date; any other type logs an
        // error and yields a one-element array holding null.
        if (mQueryColumnsEntity.isIsAddress())
        {
            list = StringUtil.analysisStringData(dataSoureAddress, "\\|");
        }
        else if (mQueryColumnsEntity.getDataType() == 0) {
            list = StringUtil.analysisStringData(dataSoureString, "\\|");
        } else if (mQueryColumnsEntity.getDataType() == 1)//数字
        {
            list = StringUtil.analysisStringData(dataSoureInt, "\\|");
        } else if (mQueryColumnsEntity.getDataType() == 2)//日期时间
        {
            list = StringUtil.analysisStringData(dataSoureDate, "\\|");
        } else {
            LoggerUtil.e("数据错误");
            list = new String[1];
        }
        return list;
    }

    private ArrayList<String> getDataSourceList() {
        String[] data = getDataSource();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
        }
        return list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Events from any other spinner are ignored; the check reads mViewHolder, so it depends on
        // onBindView having run.
        if (parent == mViewHolder.spinner) {
            Object obj = mViewHolder.mSpinnerAdapter.getItem(position);
            // Only non-empty String items become the state. For example, picking index 2 of the
            // string list stores 大于 and passes it to updataState.
            if (obj != null && !obj.equals("") && obj instanceof String) {
                String item = obj.toString();
                operatorState = item;
                updataState(item);
            }
        }
    }

    /**
     * Looks a Chinese label up in the shared table. A missing key or an unloaded table is printed
     * and yields an empty string, so callers cannot tell a failed lookup from an empty code.
     */
    protected String getOperatorStateCn2Eng(String text)
    {
        try
        {
            String s = OperatorCn2Eng.get(text).toString();
            System.out.print(s);
            return s;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverse lookup from code to Chinese label, with the same empty-string result on any failure.
     */
    protected String getOperatorStateEng2Cn(String text)
    {
        try
        {
            String s = OperatorEng2Cn.get(text).toString();
            return s;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public abstract ReportQueryBean save();

    public abstract String getDefaultSaveName();

    public abstract void setDefaultData(ReportQueryBean data);

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * True only while the bound holder still carries this column's field id; false before the
     * first bind, and false after another widget rebinds the same recycled holder.
     */
    public boolean isOnWindow() {
        boolean out = false;
        if (mViewHolder != null && mQueryColumnsEntity != null) {
            out = mViewHolder.fieldId.equals(mQueryColumnsEntity.getFieldId());
        }
        return out;
    }
}

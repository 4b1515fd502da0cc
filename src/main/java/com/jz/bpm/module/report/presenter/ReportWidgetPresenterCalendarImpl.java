/*
 * Keeps the date and optional time chosen for one date-type report query column and converts them
 * to and from a ReportQueryBean. The constructor seeds date and time from the column's default
 * value. onBindFieldView must then run before setDefaultData, updataView or the input methods,
 * because they all write to the bound view. The view reports picks through dataInput,
 * dataEndInput, timeInput and timeEndInput. save() and getDefaultSaveName read those fields
 * according to operatorState, while setDefaultData loads them back from a saved bean.
 */
package com.jz.bpm.module.report.presenter;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.ui.adapters.ReportQueryAdapter;
import com.jz.bpm.module.report.view.ReportWidgetViewCalendar;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 此为一个封装好的 查询 的日历控件 的 Presenter
 */

public class ReportWidgetPresenterCalendarImpl extends ReportWidgetPresenterBasis implements ReportWidgetPresenter<ReportQueryAdapter.ReportCalendarHolder>, JZDefaultCallbackListener {
    /**
     * Stays null until onBindFieldView, and save() returns null while it is unset.
     */
    ReportWidgetViewCalendar mView;
    EventBus mUiBus;
    /**
     * Holds only the date part; the time part is kept separately in time, and the two are joined
     * by getStartValue.
     */
    String data = "";// 格式为 yyyy-M-d
    String dataEnd = ""; // 在 时间段的模式下才会启用

    /**
     * An empty string means no time was chosen, and getStartValue then sends the date alone.
     */
    String time = "";// 格式为 H:m:s
    String timeEnd = "";
    public ReportWidgetPresenterCalendarImpl(ReportTplDataBean.QueryColumnsEntity queryColumnsEntity) {
        super(queryColumnsEntity);
        initModel();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBindFieldView(ReportQueryAdapter.ReportCalendarHolder view, EventBus uiBus) {
        // Registering this presenter with the view lets its date and time pickers call back into
        // the input methods; initView must run before updataView so the time picker is shown or
        // hidden before the text is filled.
        mView = view;
        mUiBus = uiBus;
        mView.setCalendarPresenter(this);
        initView();
        updataView();
    }


    @Override
    public ReportQueryBean save() {
        // operatorState comes from the base class; a null operator means nothing was chosen, so no
        // query bean is produced.
        String operator = this.operatorState;//操作符
        ReportQueryBean bean = new ReportQueryBean();
        if (mView == null || operator == null) {
            bean = null;
        } else {
            bean.setOperator(getOperatorStateCn2Eng(operatorState, mView.getContext()));
            bean.setId(mFieldBean.getId());
            // The range operator fills both start and end, and the six comparison operators fill
            // only the start; any other operator gives a bean with an id and operator but no
            // values.
            if (operator.equals("时间段")) {
                bean.setStartValue(getStartValue());
                bean.setEndValue(getEndValue());
            } else if (operator.equals("等于") || operator.equals("不等于") || operator.equals("大于") || operator.equals("小于") || operator.equals("大于等于") || operator.equals("小于等于")) {
                bean.setStartValue(getStartValue());
            }
        }
        return bean;
    }

    private String getStartValue() {
        // A date D with no time yields "D"; with a time T it yields "D T", separated by one space.
        return StringUtil.isNull(getTime()) ? getDateData() : getDateData() + " " + getTime();
    }

    private String getEndValue() {
        return StringUtil.isNull(getTimeEnd()) ? getDateEndData() : getDateEndData() + " " + getTimeEnd();
    }

    @Override
    public ReportTplDataBean.QueryColumnsEntity getFeildBean() {
        return null;
    }

    @Override
    public String getDefaultSaveName() {
        // This local shadows the date field. The name is built only for the range and comparison
        // operators; for example, header H, operator 等于 and date D give "[H等于D]", while an empty
        // date gives null.
        String data = "";
        if (operatorState.equals("时间段")) {
            data = getDateData() + "到" + getDateEndData();
        } else if (operatorState.equals("等于") || operatorState.equals("不等于") || operatorState.equals("大于") || operatorState.equals("小于") || operatorState.equals("大于等于") || operatorState.equals("小于等于")) {
            data = getDateData();
        }
        return StringUtil.isNull(data) ? null : "[" + mFieldBean.getHeader() + operatorState + data + "]";
    }

    private String getDateData() {
        return data;
    }

    private String getDateEndData() {
        return dataEnd;
    }

    private String getTime() {
        return time;
    }

    private String getTimeEnd() {
        return timeEnd;
    }

    @Override
    public void setDefaultData(ReportQueryBean bean) {
        // The stored English operator key is looked up in a JSON map from AssetsManager; a missing
        // key throws JSONException, which is caught before any field changes or the view
        // refreshes.
        try {
            operatorState = AssetsManager.getReportOperatorEng2Cn(mView.getContext()).getString(bean.getOperator());
            if (operatorState.equals("时间段")) {
                // Each stored value may be "date time", so the date and the time are pulled out by
                // separate patterns; either part becomes "" when absent.
                data = getDefaultDataValue(bean.getStartValue());
                time = getDefaultTimeValue(bean.getStartValue());

                dataEnd = getDefaultDataValue(bean.getEndValue());
                timeEnd = getDefaultTimeValue(bean.getEndValue());
            } else if (operatorState.equals("等于") || operatorState.equals("不等于") || operatorState.equals("大于") || operatorState.equals("小于") || operatorState.equals("大于等于") || operatorState.equals("小于等于")) {
                data = getDefaultDataValue(bean.getStartValue());
                time = getDefaultTimeValue(bean.getStartValue());
            }
            updataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updataView() {
        // Only the two date texts are refreshed here; the time views change only through timeInput
        // and timeEndInput.
        mView.setTextView(getDateData());
        mView.setTextEndView(getDateEndData());
    }


    public void dataInput(String value) {
        data = value;
        mView.setTextView(getDateData());
    }

    public void dataEndInput(String value) {
        dataEnd = value;
        mView.setTextEndView(getDateEndData());
    }

    public void timeInput(String value) {
        time = value;
        mView.setTimeView(value);
    }

    public void timeEndInput(String value) {
        timeEnd = value;
        mView.setTimeEndViw(value);
    }

    @Override
    public void defaultCallback(String str, EventOrder order) {

    }

    private void initView() {
        if (mView != null) {
            //时间控件， 是否显示时间选择器
            String zone = mFieldBean.getTimeZone();
            if (zone != null && (zone.equals("fulltime") || zone.equals("hour") || zone.equals("halfhour") || zone.equals("quarter") || zone.equals("hourminute"))) {

                mView.showTime();
            } else {
                mView.hideTime();
            }
        }
    }

    private void initModel() {

        // Runs from the constructor, before any view exists, so only the model fields are filled
        // here.
        String defaultValue = mFieldBean.getDefaultValue();
        data = getDefaultDataValue(defaultValue);
        time = getDefaultTimeValue(defaultValue);
    }


    private String getDefaultDataValue(String defaultValue) {

        // Strings without a dash skip the pattern match. Otherwise the first entry
        // MathUtil.regular returns for a 4-digit year with a 1–2 digit month and day is used, or
        // "" when there is none.
        if (!StringUtil.isNull(defaultValue) && defaultValue.contains("-")) {
            ArrayList<String> data = MathUtil.regular(defaultValue, "\\d{4}-\\d{1,2}-\\d{1,2}");
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
        }

        return "";
    }

    private String getDefaultTimeValue(String defaultValue) {
        // Works the same way as getDefaultDataValue, but for an H:m:s time; a value without a
        // colon gives "".
        if (!StringUtil.isNull(defaultValue) && defaultValue.contains(":")) {
            ArrayList<String> data = MathUtil.regular(defaultValue, "\\d{1,2}:\\d{1,2}:\\d{1,2}");
            if (data != null && data.size() > 0) {
                return data.get(0);
            }
        }

        return "";
    }
}

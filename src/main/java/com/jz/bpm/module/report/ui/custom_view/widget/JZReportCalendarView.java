/*
 * Builds a date filter for a report column, with a start-date row and an end-date row. Tapping a
 * row opens a date dialog through MessageBox, tagged "DATA" or "DATAEND". The picked value comes
 * back as a string through getViewValue. The operator state decides which rows are visible and
 * which fields save and getDefaultSaveName read: both for "时间段", and only the start date for the
 * six comparison operators. setDefaultData restores the fields from a saved bean.
 */
package com.jz.bpm.module.report.ui.custom_view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.report.controller.JZReportBaseWidgetView;
import com.jz.bpm.module.report.controller.ReportViewHolder;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;

import org.joda.time.DateTime;
import org.json.JSONException;

/**
 * 时间选择
 */
public class JZReportCalendarView extends JZReportBaseWidgetView implements View.OnClickListener, DatePickerDialog.OnDateSetListener, JZFieldViewValueListener {

    /**
     * Clickable start and end rows, taken from the holder in onBindFieldView and null before
     * binding.
     */
    RelativeLayout Date, DateEnd;
    /**
     * Chosen start and end dates as strings; null means not chosen, and the row then shows a
     * prompt.
     */
    String dataData, dataEndData;
    TextView dataTV, dataEndTV;

    DatePickerDialog datePickerDialog;
    //是否震动
    boolean isVibrate = false;
    public DateTime dateTime = new DateTime();

    public JZReportCalendarView(Context context, ReportTplDataBean.QueryColumnsEntity columnsEntity) {
        super(context, columnsEntity);
    }

    @Override
    public void updataView() {
        // The text views are touched only when isOnWindow reports true.
        if (isOnWindow()) {

            if (dataData == null) {
                dataTV.setText("请选择日期");
            } else {
                dataTV.setText(dataData);
            }
            if (dataEndData == null) {
                dataEndTV.setText("请选择日期");
            } else {
                dataEndTV.setText(dataEndData);
            }

        }
    }

    @Override
    public ReportQueryBean save() {
        String operator = this.operatorState;
        ReportQueryBean data = new ReportQueryBean();
        data.setOperator(getOperatorStateCn2Eng(operator));
        data.setId(mQueryColumnsEntity.getId());
        // A range needs just one end: with only a start set, the bean carries that start and a
        // null end. It becomes null only when both ends are missing.
        if (operator.equals("时间段")) {

            if (dataData == null && dataEndData == null) {
                data = null;
            } else {
                data.setStartValue(dataData);
                data.setEndValue(dataEndData);
            }
        } else if (operator.equals("等于") || operator.equals("不等于") || operator.equals("大于")
                || operator.equals("小于") || operator.equals("大于等于") || operator.equals("小于等于")) {

            if (dataData == null) {
                data = null;
            } else {
                data.setStartValue(dataData);
            }
        }

        return data;
    }

    @Override
    public String getDefaultSaveName() {
        String saveName = "";

        if (operatorState.equals("时间段")) {
            // Unlike save, the range name needs both ends. For example, header "日期" with ends A
            // and B gives "[日期时间段A到B]"; a comparison gives e.g. "[日期大于A]".
            if (dataData != null && dataEndData != null)
                saveName = dataData + "到" + dataEndData;
        } else if (operatorState.equals("等于") || operatorState.equals("不等于") || operatorState.equals("大于") || operatorState.equals("小于") || operatorState.equals("大于等于") || operatorState.equals("小于等于")) {
            saveName = dataData;
        }
        return StringUtil.isNull(saveName) ? null : "[" + mQueryColumnsEntity.getHeader() + operatorState + saveName + "]";
    }

    @Override
    public void updataState(String newState) {
        // Calls made before onBindFieldView are ignored, because the rows are still null.
        if (Date == null || DateEnd == null)
            return;

        if (newState.equals("时间段")) {
            Date.setVisibility(View.VISIBLE);
            DateEnd.setVisibility(View.VISIBLE);
        } else if (newState.equals("等于") || newState.equals("不等于")
                || newState.equals("大于") || newState.equals("小于")
                || newState.equals("大于等于") || newState.equals("小于等于")) {
            Date.setVisibility(View.VISIBLE);
            DateEnd.setVisibility(View.GONE);
        } else {
            Date.setVisibility(View.GONE);
            DateEnd.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefaultData(ReportQueryBean defaultData) {

        try {
            // The saved English operator is mapped back to its Chinese state. If that lookup
            // throws, the exception is printed and no field changes.
            operatorState = OperatorEng2Cn.getString(defaultData.getOperator());
            if (operatorState.equals("时间段")) {
                dataData = defaultData.getStartValue();
                dataEndData = defaultData.getEndValue();
            } else if (operatorState.equals("等于") || operatorState.equals("不等于")
                    || operatorState.equals("大于") || operatorState.equals("小于")
                    || operatorState.equals("大于等于") || operatorState.equals("小于等于")) {
                // For comparison operators the saved end value is ignored, and any earlier end
                // date stays.
                dataData = defaultData.getStartValue();
            }
            updataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Both rows share this listener; the tag passed to the dialog tells getViewValue which
        // field to fill.
        if (v == Date) {
            MessageBox.showDatePockerDialog(mContext, mContext.getResources().getString(R.string.ok),
                    mContext.getResources().getString(R.string.cancel), mQueryColumnsEntity.getHeader(), this, "DATA");
        } else if (v == DateEnd) {
            MessageBox.showDatePockerDialog(mContext, mContext.getResources().getString(R.string.ok),
                    mContext.getResources().getString(R.string.cancel), mQueryColumnsEntity.getHeader(), this, "DATAEND");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
    }

    @Override
    public void getViewValue(String viewID, String value) {
        // Unknown tags change nothing, but the view is still refreshed.
        if (viewID.equals("DATA")) {
            dataData = value;
        } else if (viewID.equals("DATAEND")) {
            dataEndData = value;
        }
        updataView();
    }

    @Override
    public void onBindFieldView(ReportViewHolder viewHolder) {
        // The holder must be a CalendarFieldHolder, or this cast throws.
        CalendarFieldHolder holder = (CalendarFieldHolder) viewHolder;

        Date = holder.getData();
        Date.setOnClickListener(this);
        DateEnd = holder.getDataEnd();
        DateEnd.setOnClickListener(this);

        dataTV = holder.getDataTV();
        dataEndTV = holder.getDataEndTV();

        // Sets up a picker with initial values 2000, 1, 1, years limited to 1910–2037, vibration
        // taken from isVibrate, and no close on a single day tap.
        datePickerDialog = DatePickerDialog.newInstance(this, 2000,
                1, 1);

        datePickerDialog.setVibrate(isVibrate);
        datePickerDialog.setYearRange(1910, 2037);
        datePickerDialog.setCloseOnSingleTapDay(false);
        updataView();
    }

    /**
     * Holds the calendar widget's views for a report row; its list and event callbacks do nothing.
     */
    public static class CalendarFieldHolder extends ReportViewHolder {

        RelativeLayout Data, DataEnd;
        TextView dataTV, dataEndTV;

        public CalendarFieldHolder(View itemView) {
            super(itemView);
        }

        protected void initView(final View itemView) {
            LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_view_report_calendar, null, false);
            // These lookups go through the inflated view, so they work before it is attached to
            // the row.
            Data = (RelativeLayout) view.findViewById(R.id.RL_Data);
            DataEnd = (RelativeLayout) view.findViewById(R.id.RL_DataEnd);
            dataTV = (TextView) view.findViewById(R.id.calender_text);
            dataEndTV = (TextView) view.findViewById(R.id.calendarEnd_text);

            JZIconTextView icon_DataTV = (JZIconTextView) view.findViewById(R.id.icontext_Data);
            icon_DataTV.setText(icon_DataTV.getTextCode("icon-calendar"));
            // Both calendar icons are sized 8 below the global icon text size resource.
            icon_DataTV.setTextSize(itemView.getContext().getResources().getInteger(R.integer.JZ_Global_Icon_Text_Size) - 8);

            JZIconTextView icon_DataEndTV = (JZIconTextView) view.findViewById(R.id.icontext_DataEnd);
            icon_DataEndTV.setText(icon_DataTV.getTextCode("icon-calendar"));
            icon_DataEndTV.setTextSize(itemView.getContext().getResources().getInteger(R.integer.JZ_Global_Icon_Text_Size) - 8);

            LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            // Attaching the inflated layout to view_bg puts the date rows into the report row.
            bg.addView(view);

        }

        protected void editValueReturn(String elementName, String type, String value) {

        }

        @Override
        protected void updataView() {

        }

        public TextView getDataTV() {
            return dataTV;
        }

        public void setDataTV(TextView dataTV) {
            this.dataTV = dataTV;
        }

        public TextView getDataEndTV() {
            return dataEndTV;
        }

        public void setDataEndTV(TextView dataEndTV) {
            this.dataEndTV = dataEndTV;
        }

        public RelativeLayout getData() {
            return Data;
        }

        public void setData(RelativeLayout data) {
            Data = data;
        }

        public RelativeLayout getDataEnd() {
            return DataEnd;
        }

        public void setDataEnd(RelativeLayout dataEnd) {
            DataEnd = dataEnd;
        }

        public Context getContext() {

            return null;
        }

        public void register() {

        }

        public void unregister() {

        }

        public void onDestroy() {

        }

        public void onEventMainThread(EventOrder e) {

        }


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }
}

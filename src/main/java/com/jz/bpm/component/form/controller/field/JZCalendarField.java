/*
 * Presents a form field that holds a date, and for some timeZone modes also a time, keeping it in
 * step with form events, two picker dialogs and a JZCalendarFieldData model. Bus events addressed
 * to the field's ViewID, or to a linked passive-value rule, load or replace the value. Picker
 * results and bus events both end in setData, which formats the model's dateTime, saves it, and
 * lets updataView copy the model's texts into the bound views. The inside and outside paths then
 * call dataRelation so dependent fields can react. The model's dateTime must be updated before
 * setData runs, because setData formats that field rather than the value it is given.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZCalendarFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.ViewUtil;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

public class JZCalendarField extends JZBaseView implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, JZDefaultCallbackListener {

    public final String TAG = "JZCalendar";
    public final String TYPE = "VIEW";

    /**
     * Model created in initBaseViewData. Every read or write of the date and time goes through it,
     * and it is the source for both display texts.
     */
    JZCalendarFieldData mFieldData;
    /* Components */
    RelativeLayout Data;
    /**
     * These row views are taken from the holder in onBindFieldView and stay null before that. Time
     * is hidden for date-only fields.
     */
    RelativeLayout Time;
    TextView calenderText;
    TextView timePickerText;
    JZIconTextView iconTextViewData;
    JZIconTextView iconTextViewTime;

    /**
     * Passed to both picker dialogs. It starts false and nothing in this class changes it.
     */
    boolean isVibrate = false;

    public JZCalendarField(Context context, FormTplDataFieldsBean FieldsBean, String fatherType, String formID) {
        super(context, FieldsBean, fatherType, formID);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Reacts when the event targets this field directly. It also reacts when the event carries
        // a non-empty ID link, its ID equals this field's passive value rule, and the link
        // contains the field's passive value controller.
        if (event.getID().equals(ViewID) || ((event.getIDLink() != null && event.getIDLink().size() > 0 && event.getID().equals(mFieldsBean.getPassiveValueRule())) &&
                ViewUtil.isExistViewIDLink(event.getIDLink(), mFieldsBean.getPassiveValueController()))) {
            // The model is loaded first so setData can format its dateTime, then the relations
            // run. A failure inside initData is printed, and the field still saves and relates
            // whatever the model then holds.
            if (event.getOrder().equals("INIT_RUN")) {// Initialize the data and perform a relational data operation
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                try {
                    mFieldData.initData(formDataItemBean.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataByInside(formDataItemBean.getValue());
            } else if (event.getOrder().equals("INIT")) {// Data initialization with auto fill disabled
                // Same steps as INIT_RUN, but auto fill is switched off while the relations run
                // and switched back on afterwards.
                isRunAutoFill = false;
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                try {
                    mFieldData.initData(formDataItemBean.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setDataByInside(formDataItemBean.getValue());
                isRunAutoFill = true;
            } else if (event.getOrder().equals("SET")) {// SET data
                // A new ID link replaces the stored one only when the event carries one. A null or
                // empty value is ignored, so SET never clears the field.
                if (event.getIDLink() != null) {
                    IDLink = event.getIDLink();
                }
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                if (formDataItemBean.getValue() != null && !"".equals(formDataItemBean.getValue())) {
                    setDataByOutside(formDataItemBean.getValue());
                }
            }
            // Updates the model and the view without calling dataRelation, so no dependent field
            // is notified. This is a separate if, but the order strings all differ, so at most one
            // branch runs per event.
            if (event.getOrder().equals("SET_ONLY")) {// SET data
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                mFieldData.updataCalendar(formDataItemBean.getValue().toString());
                setData(formDataItemBean.getValue());
            }
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void updataView() {
        // Nothing is drawn while the field is off the window. The text views are also checked
        // because they are null until onBindFieldView.
        if (isOnWindow()) {
            if (calenderText != null) {
                String dataTime = mFieldData.getCalenderText();
                calenderText.setText(dataTime);
            }
            if (timePickerText != null) {
                String dataTime = mFieldData.getTimeText();
                timePickerText.setText(dataTime);
            }
            updataChangeView();
        }
    }

    /**
     * The acquisition field specifies the return value of the view's data
     *
     * @return
     */
    @Override
    protected String returnViewValue() {
        // setEmpty uses this to push the cleared model value outward.
        return mFieldData.returnViewValue().toString();
    }

    /**
     * Updates the data from inside the view and runs the data relation
     *
     * @param value
     */
    @Override
    public void setDataByInside(Object value) {
        // This does not touch the model's calendar, so callers must already have set dateTime
        // through initData, updataDate or updataTime. The relation then receives the model's
        // formatted value, not the argument.
        mTriggerType = "INSIDE";
        setData(value);
        dataRelation(mFieldData.returnViewValue().toString(), mTriggerType);
    }


    /**
     * The field control is used to change data, update the external data, and update the view
     *
     * @param
     */
    @Override
    public void setDataByOutside(Object value) {
        if (mFieldData != null) {
            mTriggerType = "OUTSIDE";
            // updataCalendar must run before setData, because setData formats mFieldData.dateTime
            // and only tests the text it receives for emptiness.
            mFieldData.updataCalendar(value.toString());
            setData(value);
            dataRelation(value.toString(), mTriggerType);
        }
    }

    /**
     * Save updated data
     *
     * @param value
     */
    @Override
    public void setData(Object value) {
        // The argument only decides between empty and non-empty. A non-empty value is replaced by
        // the model's dateTime in one of two patterns.
        String valueS = value.toString();
        String timeZone = mFieldsBean.getTimeZone();

        if (!StringUtil.isNull(valueS)) {
            // These five timeZone modes carry a time, so the value gets the yyyy-MM-dd HH:mm:ss
            // pattern. Any other mode, including null, keeps only yyyy-MM-dd. onBindFieldView
            // checks the same five modes to show the time row, so the two lists must stay in step.
            if (timeZone != null && (timeZone.equals("fulltime") || timeZone.equals("hour")
                    || timeZone.equals("halfhour") || timeZone.equals("quarter") || timeZone.equals("hourminute"))) {
                valueS = mFieldData.dateTime.toString("yyyy-MM-dd HH:mm:ss");
            } else {
                valueS = mFieldData.dateTime.toString("yyyy-MM-dd");
            }
        }
        // An empty value reaches the model unchanged, which is how the field is cleared.
        mFieldData.saveViewData(valueS);
        updataView();
    }

    /**
     * Empty field data
     */
    @Override
    public void setEmpty() {
        // Clears the model and the item bean, then sends the cleared value out through
        // setDataByOutside so dependent fields see the change. setEmptyOnly below only clears and
        // redraws.
        mFieldData.setEmpty();
        mFormDataItemBean = new FormDataItemBean();
        setDataByOutside(returnViewValue());
    }

    @Override
    public void setEmptyOnly() {
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        // Builds the model that every other method uses, from the template bean and this field.
        mFieldData = new JZCalendarFieldData(mFieldsBean, this);
        return mFieldData;
    }

    private void updataDate(int year, int month, int day) {
        mFieldData.updataDate(year, month, day);
    }

    private void updataTime(int hourOfDay, int minute, int second) {
        mFieldData.updataTime(hourOfDay, minute, second);
    }

    @Override
    public void onClick(View v) {
        if (mContext != null && mFieldsBean != null && mFieldData != null) {
            // Data opens the date picker and Time the time picker. Taps are ignored until the
            // context, template bean and model all exist.
            if (v == Data) {
                showDataPickerDialog();
            }
            if (v == Time) {
                showTimePickerDialog();
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // viewId is static and shared by every field. showDataPickerDialog sets it to this field's
        // ID, so only the field that opened the dialog accepts the result. The month is converted
        // back with outDialogMonth, mirroring the intoDialogMonth used when the dialog opened.
        if (DatePickerDialog.viewId.equals(mFieldsBean.getId())) {
            updataDate(year, DatePickerDialog.outDialogMonth(month), day);
            setDataByInside(mFieldData.returnViewValue());
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {
        // Uses the same static viewId check as onDateSet. After the model's time is updated,
        // setDataByInside formats the full value and runs the relations.
        if (TimePickerDialog.viewId.equals(mFieldsBean.getId())) {
            updataTime(hourOfDay, minute, second);
            setDataByInside(mFieldData.returnViewValue());
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        CalendarFieldHolder calendarFieldHolder = (CalendarFieldHolder) holder;
        if (mFieldsBean != null) {
            // The holder's views are cached here so onClick can compare the tapped view with Data
            // and Time, and updataView can write the texts.
            Data = calendarFieldHolder.getData();
            Data.setOnClickListener(this);
            Time = calendarFieldHolder.getTime();
            Time.setOnClickListener(this);
            calenderText = calendarFieldHolder.getCalenderText();
            calenderText.setHint(mContext.getResources().getString(R.string.choose_data));
            timePickerText = calendarFieldHolder.getTimePickerText();
            timePickerText.setHint(mContext.getResources().getString(R.string.choose_time));
            iconTextViewData = calendarFieldHolder.getIconTextViewData();
            iconTextViewTime = calendarFieldHolder.getIconTextViewTime();
            //The setting field contains time
            if (mFieldsBean.getTimeZone() != null && (mFieldsBean.getTimeZone().equals("fulltime") || mFieldsBean.getTimeZone().equals("hour") || mFieldsBean.getTimeZone().equals("hourminute") || mFieldsBean.getTimeZone().equals("halfhour") || mFieldsBean.getTimeZone().equals("quarter"))) {
                // Reached for the same five timeZone modes that make setData keep a time.
                // Otherwise the time row is hidden and not clickable.
                Time.setClickable(true);
                Time.setVisibility(View.VISIBLE);
            } else {
                Time.setClickable(false);
                Time.setVisibility(View.GONE);
            }
            updataView();
        }
    }

    private void showDataPickerDialog() {
        //Open the date view
        if (mContext instanceof JZBaseActivity) {
            // Only a JZBaseActivity context is used, because the dialog is shown through its
            // support fragment manager. With any other context the tap does nothing. The dialog
            // opens at the model's current date, with the month converted by intoDialogMonth.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    JZCalendarField.this,
                    mFieldData.getYear(),
                    DatePickerDialog.intoDialogMonth(mFieldData.getMonthOfYear()),
                    mFieldData.getDayOfMonth(),
                    isVibrate);
            datePickerDialog.setVibrate(isVibrate);
            datePickerDialog.setYearRange(1910, 2037);
            datePickerDialog.setCloseOnSingleTapDay(false);
            // Must be set before show so that onDateSet recognises the result as this field's.
            DatePickerDialog.viewId = mFieldsBean.getId();
            datePickerDialog.setData(mFieldData.getYear(), DatePickerDialog.intoDialogMonth(mFieldData.getMonthOfYear()), mFieldData.getDayOfMonth());
            JZBaseActivity activity = (JZBaseActivity) mContext;
            datePickerDialog.show(activity.getSupportFragmentManager(), "DATEPICKER_TAG");
        }
    }

    private void showTimePickerDialog() {
        if (mContext instanceof JZBaseActivity) {
            // The dialog receives the field's timeZone mode together with the model's current
            // hour, minute and second.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                    JZCalendarField.this,
                    mFieldData.getHourOfDay(),
                    mFieldData.getMinuteOfHour(),
                    mFieldData.getSecondOfMinute(),
                    false,
                    false,
                    mFieldsBean.getTimeZone()
            );
            timePickerDialog.setVibrate(isVibrate);
            timePickerDialog.setCloseOnSingleTapMinute(false);
            // Same static handshake as the date picker, checked in onTimeSet.
            TimePickerDialog.viewId = mFieldsBean.getId();
            timePickerDialog.setStartTime(mFieldData.getHourOfDay(), mFieldData.getMinuteOfHour(), mFieldData.getSecondOfMinute());
            JZBaseActivity activity = (JZBaseActivity) mContext;
            timePickerDialog.show(activity.getSupportFragmentManager(), "TIMEPICKER_TAG");
        }
    }

    /**
     * Holds the row views of a calendar field. They are found once in initView and handed to
     * JZCalendarField by onBindFieldView.
     */
    public static class CalendarFieldHolder extends FormViewHolder {

        RelativeLayout Data;
        RelativeLayout Time;
        TextView calenderText;
        TextView timePickerText;
        JZIconTextView iconTextViewData;
        JZIconTextView iconTextViewTime;

        public CalendarFieldHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The calendar layout is added to the shared view_bg container first, so the
            // findViewById calls on itemView below can reach its children.
            View view = ((LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_view_calendar_text, null, false);
            LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            bg.addView(view);
            Data = (RelativeLayout) itemView.findViewById(R.id.RL_Data);
            Time = (RelativeLayout) itemView.findViewById(R.id.RL_Time);
            calenderText = (TextView) itemView.findViewById(R.id.calender_text);
            timePickerText = (TextView) itemView.findViewById(R.id.timePicker_text);
            iconTextViewData = (JZIconTextView) itemView.findViewById(R.id.icontext_Data);
            iconTextViewData.setText(iconTextViewData.getTextCode("icon-calendar"));
            iconTextViewData.setTextSize(itemView.getContext().getResources().getInteger(R.integer.JZ_Global_Icon_Text_Size) - 2);
            iconTextViewTime = (JZIconTextView) itemView.findViewById(R.id.icontext_Time);
            iconTextViewTime.setText(iconTextViewData.getTextCode("icon-clock"));
            iconTextViewTime.setTextSize(itemView.getContext().getResources().getInteger(R.integer.JZ_Global_Icon_Text_Size) - 1);
        }

        @Override
        public void setViewEnable(boolean isEnable) {
            super.setViewEnable(isEnable);
            // Enabling or disabling both rows also allows or blocks their clicks, and with them
            // the pickers.
            Data.setEnabled(isEnable);
            Time.setEnabled(isEnable);
        }

        public TextView getCalenderText() {
            return calenderText;
        }

        public TextView getTimePickerText() {
            return timePickerText;
        }

        public JZIconTextView getIconTextViewData() {
            return iconTextViewData;
        }

        public JZIconTextView getIconTextViewTime() {
            return iconTextViewTime;
        }

        public RelativeLayout getData() {
            return Data;
        }

        public RelativeLayout getTime() {
            return Time;
        }
    }
}

/*
 * Shows a form field of control type 3 with app field label 0 as a date cell, plus an optional
 * time cell, inside a grouped RecyclerView, and edits the field through date and time pickers. The
 * delegate matches the item, inflates the layout and binds a holder. The holder parses the stored
 * string into a Date, fills the date and time texts, then uses the field's time zone setting to
 * decide whether the time cell is shown. A tap opens a picker seeded with that Date, and the
 * picked result is written back to the field model as a string. One FormPickerView, built in the
 * constructor, serves every holder of this delegate.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormPickerView;
import com.prinonor.bpm.utils.DateTimeUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * FormCalendarDelegate2 extends this class and keeps its binding and holder; it changes only the
 * label value it matches and the layout it inflates.
 */
public class FormCalendarDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    /**
     * Built once per delegate and shared by every holder it binds; each tap passes a new listener
     * tied to the tapped holder's field model.
     */
    private FormPickerView formPickerView;

    public FormCalendarDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener listener) {
        super(fragment, appContext, listener);
        formPickerView = new FormPickerView(appContext);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int groupPosition) {
        // position selects the group and groupPosition selects the field inside it; both must be
        // in range, or get throws.
        JZFormData item = items.get(position).getFormDataList().get(groupPosition);
        JZFormFieldCellModel formData = item.getFormData();
        // This delegate takes label 0 of control type 3, and FormCalendarDelegate2 takes label 1,
        // so the two never match the same item.
        return formData.getControlTypes() == 3 && formData.getAppFieldLabel() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied; the
        // subclass passes the parent instead.
        return new FormCalendarDelegate.FormCalendarViewHolder(
                layoutInflater.inflate(R.layout.field_calendar, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int groupPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        JZFormFieldCellModel formData = items.get(position).getFormDataList().get(groupPosition).getFormData();
        FormCalendarDelegate.FormCalendarViewHolder calendarViewHolder = (FormCalendarViewHolder) holder;
        calendarViewHolder.setData(formData);
        onBindBaseViewHolder(items, position, groupPosition, holder);
    }

    @Override
    public void destroy() {

    }

    private boolean isShowCalendar;

    /**
     * An inner class, so clicks can reach the delegate's shared picker and appContext. It keeps
     * the last parsed Date and the dateOnly flag between binding and clicks.
     */
    class FormCalendarViewHolder extends FormGroupBaseHolder implements View.OnClickListener {

        TextView dateText;
        LinearLayout dateContent;
        TextView timeText;
        LinearLayout timeContent;
        private JZFormFieldCellModel fieldModel;
        /**
         * The Date shown in the cells and used to seed both pickers. It falls back to the current
         * time when the value is empty or cannot be parsed.
         */
        private Date date;
        private String timeZone;
        /**
         * Set by checkTimeZone on every bind. When it is true, the date picker stores only
         * "yyyy-MM-dd" and the time cell stays hidden.
         */
        private boolean dateOnly;
        private JZIconTextView advanceFunctionsIcon;

        public FormCalendarViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.date_text);
            dateContent = itemView.findViewById(R.id.date_content);
            timeText = itemView.findViewById(R.id.time_text);
            timeContent = itemView.findViewById(R.id.time_content);
            advanceFunctionsIcon = itemView.findViewById(R.id.advance_functions_icon);

            dateContent.setOnClickListener(this);
            timeContent.setOnClickListener(this);
            advanceFunctionsIcon.setOnClickListener(this);
        }


        @Override
        public void setValueTextColor(int color) {
            dateText.setTextColor(color);
            timeText.setTextColor(color);
        }

        @Override
        public void setValueTextBold(boolean isBold) {
            // Only the date text is made bold; the time text keeps its normal weight.
            dateText.getPaint().setFakeBoldText(isBold);
        }

        public void setData(JZFormFieldCellModel formData) {
            // Texts, hints and time cell visibility are cleared first, because a recycled holder
            // would otherwise still show the previous field's state.
            dateText.setText("");
            timeText.setText("");
            dateText.setHint("");
            timeText.setHint("");
            timeContent.setVisibility(View.GONE);
            fieldModel = formData;
            // The cast assumes the stored value is a String or null; any other type throws
            // ClassCastException.
            String value = (String) fieldModel.getValue();
            advanceFunctionsIcon.setVisibility(View.GONE);
            boolean enableAdvanceFunctions = fieldModel.getEnableAdvanceFunctions();
            // The default is now. It stays now when the value is empty, when it matches neither
            // branch below, or when parsing fails (the exception is only printed).
            date = Calendar.getInstance().getTime();
            if (value != null && !value.isEmpty()) {
                // A slash means the month/day/year form with a full time part; a slash value
                // without a time fails to parse and keeps the current time.
                if (value.contains("/")) {
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    try {
                        date = format.parse(value);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (value.contains("-")) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    if (value.contains(":")) {
                        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    }
                    try {
                        date = format.parse(value);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                }
                // Both cells are filled from the same Date, so a date-only value such as
                // "yyyy-MM-dd" parses to midnight and the time text reads 00:00:00.
                String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(date);
                dateText.setText(dateFormat);

                String timeFormat = new SimpleDateFormat("HH:mm:ss").format(date);
                timeText.setText(timeFormat);
            }

            // Must run after the texts are filled, because it sets hints and time cell visibility
            // from the raw value and the time zone.
            checkTimeZone();
        }


        @Override
        public void onClick(View view) {
            // A disabled field ignores every tap, including taps on the advanced-functions icon.
            if (!fieldModel.isEnable()) {
                return;
            }
            // The picker opens at the Date parsed during the last bind, or at now.
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);
            int resId = view.getId();
            if (resId == R.id.date_content) {
                // 切换至年月日视图
                FormPickerView.DatePickerViewListener datePickerViewListener = new FormPickerView.DatePickerViewListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // This listener only writes the model value; it does not update the text
                        // views itself.
                        String dateString = DateTimeUtil.dateToString(date, "yyyy-MM-dd");
                        // In date-only mode the value is just the date. Otherwise the time text
                        // currently shown is appended after a space, giving "yyyy-MM-dd HH:mm:ss".
                        if (dateOnly) {
                            fieldModel.setValue(dateString);
                        } else {
                            fieldModel.setValue(dateString + " " + timeText.getText().toString());
                        }
                    }

                    @Override
                    public void onReset() {
                        // Reset clears the stored value completely; it does not restore the
                        // earlier one.
                        fieldModel.setValue(null);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                };
                formPickerView.showDatePickerView(selectedDate, datePickerViewListener);
            } else if (resId == R.id.time_content) {
                // The time zone setting also chooses the picker's granularity. A name outside the
                // five cases leaves option null.
                String currentTimeZone = fieldModel.getTimeZone();
                TimePickerView.TimeOption option = null;
                switch (currentTimeZone) {
                    case "hour":
                        option = TimePickerView.TimeOption.HOUR;
                        break;
                    case "halfhour":
                        option = TimePickerView.TimeOption.HALFHOUR;
                        break;
                    case "quarter":
                        option = TimePickerView.TimeOption.QUARTER;
                        break;
                    case "hourminute":
                        option = TimePickerView.TimeOption.HOURMINUTE;
                        break;
                    case "fulltime":
                        option = TimePickerView.TimeOption.FULLTIME;
                        break;
                }
                FormPickerView.TimePickerViewListener timePickerViewListener = new FormPickerView.TimePickerViewListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        //根据选择的时间构造一个时间字符串
                        String time = new SimpleDateFormat("HH:mm:ss").format(date);
                        Date defaultDate = Calendar.getInstance().getTime();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            //初始化一个默认时间对象
                            defaultDate = format.parse(time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String dateString = format.format(defaultDate);
                        // When a value already exists, its date part is kept and only the time is
                        // replaced; when there is none, the date comes from defaultDate.
                        Object itemValue = fieldModel.getValue();
                        if (itemValue == null || itemValue.toString().trim().length() == 0) {
                            //没有原始值
                        } else {
                            String itemDateTime = fieldModel.getValue().toString();
                            String[] splitArr = itemDateTime.split(" ");
                            // The first split piece is the text before the first space. A value
                            // with no space is kept whole, so a date-only value simply gains the
                            // new time.
                            dateString = splitArr[0];
                        }
                        dateString += " " + time;
                        fieldModel.setValue(dateString);
                    }
                    @Override
                    public void onReset() {
                        fieldModel.setValue(null);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                };
                // Uses the same seed Date as the date picker, so the time wheel starts at the time
                // parsed from the value.
                formPickerView.showTimePickerView(selectedDate, option, timePickerViewListener);
            } else if ( resId ==  R.id.advance_functions_icon) {
                ToastControl.showToast(appContext, "click advanceFunctionsIcon");
            }
        }


        /**
         * The five recognised names mean date plus time; any other name, or no name, means date
         * only. Hints appear only for an enabled field with no value: "yyyy-mm-dd" and "hh:mm:ss"
         * in date-time mode, and in date-only mode the field's empty text, or "yyyy-mm-dd" when
         * that is empty.
         */
        private void checkTimeZone() {
            timeZone = fieldModel.getTimeZone();
            String dateStr = (String) fieldModel.getValue();
            if (JZCommonUtil.checkNotNull(timeZone)) {
                if ("hour".equals(timeZone)
                        || "halfhour".equals(timeZone)
                        || "quarter".equals(timeZone)
                        || "hourminute".equals(timeZone)
                        || "fulltime".equals(timeZone)) {
                    dateOnly = false;
                    timeContent.setVisibility(View.VISIBLE);
                    if (!JZCommonUtil.checkNotNull(dateStr) && fieldModel.isEnable()) {
                        dateText.setHint("yyyy-mm-dd");
                        timeText.setHint("hh:mm:ss");
                    }
                } else {
                    dateOnly = true;
                    timeContent.setVisibility(View.GONE);
                    if (!JZCommonUtil.checkNotNull(dateStr) && fieldModel.isEnable()) {
                        if (!TextUtils.isEmpty(fieldModel.getEmptyText())) {
                            dateText.setHint(fieldModel.getEmptyText());
                        }else {
                            dateText.setHint("yyyy-mm-dd");
                        }
                    }
                }
            } else {
                dateOnly = true;
                timeContent.setVisibility(View.GONE);
                if (!JZCommonUtil.checkNotNull(dateStr) && fieldModel.isEnable()) {
                    if (!TextUtils.isEmpty(fieldModel.getEmptyText())) {
                        dateText.setHint(fieldModel.getEmptyText());
                    }else {
                        dateText.setHint("yyyy-mm-dd");
                    }
                }
            }
        }


    }


}

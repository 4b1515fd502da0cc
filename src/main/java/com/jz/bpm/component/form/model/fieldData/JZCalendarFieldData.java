/*
 * Tracks a date/time form field as two Joda DateTime values, the edited one and the original, plus
 * a flag for whether each is empty. initData parses the stored text into both by trying four
 * patterns in turn. The update methods and updataCalendar change only the edited value. isChange
 * first compares the empty flags and compares the two instants only when both are set.
 * returnViewValue formats the edited value with or without the time of day, depending on the field
 * bean's time style.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class JZCalendarFieldData extends JZBaseViewData {

    //表单存储的new时间
    public DateTime dateTime = new DateTime();
    //原始数据的时间
    public DateTime olsDateTime = new DateTime();

    /**
     * Both flags start true, so a field that initData never fills, or fills with an empty string,
     * counts as empty on both sides.
     */
    boolean isEmptyOld = true;//用于判断原数据是否为空
    boolean isEmptyNew = true;//用于判断修改数据是否为空

    public JZCalendarFieldData(FormTplDataFieldsBean fieldsBean, JZDefaultCallbackListener callback) {
        super(fieldsBean, callback);
    }

    @Override
    public void onEvent(EventOrder eventOrder) {

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {

    }

    @Override
    public Object returnViewValue() {
        String value;
        if (isEmptyNew) {
            value = "";
        } else {
            // Only the styles fulltime, hour, halfhour, quarter and hourminute produce "yyyy-MM-dd
            // HH:mm:ss". A null or any other style produces the date alone, and an empty field
            // returns "".
            String timeStyle = mFieldsBean.getTimeZone();
            if (timeStyle != null && (timeStyle.equals("fulltime") || timeStyle.equals("hour") || timeStyle.equals("halfhour") || timeStyle.equals("quarter") || timeStyle.equals("hourminute"))) {
                value = dateTime.toString("yyyy-MM-dd HH:mm:ss");
            } else
                value = dateTime.toString("yyyy-MM-dd");
        }
        return value;
    }

    @Override
    public void initData(Object oldData) throws Exception {
        String value = oldData.toString();
        if (value != null) {
            try {
                if (!value.equals("")) {
                    // The flags are cleared before parsing, so if the first pattern fails they
                    // stay false while the fallbacks run. They return to true only if all four
                    // patterns fail.
                    isEmptyOld = false;
                    isEmptyNew = false;
                    dateTime = DateTime.parse(value, DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss"));
                    olsDateTime = DateTime.parse(value, DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss"));
                }
            } catch (Exception e) {
                // Patterns are tried in this order: MM/dd/yyyy HH:mm:ss, yyyy-MM-dd HH:mm:ss,
                // yyyy-MM-dd, yyyy/MM/dd HH:mm:ss. Text in yyyy-MM-dd form fails the first two and
                // is parsed by the third.
                try {
                    dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    olsDateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                } catch (Exception e2) {
                    try {
                        dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd"));
                        olsDateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd"));
                    } catch (Exception e3) {
                        try {
                            dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss"));
                            olsDateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss"));
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            isEmptyOld = true;
                            isEmptyNew = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isChange() {
        boolean isChange;
        // If neither side has a value, there is no change. If exactly one side has a value, that
        // counts as a change. Only when both are set are the instants compared, down to the
        // millisecond.
        if (isEmptyNew && isEmptyOld) {
            isChange = false;
        } else if ((isEmptyOld && !isEmptyNew) || (!isEmptyOld && isEmptyNew)) {
            isChange = true;
        } else {
            isChange = !dateTime.isEqual(olsDateTime);
            if (isChange) {
                LoggerUtil.v("控件值修改", "新值：" + dateTime.toString() + ",原始值：" + olsDateTime.toString());
            }
        }
        return isChange;
    }

    @Override
    public void setEmpty() {
        isEmptyNew = true;
        isEmptyOld = true;
        // Both times are reset to now and both flags to true, so the saved view value is "" and
        // isChange reports no change.
        dateTime = new DateTime();
        olsDateTime = new DateTime();
        saveViewData(returnViewValue().toString());
    }

    /**
     * 仅获取年月日显示的字符串
     */
    public String getCalenderText() {
        String value = "";
        if (isEmptyNew) {
        } else {
            value = dateTime.toString("yyyy-MM-dd");
        }
        return value;
    }

    /**
     * 仅获取时分秒显示的字符串
     */
    public String getTimeText() {
        String value = "";
        if (isEmptyNew) {
        } else {
            value = dateTime.toString("HH:mm:ss");
        }
        return value;
    }


    /**
     * The time of day is kept and only the date is replaced. Joda takes a month of 1 to 12 and
     * throws on an invalid date.
     */
    public void updataDate(int year, int monthOfYear, int dayOfMonth) {
        isEmptyNew = false;
        dateTime = dateTime.withDate(year, monthOfYear, dayOfMonth);
    }

    public void updataTime(int hourOfDay, int minuteOfHour, int secondOfMinute) {
        isEmptyNew = false;
        // The date is kept and milliseconds are zeroed, so a value entered here equals a value
        // parsed from text with whole seconds.
        dateTime = dateTime.withTime(hourOfDay, minuteOfHour, secondOfMinute, 0);
    }

    public void updataCalendar(String value) {
        saveData(value);
    }

    /**
     * Null or empty input leaves dateTime and the flag unchanged. If the last pattern also fails,
     * its exception is not caught and propagates out of updataCalendar. Neither this method nor
     * the update methods call saveViewData.
     */
    private void saveData(String value) {
        try {
            //MM/dd/yyyy HH:mm:ss
            if (value != null && !value.equals("")) {
                isEmptyNew = false;
                dateTime = DateTime.parse(value, DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss"));
            }
        } catch (Exception e) {
            try {
                dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e2) {
                try {
                    dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd"));
                } catch (Exception e3) {
                    dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss"));
                }
            }
        }
    }

    public int getYear() {
        return dateTime.getYear();
    }

    public int getMonthOfYear() {
        return dateTime.getMonthOfYear();
    }

    public int getDayOfMonth() {
        return dateTime.getDayOfMonth();
    }

    public int getHourOfDay() {
        return dateTime.getHourOfDay();
    }

    public int getMinuteOfHour() {
        return dateTime.getMinuteOfHour();
    }

    public int getSecondOfMinute() {
        return dateTime.getSecondOfMinute();
    }
}

// Stand-in for Android-PickerView 3.x TimePickerView (with the app's TimeOption): year/month/day/hour/minute/second wheels in a dialog; returnData hands the picked Date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Which minutes and seconds can be picked: whole hours, half hours, quarter hours, any minute,
     * or any minute and second.
     */
    public enum TimeOption {
        HOUR, HALFHOUR, QUARTER, HOURMINUTE, FULLTIME
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar startDate;
        private Calendar endDate;
        private int cancelColor;
        private int submitColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /**
         * Which of year, month, day, hour, minute and second are shown.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The wheels are text fields, so they have no wrap-around to set.
         */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener timeSelectListener;
    private final WheelView[] wheels = new WheelView[6];
    private final int startYear;

    public TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, null, null, builder.cancelColor, builder.submitColor);
        timeSelectListener = builder.timeSelectListener;
        String[] names = {"year", "month", "day", "hour", "min", "second"};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = findWheel(names[i]);
            wheels[i].setLabel(builder.labels[i]);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        // This stub takes only the years from the range, so every month and day of the first and
        // last year can be picked; the library also bounds the month and day wheels at both ends
        // of the range.
        startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        wheels[0].setItems(numbers(startYear, endYear, 1));
        wheels[1].setItems(numbers(1, 12, 1));
        // The day wheel always holds 1 to 31 in this stub, while the library changes its length
        // with the chosen month and year.
        wheels[2].setItems(numbers(1, 31, 1));
        wheels[3].setItems(numbers(0, 23, 1));
        setTimeOption(null);
        setDate(Calendar.getInstance());
    }

    private static List<String> numbers(int from, int to, int step) {
        List<String> list = new ArrayList<>();
        for (int n = from; n <= to; n += step) {
            list.add(String.format(Locale.US, "%02d", n));
        }
        return list;
    }

    /**
     * Limits the minute and second wheels; null allows every minute and second.
     */
    public void setTimeOption(TimeOption timeOption) {
        int minuteStep = 1;
        boolean seconds = true;
        if (timeOption == TimeOption.HOUR) {
            minuteStep = 60;
        } else if (timeOption == TimeOption.HALFHOUR) {
            minuteStep = 30;
        } else if (timeOption == TimeOption.QUARTER) {
            minuteStep = 15;
        }
        if (timeOption != null && timeOption != TimeOption.FULLTIME) {
            seconds = false;
        }
        wheels[4].setItems(numbers(0, 59, minuteStep));
        wheels[5].setItems(seconds ? numbers(0, 59, 1) : numbers(0, 0, 1));
    }

    /**
     * Puts the wheels on this date; minutes and seconds round down to the nearest value the
     * wheels hold.
     */
    public void setDate(Calendar date) {
        if (date == null) {
            date = Calendar.getInstance();
        }
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - startYear);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE) * wheels[4].getItemsCount() / 60);
        wheels[5].setCurrentItem(date.get(Calendar.SECOND) * wheels[5].getItemsCount() / 60);
    }

    @Override
    public void returnData() {
        if (timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        // A day past the month's end (31 in April) becomes its last day.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calendar.set(Calendar.HOUR_OF_DAY, wheels[3].getCurrentItem());
        calendar.set(Calendar.MINUTE, wheels[4].getCurrentItem() * 60 / wheels[4].getItemsCount());
        calendar.set(Calendar.SECOND, wheels[5].getCurrentItem() * 60 / wheels[5].getItemsCount());
        // The view argument is always null in this stub, unlike the library, which passes the
        // clicked view.
        timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }
}

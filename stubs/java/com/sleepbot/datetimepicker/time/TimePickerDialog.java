// Stand-in for the app's fork of flavienlaurent datetimepicker TimePickerDialog: an androidx DialogFragment around android's TimePicker (plus a seconds wheel) that hands the picked time to the listener.
package com.sleepbot.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {

    /** Id of the field that opened the last dialog; the listener compares it with its own. */
    public static String viewId = "";

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener onTimeSetListener;
    private int hourOfDay;
    private int minute;
    private int second;
    private boolean is24HourMode;
    private boolean vibrate = true;
    private boolean closeOnSingleTapMinute;
    /**
     * The field's time style: "hour", "halfhour" and "quarter" round the minutes down to that step
     * and drop the seconds, "hourminute" drops the seconds, anything else keeps all three.
     */
    private String timeZone;

    public static TimePickerDialog newInstance(OnTimeSetListener onTimeSetListener, int hourOfDay, int minute, int second,
                                               boolean is24HourMode, boolean vibrate, String timeZone) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.onTimeSetListener = onTimeSetListener;
        dialog.setStartTime(hourOfDay, minute, second);
        dialog.is24HourMode = is24HourMode;
        dialog.vibrate = vibrate;
        dialog.timeZone = timeZone;
        return dialog;
    }

    public void setStartTime(int hourOfDay, int minute, int second) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.second = second;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * When set, picking a minute sets the time and closes the dialog at once.
     */
    public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) {
        this.closeOnSingleTapMinute = closeOnSingleTapMinute;
    }

    private int minuteStep() {
        if ("hour".equals(timeZone)) {
            return 60;
        } else if ("halfhour".equals(timeZone)) {
            return 30;
        } else if ("quarter".equals(timeZone)) {
            return 15;
        }
        return 1;
    }

    private boolean hasSeconds() {
        return minuteStep() == 1 && !"hourminute".equals(timeZone);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final TimePicker timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(is24HourMode);
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minute);
        final NumberPicker secondPicker = new NumberPicker(requireContext());
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(second);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int h, int m) {
                if (vibrate) {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                if (closeOnSingleTapMinute && m != minute) {
                    deliver(timePicker, secondPicker);
                    dismiss();
                }
            }
        });

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(timePicker);
        if (hasSeconds()) {
            content.addView(secondPicker);
        }
        return new AlertDialog.Builder(requireContext())
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(timePicker, secondPicker);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void deliver(TimePicker timePicker, NumberPicker secondPicker) {
        hourOfDay = timePicker.getHour();
        minute = timePicker.getMinute() / minuteStep() * minuteStep();
        second = hasSeconds() ? secondPicker.getValue() : 0;
        if (onTimeSetListener != null) {
            onTimeSetListener.onTimeSet(this, hourOfDay, minute, second);
        }
    }
}

// Stand-in for the com.jz datetimepicker library's DatePickerDialog: an AlertDialog holding its DatePicker; OK hands the picked date to the listener.
package com.jz.datetimepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jz.datetimepicker.widget.DatePicker;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    /**
     * @param monthOfYear 0-based, as in Calendar
     */
    public DatePickerDialog(Context context, int themeResId, final OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId);
        datePicker = new DatePicker(getContext());
        datePicker.init(year, monthOfYear, dayOfMonth, null);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    datePicker.clearFocus();
                    listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}

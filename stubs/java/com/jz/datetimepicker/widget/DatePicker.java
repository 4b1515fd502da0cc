// Stand-in for the com.jz datetimepicker library's DatePicker widget: android's DatePicker under the library's name.
package com.jz.datetimepicker.widget;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
    }
}

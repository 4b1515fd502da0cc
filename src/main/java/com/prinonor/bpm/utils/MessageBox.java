/*
 * Builds and shows four kinds of AlertDialog: a plain message, an OK/cancel confirmation, a
 * multi-select checkbox list and a date picker. Each method creates, configures and shows its own
 * dialog in one call, and no state is shared between the methods. Results go back either through
 * JZFieldViewValueListener.getViewValue(key, value) or by starting a Thread the caller supplies.
 * When okName or cancelName is null, the button label falls back to R.string.ok or
 * R.string.cancel.
 */
package com.prinonor.bpm.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.callback.JZFieldViewValueListener;

import java.util.ArrayList;

public class MessageBox {

    /**
     * Only this dialog uses R.style.DialogStyle. The positive button hands the same title and
     * message back to the listener, and the negative button has no listener, so clicking it only
     * closes the dialog.
     */
    public static void showDialog(Context context, final String title, final String message, final JZFieldViewValueListener listener){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context,R.style.DialogStyle);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(listener!=null){
                    listener.getViewValue(title,message);
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();

    }


    /**
     * The callbacks are Thread objects started on click, so their work runs off the UI thread.
     * Each one must not have been started before, because Thread.start throws
     * IllegalThreadStateException on a second start.
     */
    public static void showConfirmDialog(Context context,final String okName,final String cancelName,String title,String message,final Thread okCallBack ,final Thread cancelCallBack){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(okName == null ? context.getString(R.string.ok) : okName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(okCallBack!=null)okCallBack.start();
            }
        });
        dialog.setNegativeButton(cancelName == null ? context.getString(R.string.cancel) : cancelName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(cancelCallBack!=null)cancelCallBack.start();
            }
        });
        dialog.show();
    }


    /**
     * 复选框
     * @param mContext
     * @param okName
     * @param cancelName
     * @param title
     * @param listener
     */
    public static void showCheckboxDialog(Context mContext,String okName,String cancelName,String title,final JZFieldViewValueListener listener,ArrayList<String> checkboxs) {
        final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
        // A null or empty label list logs an error and returns without showing anything.
        if(checkboxs==null || checkboxs.size()==0){
            JZLogUtils.e("TAG","数据错误");
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Builds one CheckBox per label in list order, and checkBoxes keeps that order, so the
        // joined result follows the list order.
        for (String label : checkboxs) {
            CheckBox c = new CheckBox(mContext);
            c.setText(label);
            c.setLayoutParams(params);
            c.setTextSize(17);
            c.setPadding(25, 25, 25, 25);
            layout.addView(c);
            checkBoxes.add(c);
        }
        dialog.setTitle(title);
        dialog.setView(layout);
        // The no-op listeners only make the buttons appear. The real positive handler is attached
        // after show(), because getButton returns null before the dialog is shown. A View listener
        // set this way replaces the dialog's automatic dismiss, so the handler must dismiss the
        // dialog itself.
        dialog.setPositiveButton(okName==null?mContext.getString(R.string.ok):okName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        dialog.setNegativeButton(cancelName==null?mContext.getString(R.string.cancel):cancelName, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {}
        });
        final AlertDialog dlg = dialog.show();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the labels of the checked boxes with "|". For example, checking "A" and
                // "C" out of A, B, C gives "A|C", and checking none gives "".
                String valueCheckbox="";
                if(listener!=null){
                    for (int i=0;i<checkBoxes.size();i++) {
                        if (checkBoxes.get(i).isChecked()) {
                            String label = checkBoxes.get(i).getText().toString();
                            if (valueCheckbox.equals("")) {
                                valueCheckbox += label;
                            } else {
                                valueCheckbox += "|" + label;
                            }
                        }
                    }
                    // The key passed back is always the literal "CheckBox", whatever the dialog
                    // title is.
                    listener.getViewValue("CheckBox",valueCheckbox);
                }
                // The dialog is dismissed even when listener is null, so the OK button always
                // closes it.
                dlg.dismiss();
            }
        });
    }


    public static void showDatePockerDialog(final Context context, final String okName,
                                            final String cancelName, String title,final JZFieldViewValueListener listener,final String key) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context); // 初始化DatePicker
        // Hides the calendar view so that only the year, month and day fields are shown.
        datePicker.setCalendarViewShown(false);
        dialog.setTitle(title);
        dialog.setView(datePicker);
        dialog.setPositiveButton(okName==null? context.getString(R.string.ok):okName, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int year = datePicker.getYear();
                // DatePicker months are zero-based, hence the +1. Month and day are not
                // zero-padded, so a single-digit month or day appears as one digit.
                int month = datePicker.getMonth()+1;
                int day = datePicker.getDayOfMonth();
                String date = year+"-"+month+"-"+day;
                // The caller's key is returned together with the "year-month-day" string.
                listener.getViewValue(key,date);
            }
        });
        dialog.setNegativeButton(cancelName == null ? context.getString(R.string.cancel) : cancelName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}

/*
 * Static helpers that build and show modal Android dialogs: alert, confirm, multi-line edit,
 * multi-checkbox, date, time, plain list and list with a filter box. They report what the user did
 * through JZFieldViewValueListener or JZDefaultCallbackListener callbacks, or by starting Thread
 * objects. The class holds no state of its own. Most methods configure an AlertDialog.Builder on
 * the given context and fall back to R.string.ok and R.string.cancel when a button label is null.
 * The showEditDialog overloads chain down to the ten-argument version, filling in empty default
 * text and hint, null threads and accepting empty input. Results arrive as strings: dates as
 * year-month-day, times as hour:minute:second, list picks as a row index and checkbox picks joined
 * by "|".
 */
package com.jz.bpm.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.TextCentreAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * 弹窗方法统一接口
 */
public class MessageBox {

    /**
     * 弹窗提示
     *
     * @param context
     *            上下文
     * @param title
     *            标题
     * @param message
     *            内容
     * @param callback
     *            确定按钮回调
     */
    public static void showDialog(Context context, final String title,
                                  final String message, final JZFieldViewValueListener callback) {
        // Only a positive button is set. The dialog has no input, so the callback just receives
        // back the title and message it was given.
        AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(context);
        dialogBuilder1.setTitle(title);
        dialogBuilder1.setMessage(message);
        dialogBuilder1.setPositiveButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.getViewValue(title, message);
                        }
                    }
                });
        dialogBuilder1.show();
    }

    /**
     * 弹出确认窗口
     *
     * @param context
     *            上下文
     * @param okCallback
     *            确定按钮回调
     * @param cancelCallback
     *            取消按钮回调
     * @param title
     *            窗口标题
     * @param msg
     *            窗口内容
     */
    public static void showConfirmDialog(Context context, String okText,
                                         String cancelText, String title, String msg,
                                         final Thread okCallback, final Thread cancelCallback) {

        // The fallback is used only for null. An empty okText or cancelText is kept, which gives a
        // button with a blank label.
        final String okString = context.getString(R.string.ok);
        final String cancelString = context.getString(R.string.cancel);

        final String okStr = okText == null ? okString : okText;
        final String cancelStr = cancelText == null ? cancelString
                : cancelText;

        AlertDialog.Builder bd = new AlertDialog.Builder(context);
        bd.setTitle(title);
        bd.setMessage(msg);
        // Both buttons dismiss first and then start the matching Thread. Its run() executes on a
        // new thread rather than the UI thread, so UI work inside it must be posted back. A Thread
        // can be started only once, so passing the same instance to a second dialog throws
        // IllegalThreadStateException on the second start.
        bd.setPositiveButton(okStr,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okCallback != null) {
                            okCallback.start();
                        }
                    }
                });
        bd.setNegativeButton(cancelStr,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelCallback != null) {
                            cancelCallback.start();
                        }
                    }
                });
        bd.show();
    }

    /**
     * 编辑信息窗口-长文本模式
     *
     * @param title
     *            窗口信息
     * @param callback
     *            返回信息处理回调函数
     * @param okListener
     *            确定介绍回调
     * @param cancelCallBack
     *            取消回调
     */
    public static void showEditDialog(final Context context, String okText,
                                      String cancelText, String title, JZFieldViewValueListener callback,
                                      final Thread okListener, final Thread cancelCallBack,
                                      String defaultValue, String hint) {
        // Passes isEnableNull as true, so this overload accepts an empty entry on OK.
        showEditDialog(context, okText, cancelText, title, callback,
                okListener, cancelCallBack, defaultValue, hint, true);
    }

    /**
     * 编辑信息窗口-长文本模式
     *
     * @param title
     *            窗口信息
     * @param callback
     *            返回信息处理回调函数
     * @param okCallBack
     *            确定介绍回调
     * @param cancelCallBack
     *            取消回调
     */
    public static void showEditDialog(final Context context, String okText,
                                      String cancelText, String title, final JZFieldViewValueListener callback,
                                      final Thread okCallBack, final Thread cancelCallBack,
                                      String defaultValue, String hint, final boolean isEnableNull) {
        AlertDialog.Builder listBox = new AlertDialog.Builder(context);
        final EditText editText = new EditText(context);
        editText.setMinLines(5);
        editText.setMaxLines(8);
        editText.setText(defaultValue);
        // The cursor is placed at the end of the prefilled text. defaultValue must not be null
        // because its length() is read here. The shorter overloads pass "", which puts the cursor
        // at 0.
        editText.setSelection(defaultValue.length());
        editText.setHint(hint);
        editText.setCursorVisible(true);

        // The EditText fills the dialog's content area in both directions and shows 5 to 8 lines.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(lp);
        listBox.setTitle(title);
        listBox.setView(editText);

        final String okString = context.getString(R.string.ok);
        final String cancelString = context.getString(R.string.cancel);
        final String okStr = okText == null ? okString : okText;
        final String cancelStr = cancelText == null ? cancelString
                : cancelText;

        // This empty listener only makes the builder create a positive button, so
        // getButton(BUTTON_POSITIVE) can return it after show(). Its real handler is attached
        // later as a View.OnClickListener, which replaces the builder's click handling, so the
        // dialog closes only where that handler calls dismiss().
        listBox.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        // Cancel keeps the builder's normal handling, which closes the dialog, and starts
        // cancelCallBack if one is given. The text callback is not called.
        listBox.setNegativeButton(cancelStr,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (cancelCallBack != null) {
                            cancelCallBack.start();
                        }
                    }
                });
        // getButton only returns the button once the dialog has been shown, which is why show()
        // comes before the positive handler is replaced.
        final AlertDialog dialog = listBox.show();
        // 替换确定按钮的点击处理，输入不合法时不关闭窗口
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With isEnableNull false, only exactly "" is refused, so whitespace
                        // counts as content. A refusal shows a toast and leaves the dialog open
                        // for another try. On success okCallBack is started first, then callback
                        // gets the text with a null key, then the dialog closes. Because
                        // okCallBack runs on its own thread, it may run at the same time as
                        // callback.
                        if (isEnableNull
                                || !editText.getText().toString().equals("")) {
                            if (okCallBack != null) {
                                okCallBack.start();
                            }
                            if (callback != null) {
                                callback.getViewValue(null, editText.getText()
                                        .toString());
                            }
                            dialog.dismiss();
                        } else {
                            StringUtil.showToast(context, "输入内容为空,请重试");
                        }
                    }
                });

        // A worker thread waits 200 ms after show() has returned, then posts an EventOrder tagged
        // SHOW_IMPUTMETHOD that carries the EditText through EventBusUtil. The post is made from
        // this worker thread, not the UI thread. An interrupt during the sleep skips the post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);

                    EventBusUtil.post(null, new EventOrder("", "", "SHOW_IMPUTMETHOD",
                            editText));

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 编辑信息窗口-长文本模式
     *
     * @param title
     *            窗口信息
     * @param callback
     *            返回信息处理回调函数
     * @param okCallBack
     *            确定介绍回调
     * @param cancelCallBack
     *            取消回调
     */
    public static void showEditDialog(Context context, String okText,
                                      String cancelText, String title, JZFieldViewValueListener callback,
                                      Thread okCallBack, Thread cancelCallBack) {
        // Supplies "" for both defaultValue and hint, which meets the non-null requirement of the
        // full overload.
        showEditDialog(context, okText, cancelText, title, callback,
                okCallBack, cancelCallBack, "", "");
    }

    /**
     * 编辑信息窗口-长文本模式
     *
     * @param title
     *            窗口信息
     * @param callback
     *            返回信息处理回调函数
     */
    public static void showEditDialog(Context context, String okText,
                                      String cancelText, String title, JZFieldViewValueListener callback) {
        // Passes no ok or cancel threads, so only the callback learns the entered text.
        showEditDialog(context, okText, cancelText, title, callback,
                (Thread) null, null);
    }

    /**
     * 编辑信息窗口-长文本模式
     *
     * @param title
     *            窗口信息
     * @param callback
     *            返回信息处理回调函数
     */
    public static void showEditDialog(Context context, String title,
                                      JZFieldViewValueListener callback) {
        // Labels are read from resources here. The resulting labels match those the null fallback
        // further down would produce.
        String okText = context.getResources().getString(R.string.ok);
        String cancelText = context.getResources().getString(R.string.cancel);
        showEditDialog(context, okText, cancelText, title, callback);
    }

    /**
     * 弹出多选框
     */
    public static void showCheckboxDialog(Context context, String okText,
                                          String cancelText, String title,
                                          final JZFieldViewValueListener callback, ArrayList<String> items) {
        // The checkboxes are kept in item order, so the OK handler can read each one's state after
        // the user has toggled them.
        final ArrayList<CheckBox> cbs = new ArrayList<CheckBox>();
        // A null or empty items list only logs an error. No dialog is shown and the callback is
        // never called.
        if (items == null || items.size() == 0) {
            LoggerUtil.e("数据错误");
        } else {
            AlertDialog.Builder listBox = new AlertDialog.Builder(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(llLp);

            for (String string : items) {
                CheckBox cb = new CheckBox(context);
                cb.setText(string);
                cb.setLayoutParams(lp);
                // setTextSize(float) is in scaled pixels, while the padding values are raw pixels.
                cb.setTextSize(17);
                cb.setPadding(25, 25, 25, 25);
                linearLayout.addView(cb);
                cbs.add(cb);
            }

            listBox.setTitle(title);
            listBox.setView(linearLayout);
            final String okString = context.getString(R.string.ok);
            final String cancelString = context.getString(R.string.cancel);

            final String okStr = okText == null ? okString : okText;
            final String cancelStr = cancelText == null ? cancelString
                    : cancelText;

            // Same placeholder pattern as the edit dialog: this creates the button, and the real
            // handler is attached after show().
            listBox.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            // Cancel reports nothing. It only closes the dialog through the builder's normal
            // handling.
            listBox.setNegativeButton(cancelStr,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            final AlertDialog dialog = listBox.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                // 选中项以"|"拼接
                                String value = "";
                                // The checked labels are joined in list order. For example, items
                                // A, B and C with A and C checked give "A|C". With nothing checked
                                // the value is "", which is still sent.
                                for (int i = 0; i < cbs.size(); i++) {
                                    CheckBox cb = cbs.get(i);
                                    if (cb.isChecked()) {
                                        String text = cbs.get(i).getText()
                                                .toString();
                                        if (value.equals("")) {
                                            value = value + text;
                                        } else {
                                            value = value + "|" + text;
                                        }
                                    }
                                }
                                // The key is always the literal "CheckBox". The dialog is
                                // dismissed even when callback is null.
                                callback.getViewValue("CheckBox", value);
                            }
                            dialog.dismiss();
                        }
                    });
        }

    }

    /**
     * 弹出日期选择窗口
     *
     * @param context
     *            上下文
     * @param okText
     *            确定按钮文字
     * @param cancelText
     *            取消按钮文字
     * @param title
     *            窗口标题
     * @param listener
     *            回调
     * @param key
     *            返回KEY
     */
    @SuppressLint("NewApi")
    public static void showDatePockerDialog(final Context context,
                                            String okText, String cancelText, String title,
                                            final JZFieldViewValueListener listener, final String key) {
        // 日期选择的窗口
        AlertDialog.Builder bd = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);

        // Hides the calendar view, so only the picker's other controls stay visible.
        datePicker.setCalendarViewShown(false);

        bd.setTitle(title);
        bd.setView(datePicker);

        final String okString = context.getString(R.string.ok);
        final String cancelString = context.getString(R.string.cancel);

        final String okStr = okText == null ? okString : okText;
        final String cancelStr = cancelText == null ? cancelString
                : cancelText;

        bd.setPositiveButton(okStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // DatePicker months are zero-based, hence the +1. No zero padding is added, so
                // month index 2 and day 5 end in "-3-5".
                String data = datePicker.getYear() + "-"
                        + (datePicker.getMonth() + 1) + "-"
                        + datePicker.getDayOfMonth();
                // listener must not be null here, because it is called without a check. The result
                // is reported under the caller's key.
                listener.getViewValue(key, data);

            }
        });
        // Cancel only dismisses, and the listener is not told.
        bd.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        bd.show();
    }

    /**
     * 时间窗口
     *
     * @param key
     *            返回KEY
     * @param date
     *            时间
     * @param listener
     *            回调
     */
    public static void showJZTimePickerDialog(FragmentManager fromType, DateTime date,
                                              final JZFieldViewValueListener listener, final String key) {
        // A null date makes the picker open at the current time.
        if (date == null) {
            date = new DateTime();
        }

        TimePickerDialog tpd = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay,
                                          int minute, int second) {

                        if (listener != null) {
                            // The parts are joined without padding, so 9 h 5 min 0 s becomes
                            // "9:5:0". Nothing is sent when listener is null.
                            listener.getViewValue(key, hourOfDay + ":" + minute
                                    + ":" + second);
                        }

                    }
                }, date.getHourOfDay(), date.getMinuteOfHour(),
                date.getSecondOfMinute(), false, false, "");
        tpd.setVibrate(false);
        tpd.setCloseOnSingleTapMinute(false);
        // The picker is a fragment dialog, so it is shown through the given FragmentManager under
        // the tag "TimePickerDialog" rather than through a Context.
        tpd.show(fromType, "TimePickerDialog");
    }

    /**
     * 弹出列表
     *
     * @param context
     *            上下文
     * @param list
     *            列表数据
     * @param title
     *            标题
     */
    public static void showListDialog(Context context,
                                      ArrayList<String> list, String title,
                                      final JZFieldViewValueListener listener, final String key) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);
        final ListAdapter adapter = new TextCentreAdapter(context, list);

        datePicker.setCalendarViewShown(false);
        builder.setTitle(title);
        // Tapping a row reports its zero-based position as text under the caller's key; for
        // example, the third row gives "2". Android list dialogs close after an item is tapped.
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.getViewValue(key, which + "");
            }
        });
        builder.show();
    }

    /**
     * 输入列表
     *
     * @param context
     *            上下文
     * @param list
     *            列表数据
     * @param title
     *            标题
     */
    public static void showEditListDialog(Context context,
                                          ArrayList<String> list, String title,
                                          final JZFieldViewValueListener listener, final String key) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);
        final ListAdapter adapter = new TextCentreAdapter(context, list);

        datePicker.setCalendarViewShown(false);

        EditText editText = new EditText(context);

        editText.setPadding(30, 30, 30, 30);
        editText.setTextSize(20);
        editText.setHint("输入内容快捷筛选");
        editText.setBackgroundResource(R.color.qwe);
        // Every edit sends the whole current text under the key "TEXT_CHANG". Selections from the
        // list go to the same listener under the caller's key, so that key must differ from
        // "TEXT_CHANG" for the two to be told apart.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.getViewValue("TEXT_CHANG", s.toString());
            }
        });
        // The dialog shows the filter box as its custom view together with the adapter's list.
        builder.setView(editText);
        builder.setTitle(title);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.getViewValue(key, which + "");
            }
        });
        builder.show();
    }

    /**
     * 弹出列表
     *
     * @param context
     *            上下文
     * @param list
     *            列表数据
     * @param title
     *            标题
     */
    public static void showListDialog(Context context,
                                      ArrayList<String> list, String title,
                                      final JZDefaultCallbackListener listener, final String key) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final DatePicker datePicker = new DatePicker(context);
        final ListAdapter adapter = new TextCentreAdapter(context, list);

        datePicker.setCalendarViewShown(false);
        builder.setTitle(title);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Here "this" is the anonymous OnClickListener, not MessageBox, so its class name
                // goes in the first field. Unlike the other list overload, the payload is the
                // adapter's item object for the tapped row rather than its index. It is wrapped in
                // an EventOrder tagged "DIALOG".
                EventOrder order = new EventOrder(this.getClass()
                        .getSimpleName(), "", "DIALOG",
                        adapter.getItem(which));
                listener.defaultCallback(key, order);
            }
        });
        builder.show();
    }
}

/*
 * Builds and shows three bottom pickers on one Context: a year-month-day date picker, an
 * hour-minute-second time picker, and a drop-down option list with a search box. Each picker is
 * built lazily on its first show call and then reused. Its listener field is replaced on every
 * show, and the inner button and dismiss handlers forward to whichever listener was set last. The
 * date and time pickers share one shown flag and the option list has its own; the matching dismiss
 * listener clears each flag. A search leaves through requestQuery, and new options come back
 * through refreshOptions, which also hides the progress bar.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description ： FORM相关的多种选择器
 */

public class FormPickerView {
    /**
     * Used to build every picker; the option list also casts it to Activity to hide the keyboard,
     * so it must be an Activity when that picker is used.
     */
    private Context mContext;
    /**
     * 是否已显示日期选择器或者时间选择器
     */
    private boolean isShowDataOrTimePickerView = false;

    /**
     * 日期选择器
     */
    private TimePickerView        datePickerView     = null;
    /**
     * Replaced on each showDatePickerView call; the date picker's handlers read it when an event
     * fires, so the most recent caller receives the events.
     */
    private DatePickerViewListener datePickerViewListener;
    /**
     * onTimeSelect comes from the sure button through returnData. onCancel and onReset come from
     * their buttons and are each followed by a dismiss, so the caller receives onCancel then
     * onDismiss, or onReset then onDismiss.
     */
    public interface DatePickerViewListener {
        void onTimeSelect(Date date);
        void onCancel();
        void onReset();
        void onDismiss();
    }

    /**
     * 时间选择器
     */
    private TimePickerView        timePickerView     = null;
    /**
     * Replaced on each showTimePickerView call and read by the time picker's handlers when an
     * event fires.
     */
    private TimePickerViewListener timePickerViewListener;
    /**
     * Same callback order as the date listener: a cancel or reset callback is followed by
     * onDismiss when the picker closes.
     */
    public interface TimePickerViewListener {
        void onTimeSelect(Date date);
        void onCancel();
        void onReset();
        void onDismiss();
    }

    /**
     * 是否已显示下拉列表选择器
     */
    private boolean isShowDropDownList = false;

    /**
     * 下拉列表选择视图
     */
    private OptionsPickerView     optionsPickerView  = null;
    /**
     * Search field inside the option-list layout; it is bound only when that layout is inflated
     * during initOptionsPickerView, so it is null before the first option-list show.
     */
    private TextInputEditText inputText;
    /**
     * Bound together with inputText; a search makes it visible, and both showPotionsPickerView and
     * refreshOptions hide it again.
     */
    private ProgressBar progressBar;
    /**
     * onOptionsSelect receives only the first-column index; requestQuery receives the trimmed
     * search text, and its results are expected back through refreshOptions.
     */
    public interface OptionsPickerViewListener {
        void onOptionsSelect(int position);
        void onDismiss();
        void requestQuery(String query);
    }

    private OptionsPickerViewListener optionsPickerViewListener;


    public FormPickerView(Context context){
        this.mContext = context;
    }
    private void setDatePickerViewListener(@NonNull DatePickerViewListener datePickerViewListener) {
        this.datePickerViewListener = datePickerViewListener;
    }

    /**
     *
     * @return 初始化日期选择器
     */
    private TimePickerView initDatePickerView(){
        // Building needs a Context, so a missing one fails at once rather than inside the builder.
        if (null == mContext) {
            throw new IllegalArgumentException("mContext 为null,请先初始化");
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 12, 31, 0, 0, 0);

        // This select listener fires only when returnData is called from the sure button below,
        // not on every wheel scroll.
        datePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (datePickerViewListener != null){
                    datePickerViewListener.onTimeSelect(date);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_calendar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView cancelBtn = v.findViewById(R.id.cancel_btn);
                        TextView resetBtn = v.findViewById(R.id.reset);
                        TextView sureBtn = v.findViewById(R.id.sure);
                        // Cancel notifies the caller before closing; the dismiss listener then
                        // adds onDismiss.
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (datePickerViewListener != null){
                                    datePickerViewListener.onCancel();
                                }
                                datePickerView.dismiss();
                            }
                        });

                        // Reset only notifies and closes; clearing the chosen date is left to the
                        // listener.
                        resetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (datePickerViewListener != null){
                                    datePickerViewListener.onReset();
                                }
                                datePickerView.dismiss();
                            }
                        });

                        //确定按钮
                        sureBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel values to the select
                                // listener above, and then the picker closes.
                                datePickerView.returnData();
                                datePickerView.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .build();
        // Runs on every close path, whether cancel, reset, sure or outside tap, and clears the
        // flag shared with the time picker so a later show is not ignored.
        datePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isShowDataOrTimePickerView = false;
                if (datePickerViewListener != null){
                    datePickerViewListener.onDismiss();
                }
            }
        });
        return datePickerView;
    }

    /**
     * 显示日期选择器
     */

    public void showDatePickerView(Calendar selectDate, @NonNull DatePickerViewListener datePickerViewListener){
        // Builds the picker on first use only; the lock on TimePickerView.class is shared with the
        // other two show methods.
        if (this.datePickerView == null){
            synchronized(TimePickerView.class){
                if (this.datePickerView == null){
                    this.datePickerView = initDatePickerView();
                }
            }
        }
        // While the shared date/time flag is set, the call is ignored entirely, including its
        // listener and date.
        if (!isShowDataOrTimePickerView){
            setDatePickerViewListener(datePickerViewListener);
            if (this.datePickerView == null){
                throw new RuntimeException("日期选择器为null,请先初始化");
            }
            // Positions the wheels on selectDate before showing, so the picker opens at the
            // caller's current value.
            this.datePickerView.setDate(selectDate);
            this.datePickerView.show();
        }
    }

    private void setTimePickerViewListener(@NonNull TimePickerViewListener timePickerViewListener) {
        this.timePickerViewListener = timePickerViewListener;
    }

    /**
     *
     * @return 初始化时间选择器
     */
    private TimePickerView initTimePickerView(){
        if (mContext == null) {
            throw new IllegalArgumentException("mContext 为null,请先初始化");
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 12, 31, 0, 0, 0);

        // Same construction as the date picker, except that setType shows only hour, minute and
        // second columns, labelled 时/分/秒, and the wheels do not wrap around.
        timePickerView = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timePickerViewListener != null){
                    timePickerViewListener.onTimeSelect(date);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_calendar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView cancelBtn = v.findViewById(R.id.cancel_btn);
                        TextView resetBtn = v.findViewById(R.id.reset);
                        TextView sureBtn = v.findViewById(R.id.sure);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (timePickerViewListener != null){
                                    timePickerViewListener.onCancel();
                                }
                                timePickerView.dismiss();
                            }
                        });

                        resetBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (timePickerViewListener != null){
                                    timePickerViewListener.onReset();
                                }
                                timePickerView.dismiss();
                            }
                        });

                        //确定按钮
                        sureBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("", "", "", "时", "分", "秒")
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .build();
        // Clears the same flag as the date picker's dismiss listener, so neither picker can open
        // while the other holds the flag.
        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isShowDataOrTimePickerView = false;
                if (timePickerViewListener != null){
                    timePickerViewListener.onDismiss();
                }
            }
        });
        return timePickerView;
    }

    /**
     * Uses the shared flag, so a request made while the date picker holds it is ignored.
     */
    public void showTimePickerView(Calendar selectDate, TimePickerView.TimeOption timeOption, @NonNull TimePickerViewListener timePickerViewListener){
        if (timePickerView == null){
            synchronized(TimePickerView.class){
                if (timePickerView == null){
                    timePickerView = initTimePickerView();
                }
            }
        }
        if (!isShowDataOrTimePickerView){
            setTimePickerViewListener(timePickerViewListener);
            if (timePickerView == null){
                throw new RuntimeException("日期选择器为null,请先初始化");
            }
            // The time option is applied before the date on every show, since the picker instance
            // is reused across calls.
            timePickerView.setTimeOption(timeOption);
            timePickerView.setDate(selectDate);
            timePickerView.show();
        }

    }

    /**
     * 设置下拉列表监听器
     */
    private void setOptionsPickerViewListener(@NonNull OptionsPickerViewListener optionsPickerViewListener){
        this.optionsPickerViewListener = optionsPickerViewListener;
    }

    /**
     * 初始化下拉列表选项
     */
    private OptionsPickerView initOptionsPickerView(){
        if (mContext == null) {
            throw new IllegalArgumentException("mContext 为null,请先初始化");
        }
        // Only the first-column index is forwarded, and the picker closes right after the
        // selection.
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (optionsPickerViewListener != null){
                    optionsPickerViewListener.onOptionsSelect(options1);
                }
                optionsPickerView.dismiss();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_drop_down_list, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView cancelBtn =  v.findViewById(R.id.cancel_btn);
                        final TextView inputBtn =  v.findViewById(R.id.select_btn);
                        final LinearLayout spickerLayout = v.findViewById(R.id.optionspicker);
                        inputText =  v.findViewById(R.id.search_text);
                        progressBar =  v.findViewById(R.id.progressBar);
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel works in two steps: while the search field has focus, the
                                // first tap only hides the keyboard and leaves search mode, and a
                                // second tap closes the picker.
                                if (inputText.hasFocus()){
                                    hideInputMethod((Activity)mContext);
                                    // clearFocus runs 200 ms later on the calling thread's looper,
                                    // after the keyboard hide has been requested; it fires the
                                    // focus listener, which brings the wheel back.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    inputText.clearFocus();
                                                }
                                            }, 200);
                                } else {
                                    optionsPickerView.dismiss();
                                }
                            }
                        });

                        inputBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The button's role follows its label: "sure" confirms the wheel
                                // selection, while the find label set during search mode starts a
                                // query instead.
                                if(mContext.getString(R.string.sure).equals(inputBtn.getText())) {
                                    optionsPickerView.returnData();
                                }
                                else {
                                    // The spinner stays visible until refreshOptions delivers
                                    // results or the next show hides it.
                                    progressBar.setVisibility(View.VISIBLE);
                                    if(optionsPickerViewListener != null){
                                        optionsPickerViewListener.requestQuery(inputText.getText().toString().trim());
                                    }
                                }
                                // Both paths end by hiding the keyboard and, after the delay,
                                // clearing focus; this restores the wheel with its confirm label.
                                hideInputMethod((Activity)mContext);
                                new Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                inputText.clearFocus();
                                            }
                                        }, 200);
                            }
                        });
                        // Focus on the search field hides the wheel and relabels the button as
                        // find; losing focus shows the wheel and restores the confirm label.
                        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if(b) {
                                    spickerLayout.setVisibility(View.GONE);
                                    inputBtn.setText(mContext.getString(R.string.find));
                                }
                                else {
                                    spickerLayout.setVisibility(View.VISIBLE);
                                    inputBtn.setText(mContext.getString(R.string.sure));
                                }
                            }
                        });
                    }
                })
                .setCyclic(false,false,false)
                .build();

        // The listener's onDismiss runs first; then the search text is cleared so the next show
        // starts unfiltered, the keyboard is hidden and the list flag is reset.
        optionsPickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (optionsPickerViewListener != null){
                    optionsPickerViewListener.onDismiss();
                }
                inputText.setText("");
                hideInputMethod((Activity)mContext);
                isShowDropDownList = false;
            }
        });
        return optionsPickerView;
    }

    /**
     * 显示下拉列表选择器
     */
    public void showPotionsPickerView(List<String> options,int select, @NonNull OptionsPickerViewListener optionsPickerViewListener){
        // Lazy build; this also binds inputText and progressBar through the custom layout, which
        // is why the lines below can use them.
        if (optionsPickerView == null){
            synchronized(TimePickerView.class){
                if (optionsPickerView == null){
                    optionsPickerView = initOptionsPickerView();
                }
            }
        }
        // A call made while the list flag is set is ignored, including its options and listener.
        if (!isShowDropDownList){
            setOptionsPickerViewListener(optionsPickerViewListener);
            if (optionsPickerView == null){
                throw  new RuntimeException("optionsPickerView为null,请先初始化");
            }
            // The options are loaded before the index is selected, so select refers to a position
            // in this list.
            optionsPickerView.setPicker(options);
            optionsPickerView.setSelectOptions(select);
            optionsPickerView.show();
            // The hint uses the second option as a sample; for example, options ["A","B","C"] give
            // the searchLike text followed by "B". A list of one or zero options leaves the
            // previous hint.
            if(options.size() > 1 && inputText != null) {
                inputText.setHint(mContext.getString(R.string.searchLike)+ options.get(1));
            }
            // Clears a spinner left from an unfinished query in an earlier session.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in new options, such as query results, without changing the shown flag or the
     * listener; before the first show there is no picker, so the call does nothing.
     */
    public  void refreshOptions(List<String> options,int select) {
        if (optionsPickerView == null){
            return;
        }
        optionsPickerView.setPicker(options);
        optionsPickerView.setSelectOptions(select);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod(Activity activity) {
        // Does nothing when no view has focus; any error from the input manager is only printed,
        // and HIDE_NOT_ALWAYS limits the hide to keyboards that were not shown explicitly.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try{
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

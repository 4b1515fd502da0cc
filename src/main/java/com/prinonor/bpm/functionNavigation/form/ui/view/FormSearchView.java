/*
 * A full-width popup search panel: the constructor inflates the general_query_activity layout,
 * sizes the window to the display height plus the status bar, and wires three behaviours. Typing
 * switches the button label between the search and find strings. Tapping the button hands the
 * current text to the SearchTextChangeListener, then dismisses the popup and hides the keyboard,
 * while tapping the content view only dismisses it. show() resets the text and the label to
 * cancel, places the popup through top_line with bottom, horizontally centred gravity, and toggles
 * the soft keyboard.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.InputUtil;

public class FormSearchView extends PopupWindow implements View.OnClickListener {

    /**
     * Public so callers can read or change the keyword field and the button directly; show()
     * resets both.
     */
    public EditText keywordEt;
    public TextView searchBtn;

    private View top_line;
    private Activity mActivity;

    private LayoutInflater layoutInflater;

    public interface SearchTextChangeListener {
        void setonSearchTextChange(String text);
    }

    /**
     * Set through setOnSearchTextChangeListener; the button handler invokes it directly, so it
     * must be assigned before the user can tap the button.
     */
    SearchTextChangeListener onSearchTextChangeListener;

    public void setOnSearchTextChangeListener(SearchTextChangeListener listener) {
        onSearchTextChangeListener = listener;
    }

    @SuppressLint({"InflateParams", "RtlHardcoded"})
    public FormSearchView(final Activity context) {
        super(context);
        mActivity = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.general_query_activity, null, false);
        keywordEt = view.findViewById(R.id.search_text);
        searchBtn = view.findViewById(R.id.advancedSearchBtn);
        top_line = view.findViewById(R.id.top_line);
        // Tapping the layout's content view closes the popup without reporting any text.
        view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The label starts as cancel while the field is empty; once text is typed the watcher
        // below replaces it.
        searchBtn.setText(context.getString(R.string.cancel));
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, e.g. "a", shows the search label; deleting back to "" shows
                // the find label, not the initial cancel label.
                if (s.toString().length() > 0) {
                    searchBtn.setText(context.getString(R.string.search));
                } else {
                    searchBtn.setText(context.getString(R.string.find));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes to the listener before the popup is dismissed, then the keyboard
                // is hidden using the tapped button's view.
                onSearchTextChangeListener.setonSearchTextChange(keywordEt.getText().toString());
                //执行搜索
                dismiss();
                InputUtil.hideKeyboard(v);
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The height starts from the resources' heightPixels and has the status bar height added
        // so the popup covers it too, e.g. 1920 + 63 = 1983.
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;//得到可空间的大小
        //得到状态栏的高度
        int statusBarHeight = -1;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it does not exist,
        // which leaves statusBarHeight at -1, so the height becomes heightPixels - 1.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen","android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        displayHeight =  displayHeight+statusBarHeight;

        setHeight(displayHeight);
        setTouchable(true);
        // Focusable so the EditText inside the popup can take keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.Form_multi_choice_popup_anim);

        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void show() {
        // Clearing the text can fire the watcher, which would set the find label, so the cancel
        // label is set after it.
        keywordEt.setText("");
        searchBtn.setText(mActivity.getString(R.string.cancel));
        showAtLocation(top_line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Turns off clipping to the screen, so a height larger than the visible area is not cut
        // back.
        setClippingEnabled(false);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it opens for the keyword field when it was hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

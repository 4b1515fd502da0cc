/*
 * Shows a text-entry panel for one form field and writes the accepted text back into that field's
 * model. initView must run first to bind the widgets and the close handlers. show then sets up the
 * hint, input type and length limit from the model and fills in the starting text before making
 * the panel visible. done is reached from the OK button or a keyboard action; it checks the length
 * and then the model's own validation. It either leaves an error on screen or stores the value and
 * closes through disMiss, which notifies the dismiss listener.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZStringUtil;

/**
 * description ： FORM输入视图
 */

public class FormInputView {
    /**
     * Container that show makes VISIBLE and disMiss sets to GONE; a touch anywhere on it closes
     * the panel.
     */
    private View rootView;
    private TextInputEditText editText;
    private TextView tv_ok,currentCount,max_count;
    /**
     * Field being edited; replaced on every show call, and done writes the accepted text into it.
     */
    private JZFormFieldCellModel formFieldCellModel;
    private TextInputLayout inputLayout;
    private Activity activity;
    /**
     * Character limit taken from getDataLength on each show with a non-null model; a show with a
     * null model leaves the previous limit in place.
     */
    private int max_length;
    private OnDismissListener onDismissListener;

    public FormInputView(Activity activity){
        this.activity = activity;
    }

    /**
     * Must be called before show, because show and done use the widgets bound here.
     */
    public void initView(View rootView){
        this.rootView =rootView;
        editText = rootView.findViewById(R.id.search_text);
        tv_ok = rootView.findViewById(R.id.tv_ok);
        inputLayout =  rootView.findViewById(R.id.inputLayout);
        inputLayout.setCounterEnabled(true);
        // A touch on the container closes the panel without saving; returning true consumes the
        // event.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                disMiss();
                return true;
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
    }
    /**
     * When s is non-empty it wins over defaultValue, so a value the user already entered is shown
     * instead of the field's default.
     */
    public void show(JZFormFieldCellModel formFieldCellModel ,String defaultValue,String s) {
        this.formFieldCellModel = formFieldCellModel;
        if(null != formFieldCellModel){
            // Clears any error left from the previous field before this one is shown.
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
            inputLayout.setHint("请输入"+formFieldCellModel.getInternationalCaption());
            editText.setSingleLine(formFieldCellModel.getControlTypes()==0);
            // Control type 15 gives a password field, 1 a multi-line field, and 0 or any other
            // code plain text; only code 0 is also forced to a single line.
            if(formFieldCellModel.getControlTypes() == 15){
                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }else if(formFieldCellModel.getControlTypes() == 0){
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }else if(formFieldCellModel.getControlTypes() == 1){
                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }else{
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Next, Go and Done on the soft keyboard all submit the same way as the OK
                    // button; returning false lets the editor also run its default handling.
                    if (actionId == EditorInfo.IME_ACTION_NEXT  || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ) {
                        done();
                    }
                    return false;
                }
            });
            int length = formFieldCellModel.getDataLength();
            max_length = length;
            // setMaxEms limits the width in ems, not the text; the real character limit is the
            // counter below together with the check in done.
            editText.setMaxEms(length);
            inputLayout.setCounterMaxLength(formFieldCellModel.getDataLength());
            // Example: with defaultValue "A" and s "B" the editor shows "B"; when
            // JZStringUtil.isNull(s) holds, it shows "A".
            if(JZStringUtil.isNull(s)){
                editText.setText(defaultValue);
            }else{
                editText.setText(s);
            }
            // Puts the cursor after the last character so typing appends to the existing text.
            editText.setSelection(editText.getText().length());// 将光标移至文字末尾
        }else{
            // With no model the panel still opens with empty text, and done has no model to
            // validate or update.
            editText.setText("");
        }
        showView();
    }
    private void done(){
        // Example: with dataLength 10, text of 11 characters only shows the toast and the panel
        // stays open; text of exactly 10 characters passes on to validation.
        if(editText.getText().toString().length()>max_length){
            Toast.makeText(activity,"字符数超出限制！",Toast.LENGTH_SHORT).show();
        }else{
            String s = editText.getText().toString();
            // When the model rejects the text, its alert string appears under the input and the
            // panel stays open for correction.
            if(null != formFieldCellModel && !formFieldCellModel.isValidateValue(s)){
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(formFieldCellModel.getAlertString());
            }else {
                inputLayout.setErrorEnabled(false);
                editText.setError(null);
                // The value is stored before disMiss, so the dismiss listener already sees the new
                // value.
                if(null != formFieldCellModel) formFieldCellModel.setValue(s);
                disMiss();
            }
        }
    }

    public void showSoftKeyBoard() {
        InputUtil.showKeyboard(editText);
    }

    public void hideSoftKeyBoard() {
        InputUtil.hideKeyboard(editText);
    }

    private void showView() {
        rootView.setVisibility(View.VISIBLE);
        showSoftKeyBoard();
    }

    /**
     * Hides the panel and the keyboard, then calls the listener; this is the single close path for
     * the touch, OK and keyboard-action routes.
     */
    public void disMiss() {
        rootView.setVisibility(View.GONE);
        hideSoftKeyBoard();
        if (onDismissListener != null) onDismissListener.onDismissListener();
    }
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismissListener();
    }
}

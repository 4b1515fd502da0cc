/*
 * Drives a shared single-field editing panel inside a given view. open fills the field with a
 * value and caption, applies the field's length limit and validation rule, then shows the panel
 * and the keyboard. The save button hands the typed text and the caller's id to the listener given
 * to open, clears the field and hides the panel; the close area only hides it. open must come
 * before the first save, because the listener is set there.
 */
package com.jz.bpm.component.presenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.StringUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

/**
 * 全局编辑界面
 */
public class JZGlobalEditTextPresenterImpl  implements JZGlobalEditTextPresenter{
    Button button;
    MaterialEditText editText;
    RelativeLayout close;
    Context mContext;
    View mView;
    /**
     * Set by each open call and used by the save button; the next open replaces it.
     */
    JZDefaultCallbackListener mListener;
    FormTplDataFieldsBean mFieldsBean;
    String mId;
    public final String TAG = "GlobalEditText";
    boolean isOpen = false;

    /**
     * With a null view, no widgets are looked up, and show and hide do nothing.
     */
    public JZGlobalEditTextPresenterImpl(Context mContext, View mView) {
        this.mContext = mContext;
        this.mView = mView;
        if (mView != null) {
            editText = (MaterialEditText) mView.findViewById(R.id.editText);
            editText.setMaxLines(3);
            editText.setErrorColor(mContext.getResources().getColor(R.color.edittive_error_color));
            editText.setUnderlineColor(mContext.getResources().getColor(R.color.list_text_color));
            button = (Button) mView.findViewById(R.id.btn_spotify);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v == button) {
                        // The order carries the current text as its value, together with the id
                        // that was passed to open.
                        mListener.defaultCallback("SAVE_VALUE", new EventOrder(TAG, "VIEW", "SAVE_VALUE", editText.getText().toString(), mId));
                        editText.setText("");
                        hide();
                    }
                }
            });
            close = (RelativeLayout) mView.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });

        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * A null field bean makes this a no-op; otherwise the bean's caption becomes the label and
     * hint.
     */
    public void open(final FormTplDataFieldsBean fieldsBean, final JZDefaultCallbackListener listener, final String value, final String id) {
        if (fieldsBean != null) {
            open(fieldsBean, listener, value, id, fieldsBean.getCaption());
        }
    }

    /**
     * value must be non-null, because its length places the cursor at the end; for example, value
     * "12.5" puts the selection at 4. updata runs first, so the length limit and validators match
     * the new field before its text is set.
     */
    public void open(final FormTplDataFieldsBean fieldsBean, final JZDefaultCallbackListener listener, final String value, final String id, String Caption) {
        this.mFieldsBean = fieldsBean;
        this.mListener = listener;
        this.mId = id;
        updata();
        editText.setText(value);
        editText.setSelection(value.length());
        editText.setFloatingLabelText(Caption);
        editText.setHint(Caption);
        show();

    }

    /**
     * Builds a hint suffix from the field type. Data type 1 adds a number, currency or percentage
     * prompt for num type 1, 2 or 3. Data type 2 adds a date prompt. Any other combination returns
     * an empty string.
     */
    private String getInputType(FormTplDataFieldsBean formTplDataFieldsBean) {

        String out = "";
        switch (formTplDataFieldsBean.getDataType()) {
            case 1:
                if (formTplDataFieldsBean.getNumType() == 1) {
                    out += "(请输入数字)";
                } else if (formTplDataFieldsBean.getNumType() == 2) {
                    out += "(请输入货币)";
                } else if (formTplDataFieldsBean.getNumType() == 3) {
                    out += "(请输入百分比)";
                }
                break;
            case 2:
                out += "(请输入日期)";
                break;
            default:
        }

        return out;
    }

    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
            showSoftKeyBoard();
            isOpen = true;
        }
    }

    /**
     * The keyboard is dismissed while the field is still visible, and then the panel is removed
     * from the layout with GONE.
     */
    public void hide() {
        if (mView != null) {
            hideSoftKeyBoard();
            mView.setVisibility(View.GONE);
            isOpen = false;
        }
    }

    private void showSoftKeyBoard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Uses the field's window token. HIDE_NOT_ALWAYS leaves a keyboard that was opened with
     * SHOW_FORCED on screen.
     */
    private void hideSoftKeyBoard() {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * isActive() with no view reports whether any view is active in the input method, not whether
     * the keyboard is on screen.
     */
    private boolean isOpenSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        return isOpen;
    }

    /**
     * Resets validation for the current field. The counter limit comes from getDataLength, old
     * validators are cleared, and a non-empty validateString is split on "::". Two pieces give a
     * RegexpValidator whose regex is the first piece with its outer characters removed and whose
     * error message is the second piece. Three pieces pass the third to methodCheck.
     * Auto-validation is on whenever validateString is non-empty, even if no validator was added.
     */
    private void updata() {
        if (mFieldsBean != null && editText != null) {
            editText.setMaxCharacters(mFieldsBean.getDataLength());
            editText.setTextSize(mContext.getResources().getInteger(R.integer.JZ_Global_Text_Size_Big));
            editText.clearValidators();
            String validateString = mFieldsBean.getValidateString();
            if (validateString != null && !validateString.equals("")) {
                String[] data = StringUtil.analysisStringData(validateString, "::");
                if (data.length == 3) {
                    methodCheck(data[2]);
                } else if (data.length == 2) {
                    String regex = StringUtil.removeStringFirstAndLastChar(data[0]);
                    if (regex != null && !regex.equals("")) {
                        regex = StringUtil.replaceAll(regex, "\\","\\");
                        editText.addValidator(new RegexpValidator(data[1], regex));
                    }

                }

                editText.setAutoValidate(true);
            } else {
                editText.setAutoValidate(false);
            }
        }
    }

    private void methodCheck(String methodName) {
        if (methodName.equals("ChineseIdCard")) {

        }
    }


}

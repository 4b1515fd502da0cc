/*
 * Drives a pop-up text input panel for form fields. newInstance binds the edit box, the done
 * button and the close area inside a given view. open configures the box from a field definition
 * and shows it, and done or hide send the text back through the caller's listener. newInstance
 * must first be called with a non-null view, because open does nothing while editText is null. The
 * listener, id and field from the latest open stay in fields until the next open or onDestroy.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

/**
 * 全局EditText输入框
 */
public class GlobalEditText {
    MaterialEditText editText;
    Button button;
    Context mContext;
    View mView;
    FormTplDataFieldsBean mFieldsBean;
    /**
     * Identifier passed to open and sent back in every EventOrder, so the listener can tell which
     * field the text belongs to.
     */
    String mId;
    RelativeLayout close;
    public static final String TAG = "GlobalEditText";
    /**
     * 是否打开了输入窗口
     */
    boolean isOpen = false;
    /**
     * Receiver of the SAVE_VALUE and SAVE_CACHE_VALUE callbacks; replaced by each open and cleared
     * by onDestroy.
     */
    JZDefaultCallbackListener mListener;

    public void newInstance(Context context, View view) {
        mContext = context;
        mView = view;
        if (mView != null) {
            editText = (MaterialEditText) mView.findViewById(R.id.editText);
            // 设置行数
            editText.setMaxLines(3);
            editText.setErrorColor(mContext.getResources().getColor(R.color.edittive_error_color));
            editText.setUnderlineColor(mContext.getResources().getColor(R.color.list_text_color));
            // 完成按钮
            button = (Button) mView.findViewById(R.id.btn_spotify);
            // The done button commits the text through done(), the same path as the keyboard's
            // next, go and done actions.
            button.setOnClickListener(new Button.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == button) {
                        done();
                    }
                }
            });
            // 关闭按钮
            close = (RelativeLayout) mView.findViewById(R.id.close);
            // The close area only hides the panel, so the text goes out as a cached draft rather
            // than a committed value.
            close.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });

        }
    }

    /**
     * After this, show and hide do nothing because mView is null, and open does nothing because
     * editText is null.
     */
    public void onDestroy() {
        editText = null;
        button = null;
        mContext = null;
        mView = null;
        mId = null;
        close = null;
        mFieldsBean = null;
        mFieldsBean = null;
        mListener = null;
    }

    /**
     * 点击完成 赋值
     */
    private void done() {
        // Sends the final text tagged SAVE_VALUE with the field id to the listener stored by the
        // latest open, so done relies on open having run first.
        mListener.defaultCallback("SAVE_VALUE", new EventOrder(TAG, "VIEW", "SAVE_VALUE", editText.getText().toString(), mId));
        // Clearing comes before hide(), so the SAVE_CACHE_VALUE that hide then sends carries an
        // empty string instead of the committed text.
        editText.setText("");
        hide();
    }

    /**
     * Uses the field's own caption as label and hint; a null field bean makes the call do nothing.
     */
    public void open(FormTplDataFieldsBean fieldsBean, JZDefaultCallbackListener listener, String value, String id) {
        if (fieldsBean != null) {
            open(fieldsBean, listener, value, id, fieldsBean.getCaption());
        }
    }

    /**
     * Passes an empty cache, so the box starts from value.
     */
    public void open(FormTplDataFieldsBean fieldsBean, JZDefaultCallbackListener listener, String value, String id, String Caption) {
        open(fieldsBean, listener, value, id, Caption, "");
    }

    public void open(FormTplDataFieldsBean fieldsBean, JZDefaultCallbackListener listener, String value, String id, String Caption, String cache) {

        // The field bean must be non-null here: updata skips a null bean, but the single-line step
        // below reads it directly.
        if (editText != null) {
            mFieldsBean = fieldsBean;
            mListener = listener;
            mId = id;
            // Applies the new field's length limit, text size and validators before the text is
            // filled in.
            updata();
            // 设置文字
            // 信息初始化
            editText.setText(StringUtil.isNull(cache) ? (value == null ? "" : value.trim()) : cache.trim());
            // 设置光标在最后
            if (value != null && value.length() > 0) {
                try {
                    // The cursor position comes from the untrimmed value. For value " ab " with no
                    // cache, the text is "ab" (2 chars) while the selection asks for 4.
                    // setSelection then throws, the exception is logged, and the cursor stays
                    // where setText left it.
                    editText.setSelection(value.length());
                } catch (Exception e) {
                    if (editText != null) {
                        LoggerUtil.e(editText.getContext(), e);
                    } else {
                        LoggerUtil.e(e);
                    }
                }
            }
            // 设置标题
            editText.setFloatingLabelText(Caption);
            // The hint shows the same caption as the floating label.
            editText.setHint(Caption);

            // Control type 0 gives a single-line box; any other type allows the three lines set in
            // newInstance.
            editText.setSingleLine(mFieldsBean.getControlTypes() == 0);
            // 监听回车功能
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Next, go and done all commit like the done button. Returning false still
                    // lets the platform apply its default handling for the action.
                    if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                        done();
                    }
                    return false;
                }
            });
            show();
        }
    }

    private String getInputType(FormTplDataFieldsBean formTplDataFieldsBean) {
        String out = "";
        switch (formTplDataFieldsBean.getDataType()) {
            case 1:
                //数字
                if (formTplDataFieldsBean.getNumType() == 1) {
                    out += "(" + "请输入数字" + ")";
                } else if (formTplDataFieldsBean.getNumType() == 2) {
                    out += "(" + "请输入货币" + ")";
                } else if (formTplDataFieldsBean.getNumType() == 3) {
                    out += "(" + "请输入百分比" + ")";
                }
                break;
            case 2:
                out += "(" + "请输入日期" + ")";
                break;
            default:
                break;
        }
        return out;
    }

    /**
     * Makes the panel visible, focuses the box, asks for the soft keyboard and marks the panel
     * open; does nothing before newInstance or after onDestroy.
     */
    public void show() {

        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
            showSoftKeyBoard();
            isOpen = true;
        }
    }

    /**
     * Caches the current text only when a listener, a box and an id are all present, so hiding
     * before any open sends nothing.
     */
    public void hide() {
        if (mView != null) {
            // 如果mListener不为空 将当前值缓存
            if (mListener != null && editText != null && mId != null) {
                // The callback code SAVE_CACHE_VALUE is what separates a draft from a commit,
                // since the EventOrder itself carries SAVE_VALUE in both cases.
                mListener.defaultCallback("SAVE_CACHE_VALUE", new EventOrder(TAG, "VIEW", "SAVE_VALUE", editText.getText().toString(), mId));
            }
            hideSoftKeyBoard();
            mView.setVisibility(View.GONE);
            isOpen = false;
        }

    }

    public void showSoftKeyBoard() {
        // Focus comes first because showSoftInput acts on the focused view. SHOW_IMPLICIT lets the
        // system decline when the user did not explicitly ask for input.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    private boolean isOpenSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        return isOpen;
    }

    /**
     * 更新/刷新 内容
     */
    private void updata() {
        if (mFieldsBean != null) {
            // 更新字数长度
            if (editText != null) {
                // The field's data length becomes the character counter limit.
                editText.setMaxCharacters(mFieldsBean.getDataLength());
                // 大字体
                editText.setTextSize(mContext.getResources().getInteger(R.integer.JZ_Global_Text_Size_Big));
                // Validators from an earlier open are removed, so each field checks only its own
                // rule.
                editText.clearValidators();
                String validateString = mFieldsBean.getValidateString();
                if (validateString != null && !validateString.equals("")) {

                    // With two parts, the first is a pattern wrapped in one delimiter character on
                    // each side and the second is the error message.
                    String[] data = StringUtil.analysisStringData(validateString, "::");
                    if (data.length == 3) {
                        methodCheck(data[2]);
                    } else if (data.length == 2) {
                        String regex = StringUtil.removeStringFirstAndLastChar(data[0]);
                        if (regex != null && !regex.equals("")) {

                            regex = StringUtil.replaceAll(regex, "\\", "\\");
                            // RegexpValidator takes the error message first and the pattern
                            // second.
                            editText.addValidator(new RegexpValidator(data[1], regex));
                        }
                    }
                    // Auto-validate is on only when the field has a rule, so fields without one
                    // show no error state while typing.
                    editText.setAutoValidate(true);
                } else {
                    editText.setAutoValidate(false);
                }

            }

        }
    }

    private static void methodCheck(String methodName) {
        // 判断是否符合方法
        switch (methodName) {
            case "ChineseIdCard":
                // 验证身份证

                break;
            default:

                break;
        }
    }

}

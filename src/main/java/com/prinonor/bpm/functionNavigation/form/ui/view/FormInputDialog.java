/*
 * Bottom-sheet editor for one form field's text value. Callers set the field model, value, cache
 * and password flag before showing it, because onCreateView reads them once to set the hint, line
 * mode, input type, counter limit and starting text. The OK button and the keyboard's Done, Go or
 * Next actions call done(). done() checks length, the field's own validation and, for data type 1,
 * numeric bounds, and only then writes the text into the field model and dismisses. onStart takes
 * the sheet's BottomSheetBehavior to block dragging and to dismiss when hidden.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZLogUtils;

public class FormInputDialog extends BottomSheetDialogFragment {
    private View rootView;
    private TextInputEditText editText;
    private TextView tv_ok;
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private JZFormFieldCellModel field;
    /**
     * Pending text that wins over value when non-empty. For example, cache "ab" and value "x" open
     * the editor with "ab", while a null or empty cache falls back to value.
     */
    private String cache;
    private String value;
    private boolean isPassword;
    private TextView currentCount;
    private TextView max_count;
    private TextInputLayout inputLayout;
    private String TAG="FormInputDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetEdit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_form_input, null, false);
        editText = rootView.findViewById(R.id.search_text);
        tv_ok = rootView.findViewById(R.id.tv_ok);
        inputLayout = rootView.findViewById(R.id.inputLayout);
        inputLayout.setCounterEnabled(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Without a field model the editor just starts blank; done() reads field, so a model must
        // be set before OK is pressed.
        if (field != null) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
            inputLayout.setHint("请输入" + field.getInternationalCaption());
            // Control type 0 gives a single-line editor; any other type allows several lines.
            editText.setSingleLine(field.getControlTypes() == 0 ? true : false);
            if (isPassword) {
                // For password fields the input type is replaced so that typed characters are
                // masked.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
                        done();
                        return true;
                    }
                    return false;
                }
            });
            // max_length mirrors the field's data length for the check in done(). The layout's
            // counter shows the same limit but does not stop typing beyond it.
            max_length = field.getDataLength();
            editText.setMaxEms(max_length);
            inputLayout.setCounterMaxLength(field.getDataLength());
            editText.setText(TextUtils.isEmpty(cache) ? value : cache);
            // The cursor is placed after the prefilled text.
            editText.setSelection(editText.getText().length());
        } else {
            editText.setText("");
        }
        return rootView;
    }

    private int max_length;

    /**
     * A DialogFragment needs a public no-argument constructor so the framework can recreate it.
     */
    public FormInputDialog() {
        // Required empty public constructor
    }

    public void setFieldModel(JZFormFieldCellModel fieldModel) {
        field = fieldModel;
    }

    public void setCache(String value) {
        this.cache = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPassword(boolean isPassword) {
        this.isPassword = isPassword;
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }

    private OnDismissListener onDismissListener;

    /**
     * The keyboard is hidden on every dismissal, whatever caused it, before the external listener
     * is told.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        hideSoftKeyBoard();
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Checks run in order, and the first failure returns with the dialog still open. Text longer
     * than max_length gives a toast, and a field.isValidateValue failure shows the field's alert
     * string. For data type 1, a non-number, or a value below getMinValue or above getMaxValue,
     * shows an error; for example, with max 100 the text "150" parses to 150.0 and fails.
     */
    private void done() {
        if (editText.getText().toString().length() > max_length) {
            Toast.makeText(getContext(), "字符数超出限制！", Toast.LENGTH_SHORT).show();
            return;
        }
        String str=editText.getText().toString();
        if(!field.isValidateValue(str)){
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(field.getAlertString());
            return;
        }
        // Clears an error left from an earlier attempt once the field's validation passes.
        inputLayout.setErrorEnabled(false);
        editText.setError(null);
        if(field.getDataType()== 1){
            double str_value=0;
            try{
               str_value= Double.parseDouble(str);
            }catch (NumberFormatException ne){
                JZLogUtils.e(TAG,"数值类型转换错误",ne);
                inputLayout.setErrorEnabled(true);
                inputLayout.setError("请输入数值类型的值");
                return;
            }
            // Each bound is checked only when the field defines it, so a null min or max leaves
            // that side open.
            if(field.getMinValue()!=null&& str_value < field.getMinValue()){
                inputLayout.setErrorEnabled(true);
                inputLayout.setError("输入的值不能小于"+field.getMinValue());
                return;
            }
            if(field.getMaxValue()!=null&& str_value >field.getMaxValue()){
                inputLayout.setErrorEnabled(true);
                inputLayout.setError("输入的值不能大于"+field.getMaxValue());
                return;
            }
        }
        // Only text that passed every check reaches the model; the keyboard is then hidden before
        // the dialog closes.
        field.setValue(str);
        hideSoftKeyBoard();
        getDialog().dismiss();
    }

    public void hideSoftKeyBoard() {
        InputUtil.hideKeyboard(editText);
    }

    /**
     * Dragging is forced back to collapsed, which shows the whole sheet because onStart sets the
     * peek height to the full screen height. Reaching STATE_HIDDEN dismisses the dialog, guarded
     * in case it is already gone.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                //不允许拖动
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if(newState==BottomSheetBehavior.STATE_HIDDEN){
                if (getDialog()!=null)
                    getDialog().dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        final View view = getView();
        // Posted so that it runs once the view is attached inside its CoordinatorLayout parent,
        // whose layout params hold the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                mBottomSheetBehavior = (BottomSheetBehavior) behavior;
                mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
                int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                mBottomSheetBehavior.setPeekHeight(screenHeight);
                // A transparent parent lets the inflated layout's own background define the
                // sheet's look.
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This window flag exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Clearing NOT_FOCUSABLE and ALT_FOCUSABLE_IM lets the soft keyboard attach to this
        // window. STATE_VISIBLE opens the keyboard when the dialog shows, and ADJUST_RESIZE
        // shrinks the window so the sheet stays above it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }
}

/*
 * A single text-input page with an OK button that hands the typed text to a listener. The hint and
 * default text are stored by setters and applied once in initData, so they must be set before the
 * view is created. The two view fields are filled through ButterKnife bindings.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;

public class FormCompositeInputFragment extends BaseFragment {
    @BindView(R.id.okBtn)
    View okBtn;
    @BindView(R.id.inputEt)
    EditText inputEt;
    private OnOkBtnClickListener onOkBtnClickListener;
    private String defaultText;
    private String hint;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_form_composite_input;
    }

    @Override
    protected void initData(View view) {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkBtnClickListener != null) {
                    // The text is read at click time, so any edits the user made are included.
                    // With no listener set, the click does nothing.
                    onOkBtnClickListener.onClick(v, inputEt.getText().toString());
                }
            }
        });
        inputEt.setHint(hint);
        inputEt.setText(defaultText);
    }

    public void setOnOkBtnClickListener(OnOkBtnClickListener onOkBtnClickListener) {
        this.onOkBtnClickListener = onOkBtnClickListener;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public interface OnOkBtnClickListener {
        void onClick(View v, String text);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}

/*
 * Edits one line of text in a dialog docked at the bottom of the screen, stretched to full width
 * and opened with the keyboard showing. The caller sets the value, the hint and the listener
 * before showing it, since onCreateView reads them only once while building the view. Pressing OK
 * passes the current text, untrimmed, to the listener and closes the dialog.
 */
package com.prinonor.bpm.workcenter.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prinonor.bpm.R;

/**
 * A one-field text editor docked at the bottom of the screen, used for a task's name and
 * description. It opens with the current value and hands the edited text to the listener when
 * the user confirms.
 */
public class TaskInputDialog extends DialogFragment {

    private String value;
    private String hintStr;
    private InputCompletedListener inputCompletedListener;

    public void setValue(String value) {
        this.value = value;
    }

    public void setHintStr(String hintStr) {
        this.hintStr = hintStr;
    }

    public void setInputCompletedListener(InputCompletedListener inputCompletedListener) {
        this.inputCompletedListener = inputCompletedListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_dialog_input, container, false);
        TextInputLayout inputLayout = view.findViewById(R.id.inputLayout);
        final EditText editText = view.findViewById(R.id.search_text);
        inputLayout.setHint(hintStr);
        // A null value leaves the field empty. Otherwise the cursor goes to the end: for "abc" the
        // selection is 3.
        if (value != null) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        editText.requestFocus();
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK just closes the dialog and the text is dropped.
                if (inputCompletedListener != null) {
                    inputCompletedListener.inputCompleted(editText.getText().toString());
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists only after DialogFragment has created it, so it is looked up
        // here and not in onCreateView.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Opens the keyboard with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public interface InputCompletedListener {
        void inputCompleted(String value);
    }
}

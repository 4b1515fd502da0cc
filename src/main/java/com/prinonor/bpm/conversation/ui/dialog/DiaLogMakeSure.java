/*
 * Wraps an AlertDialog builder for a cancel/confirm prompt: callers set the public title and
 * content fields, register an OnMakeSure listener and call show(); only the positive button
 * reports back, always passing true.
 */
package com.prinonor.bpm.conversation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.prinonor.bpm.R;

public class DiaLogMakeSure {

    public String title;
    public String content;


    private OnMakeSure onMakeSure;

    public void setOnMakeSureListener(OnMakeSure onMakeSure) {
        this.onMakeSure = onMakeSure;
    }


    private AlertDialog.Builder builder;
    private Context context;

    public DiaLogMakeSure(Context context) {
        this.context = context;
        initData();
    }

    /**
     * Title and message are read from the fields here and again in show().
     */
    private void initData() {
        builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        builder.setTitle(title);
        builder.setMessage(content);
        // A null listener makes the cancel button just close the dialog, without any callback.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener field is read when the button is pressed, so it may be set after
                // construction; without one the click only closes the dialog.
                if (onMakeSure != null) {
                    onMakeSure.onMakeSure(true);
                }
            }
        });

    }

    public void show() {
        builder.setTitle(title);
        builder.setMessage(content);
        builder.show();
    }

    public void dismiss() {
    }

    public interface OnMakeSure {
        void onMakeSure(boolean isSure);
    }
}

package com.prinonor.bpm.conversation.server.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prinonor.bpm.databinding.LayoutDialogLoadingBinding;

/**
 * The one "loading" dialog of the chat screens. show opens it over the given activity (at most one
 * at a time), dismiss closes it; a screen calls dismiss once its request has come back.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    private LoadDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutDialogLoadingBinding binding = LayoutDialogLoadingBinding.inflate(getLayoutInflater());
        binding.showMessage.setText("加载中...");
        setContentView(binding.getRoot());
    }

    /**
     * Does nothing over an activity that is finishing, or while the dialog is already showing.
     */
    public static void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context);
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity that showed it is already gone.
            e.printStackTrace();
        } finally {
            loadDialog = null;
        }
    }
}

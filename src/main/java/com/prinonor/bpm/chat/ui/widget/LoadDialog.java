package com.prinonor.bpm.chat.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prinonor.bpm.R;

/**
 * The "加载中..." dialog of the chat setting screens. At most one is shown at a time; show opens it
 * over the given activity and dismiss closes it. Tapping outside does not close it, the back key
 * does.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    private LoadDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        TextView messageTv = (TextView) findViewById(R.id.show_message);
        messageTv.setText(message);
        messageTv.setVisibility(View.VISIBLE);
    }

    public static void show(Context context) {
        show(context, "加载中...");
    }

    public static void show(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context, message);
        loadDialog.show();
    }

    /**
     * Closes the dialog if one is shown; the context is the screen it was shown over.
     */
    public static void dismiss(Context context) {
        if (loadDialog == null) {
            return;
        }
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        loadDialog = null;
    }
}

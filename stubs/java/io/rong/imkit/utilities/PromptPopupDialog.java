// Stand-in for the RongCloud IM SDK: PromptPopupDialog, a confirm dialog (message, 取消 / 确定) that calls its
// listener on 确定; a layout given with setLayoutRes is shown in the dialog body.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

public class PromptPopupDialog extends AlertDialog {
    private OnPromptButtonClickedListener listener;

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();
    }

    private PromptPopupDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (listener != null) listener.onPositiveButtonClicked();
        });
    }

    public static PromptPopupDialog newInstance(Context context, String message) {
        return new PromptPopupDialog(context, message);
    }

    public PromptPopupDialog setLayoutRes(int layoutRes) {
        setView(LayoutInflater.from(getContext()).inflate(layoutRes, null));
        return this;
    }

    public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.listener = listener;
        return this;
    }
}

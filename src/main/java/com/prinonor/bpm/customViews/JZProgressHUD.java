/*
 * Shows and hides one shared indeterminate progress dialog kept in a static field, and pops up
 * one-off alert dialogs whose confirm button text comes from JZLocalizedString.
 * hudExecutingWithMessage creates the progress dialog on its first call and reuses it after that.
 * hudUpdateExecutingWithMessage only changes the text of a dialog that already exists. hudDismiss
 * closes the dialog and clears the field, so the next hudExecutingWithMessage call builds a new
 * one. The alert methods build a new AlertDialog on every call and keep no state.
 */
package com.prinonor.bpm.customViews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;

public class JZProgressHUD {

    /**
     * Holds at most one progress dialog, bound to the Activity passed when it was created; while
     * it exists, later calls reuse it and ignore their own Activity argument.
     */
    private static ProgressDialog jzWaitingDialog;
    /**
     * 弹出加载框
     *
     * @param message
     */
    public static void hudExecutingWithMessage(Activity context, String message) {
        // Creation path: the dialog is built, configured and shown here; the else branch only
        // updates an existing one.
        if (jzWaitingDialog == null) {
            jzWaitingDialog = new ProgressDialog(context);
            jzWaitingDialog.setMessage(message);
            jzWaitingDialog.setIndeterminate(true);
            // Not cancelable, so the back key cannot close it and only hudDismiss removes it.
            jzWaitingDialog.setCancelable(false);
            try {
                // show() can throw when the Activity's window is no longer valid; the failure is
                // logged and the field is cleared so the next call builds a new dialog.
                jzWaitingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                jzWaitingDialog = null;
            }
        } else {
            // Reuse path: the message is replaced and the dialog is shown again if it was hidden;
            // unlike the creation path, a failure in show() here is not caught.
            jzWaitingDialog.setMessage(message);

            if (jzWaitingDialog.isShowing() == false) {
                jzWaitingDialog.show();
            }

        }
    }

    public static void hudFailedWithMessage(String message) {
    }

    /**
     * Does nothing when no progress dialog exists; it never creates or shows one.
     */
    public static void hudUpdateExecutingWithMessage(String message) {
        if (jzWaitingDialog != null) {
            jzWaitingDialog.setMessage(message);
        }
    }

    /**
     * The text goes into the title, not the body; the confirm button's listener is empty, so a tap
     * only closes the dialog.
     */
    public static void hudCompleteWithMessage(Activity context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setPositiveButton(JZLocalizedString.getInstanse().localizedString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    public static void alertFailedWithTitle(Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(JZLocalizedString.getInstanse().localizedString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    public interface OnDialogSureListener {
        void sure();
    }

    /**
     * listener.sure() runs only for the confirm button and must be non-null by then; the cancel
     * button has no listener and just closes the dialog.
     */
    public static void alertTitleMessage(Activity context, String title, String message, final OnDialogSureListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(JZLocalizedString.getInstanse().localizedString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               listener.sure();
            }
        });
        builder.setNegativeButton(JZLocalizedString.getInstanse().localizedString(R.string.cancel), null);

        if(TextUtils.isEmpty(title)){
            AlertDialog dg=builder.create();
            dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        builder.show();
    }

    /**
     * 关闭所有加载框
     */
    public static void hudDismiss() {
        // Safe to call when nothing is showing; the null check makes it a no-op.
        if (jzWaitingDialog != null) {
            try {
                // 保留引用，字段会在 finally 中被清空
                final ProgressDialog dialog = jzWaitingDialog;
                Context context = dialog.getContext();
                // For an Activity context the dismiss is posted with runOnUiThread, which runs at
                // once when already on the UI thread, so this method can be called from background
                // callbacks.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            jzWaitingDialog = null;
                        }
                    });
                } else {
                    jzWaitingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                JZLogUtils.e("JZProgressHUD", e);
            } finally {
                jzWaitingDialog = null;
            }
            jzWaitingDialog = null;
        }
    }


}

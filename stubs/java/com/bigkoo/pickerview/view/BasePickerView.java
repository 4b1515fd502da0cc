// Stand-in for Android-PickerView 3.x BasePickerView: a picker shown in a dialog at the bottom of the screen, with either the caller's layout or a cancel/submit bar, and its wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout root;
    private final int layoutRes;
    private View customView;
    private LinearLayout ownWheels;
    private OnDismissListener onDismissListener;

    /**
     * layoutRes 0 gives a bar with the cancel and submit buttons; otherwise the layout is inflated
     * and handed to customListener, and its own buttons are expected to call returnData and
     * dismiss.
     */
    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             String cancelText, String submitText, int cancelColor, int submitColor) {
        this.context = context;
        this.layoutRes = layoutRes;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (layoutRes != 0) {
            customView = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(customView);
            if (customListener != null) {
                customListener.customLayout(customView);
            }
        } else {
            LinearLayout bar = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(cancelText != null ? cancelText : "取消");
            if (cancelColor != 0) {
                cancel.setTextColor(cancelColor);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button submit = new Button(context);
            submit.setText(submitText != null ? submitText : "确定");
            if (submitColor != 0) {
                submit.setTextColor(submitColor);
            }
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData();
                    dismiss();
                }
            });
            bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(bar);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
    }

    /**
     * The wheel with this id name in the custom layout, or else a new wheel in a row of the
     * picker's own below it.
     */
    protected WheelView findWheel(String idName) {
        if (customView != null) {
            String resPackage = context.getResources().getResourcePackageName(layoutRes);
            int id = context.getResources().getIdentifier(idName, "id", resPackage);
            View found = id != 0 ? customView.findViewById(id) : null;
            if (found instanceof WheelView) {
                return (WheelView) found;
            }
        }
        if (ownWheels == null) {
            ownWheels = new LinearLayout(context);
            root.addView(ownWheels);
        }
        WheelView wheel = new WheelView(context);
        ownWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Hands the wheels' current values to the select listener.
     */
    public abstract void returnData();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }
}

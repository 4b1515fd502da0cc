/*
 * Shows a small two-item popup menu at the top end of the screen; tapping an item reports its
 * number, 1 or 2, to an OnItemClickListener and closes the dialog. onCreateView inflates the
 * layout, positions and sizes the dialog window, then wires the two items in initData.
 */
package com.prinonor.bpm.conversation.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DensityUtils;

public class DiaLogMenu extends DialogFragment{

    private View view;

    private TextView tv_1;
    private TextView tv_2;


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_menu, container);
        // The window is pinned to the top end corner and moved 45dp down, and it is sized to its
        // content instead of the default dialog width.
        getDialog().getWindow().setGravity(Gravity.END | Gravity.TOP);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.y = DensityUtils.dip2px(getContext(), 45);
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        getDialog().getWindow().setAttributes(lp);
        initData();
        initView();
        return view;
    }

    private void initData() {
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        setDrawable(tv_1, R.drawable.start_conversion);

        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        setDrawable(tv_2,R.drawable.create_group);

        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Item numbers start at 1: the first row sends 1 and the second sends 2;
                    // dismiss runs even when no listener is set.
                    onItemClickListener.onItemClickListener(1);
                }
                dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(2);
                }
                dismiss();
            }
        });
    }

    private void setDrawable(TextView textView, int id) {
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's own bounds; each icon is forced to a 25dp square and placed
        // left of the text.
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, DensityUtils.dip2px(getContext(), 25), DensityUtils.dip2px(getContext(), 25));
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    private void initView() {

    }

    public interface OnItemClickListener {
        void onItemClickListener(int i);
    }


}

/*
 * A bottom-sheet picker with two priority options, each marked by a check image. The current
 * priority string decides which checks show when the sheet opens. Tapping an option reports either
 * its label or an empty string to the optional listener and then closes the sheet.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DisplayUtil;

public class TaskPriorityFragment extends BaseDropDownFragment implements View.OnClickListener {

    private TextView closeBtn;
    private TextView importantTv;
    private ImageView importantCheck;
    private TextView urgentTv;
    private ImageView urgentCheck;
    /**
     * Matched by substring in initData and compared for exact equality with the tapped label in
     * onClick.
     */
    private String priority;

    public static TaskPriorityFragment newInstance(String priority) {
        TaskPriorityFragment fragment = new TaskPriorityFragment();
        fragment.setPriority(priority);
        return fragment;
    }

    @Override
    public void initView(View view) {
        closeBtn = (TextView) view.findViewById(R.id.close_btn);
        importantTv = (TextView) view.findViewById(R.id.important_tv);
        importantCheck = (ImageView) view.findViewById(R.id.important_check);
        urgentTv = (TextView) view.findViewById(R.id.urgent_tv);
        urgentCheck = (ImageView) view.findViewById(R.id.urgent_check);
        // Both checks start hidden; initData then shows the ones that match the current priority.
        importantCheck.setVisibility(View.GONE);
        urgentCheck.setVisibility(View.GONE);

        closeBtn.setOnClickListener(this);
        importantTv.setOnClickListener(this);
        urgentTv.setOnClickListener(this);

    }

    @Override
    public void initData(View view) {
        // Each marker is tested separately, so a priority containing both substrings shows both
        // checks, and a null or empty priority shows none.
        if (!TextUtils.isEmpty(priority)) {
            if (priority.contains("重要")) {
                importantCheck.setVisibility(View.VISIBLE);
            }
            if (priority.contains("紧急")) {
                urgentCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getPeekHeight() {
        // For example, a screen 2000 px tall gives 2000 × 0.35 = 700 px, with the int cast
        // dropping any fraction.
        return (int) (DisplayUtil.getScreenHeight(getContext()) * 0.35);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_priority;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Package-private and null by default; without it, a tap only updates the checks and closes
     * the sheet.
     */
    OnItemClickListener onItemClickListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.important_tv) {
            importantCheck.setVisibility(View.VISIBLE);
            urgentCheck.setVisibility(View.GONE);
            if(onItemClickListener != null) {
                String name = importantTv.getText().toString();
                // A second tap on the priority already set clears it. For example, if priority
                // equals the label's text exactly, "" is sent; otherwise the label text is sent.
                if(!name.equals(priority)) {
                    onItemClickListener.onItemClick(name);
                }else {
                    onItemClickListener.onItemClick("");
                }

            }
            dismiss();
        } else if (id == R.id.urgent_tv) {
            importantCheck.setVisibility(View.GONE);
            urgentCheck.setVisibility(View.VISIBLE);
            if(onItemClickListener != null) {
                String name = urgentTv.getText().toString();
                if(!name.equals(priority)) {
                    onItemClickListener.onItemClick(name);
                }else {
                    onItemClickListener.onItemClick("");
                }

            }
            dismiss();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

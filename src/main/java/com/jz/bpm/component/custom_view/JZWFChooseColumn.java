/*
 * Builds the workflow header that marks a step as important or urgent. getView inflates the layout
 * and puts icon glyphs and labels on both rows. Then, from the step's status and start-node flag,
 * it either shows read-only markers or editable checkboxes wired to the caller's listener.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.module.workflow.entity.WFDataBean;

public class JZWFChooseColumn {

    /**
     * 获取阶段View
     *
     * @param context
     * @param mDataBean
     * @param mOnCheckedListerner
     * @return
     */
    public View getView(Context context, final WFDataBean mDataBean, CompoundButton.OnCheckedChangeListener mOnCheckedListerner) {
        View mView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller must add the returned view to a container
        // itself.
        mView = inflater.inflate(R.layout.include_workflow_fragment_head, null, false);

        JZIconTextView iconImportance = (JZIconTextView) mView.findViewById(R.id.icon_importance);
        JZIconTextView iconUrgency = (JZIconTextView) mView.findViewById(R.id.icon_urgency);

        TextView textImportance = (TextView) mView.findViewById(R.id.text_importance);
        TextView textUrgency = (TextView) mView.findViewById(R.id.text_urgency);

        iconImportance.setText(iconImportance.getTextCode("icon-attention-circled"));

        iconImportance.setTextColor(context.getResources().getColor(R.color.red));
        textImportance.setText(context.getResources().getString(R.string.jz_workflow_text_importance));
        // The urgency glyph is looked up through iconImportance; getTextCode reads the same icon
        // map for any instance, so either view gives the same character.
        iconUrgency.setText(iconImportance.getTextCode("icon-flash"));
        iconUrgency.setTextColor(context.getResources().getColor(R.color.darkorange));
        textUrgency.setText(context.getResources().getString(R.string.jz_workflow_text_urgency));


        LinearLayout importanceBg = (LinearLayout) mView.findViewById(R.id.importance_bg);
        LinearLayout urgencyBg = (LinearLayout) mView.findViewById(R.id.urgency_bg);

        CheckBox importanceCBox = (CheckBox) mView.findViewById(R.id.checkBox_importance);
        CheckBox urgencyCBox = (CheckBox) mView.findViewById(R.id.checkBox_urgency);
        // 如果状态是过目或开始节点 则可选择 重要。急件
        if (mDataBean.getStatus() != 4 && !mDataBean.isStartNode()) {
            // 不是过目状态 不显示复选框


            importanceCBox.setVisibility(View.GONE);
            urgencyCBox.setVisibility(View.GONE);


            // In read-only mode a marker row stays visible only when its flag is set, so a step
            // with neither flag shows no marker.
            if (mDataBean.isImportant()) {
                importanceBg.setVisibility(View.VISIBLE);
            } else {
                importanceBg.setVisibility(View.GONE);
            }
            if (mDataBean.isUrgent()) {
                urgencyBg.setVisibility(View.VISIBLE);
            } else {
                urgencyBg.setVisibility(View.GONE);
            }


        } else {
            // Status 4 or a start node makes both rows visible, with checkboxes that reflect the
            // current flags.
            importanceCBox.setVisibility(View.VISIBLE);
            urgencyCBox.setVisibility(View.VISIBLE);
            importanceBg.setVisibility(View.VISIBLE);
            urgencyBg.setVisibility(View.VISIBLE);

            // Checked states are set before the listener is attached, so filling them in does not
            // fire the caller's listener.
            importanceCBox.setChecked(mDataBean.isImportant());
            urgencyCBox.setChecked(mDataBean.isUrgent());

            // 点击重要紧急
            importanceCBox.setOnCheckedChangeListener(mOnCheckedListerner);
            // One listener serves both boxes and must tell them apart by the CompoundButton it
            // receives.
            urgencyCBox.setOnCheckedChangeListener(mOnCheckedListerner);

        }
        return mView;
    }


}

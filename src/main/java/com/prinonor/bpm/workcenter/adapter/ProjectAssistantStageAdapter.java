/*
 * Backs a list of stage names where one row can be selected, shown by a check mark. checkPosition
 * holds the selected index, with -1 meaning nothing is selected, and getView shows the check only
 * on that row. Tapping a row moves the selection and redraws the whole list, so the previously
 * checked row loses its mark.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectAssistantStageAdapter extends BaseAdapter {

    private List<String> data = new ArrayList<>();
    private Context context;

    private int checkPosition = -1;

    public ProjectAssistantStageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
    }

    public List<String> getData() {
        return data;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled through convertView, so every visible property below is set again on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.project_assistant_popup_stage_item, parent, false);
        }

        TextView titleTv = convertView.findViewById(R.id.titleTv);
        titleTv.setText(data.get(position));
        View checkBtn = convertView.findViewById(R.id.checkBtn);
        // Both visibility branches are needed because a recycled view may still show the check
        // from another row. INVISIBLE keeps the check's layout space in unchecked rows.
        if (checkPosition == position) {
            checkBtn.setVisibility(View.VISIBLE);
        } else {
            checkBtn.setVisibility(View.INVISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection exists only in the adapter and no callback fires, so the host
                // reads it through getCheckPosition.
                checkPosition = position;
                ProjectAssistantStageAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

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

/**
 * Rows of a filter popup of the project assistant (status, project or category). The row at
 * checkPosition shows a check mark; -1 means none. Row taps are left to the ListView's item click
 * listener.
 */
public class ProjectAssistantPagePopupAdapter extends BaseAdapter {

    private List<String> data = new ArrayList<>();
    private Context context;
    private int checkPosition = -1;

    public ProjectAssistantPagePopupAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the labels; null empties the list.
     */
    public void setData(List<String> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Does not redraw; call notifyDataSetChanged for the check to move on screen.
     */
    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.project_assistant_popup_item, parent, false);
        }
        TextView titleTv = convertView.findViewById(R.id.titleTv);
        titleTv.setText(data.get(position));
        View checkBtn = convertView.findViewById(R.id.checkBtn);
        checkBtn.setVisibility(checkPosition == position ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

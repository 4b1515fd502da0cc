/*
 * Popup list of page labels that reports the picked row to a click listener and then closes
 * itself. setData(n) builds n labels numbered from 1, and setMenu wraps any string list in a
 * ListAdapter. The adapter is attached in setMenu when the list view already exists, or in
 * setPopupView when the data came first, so the two can be called in either order.
 */
package com.jz.bpm.module.report.ui.custom_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZPopupWindow;

import java.util.ArrayList;

public class ChoosePageNumPop extends JZBasePanel implements AdapterView.OnItemClickListener {
    ListView listView;
    ArrayList<String> mArrayList;
    ListAdapter adapter;
    /**
     * Must be non-null, because onItemClick calls it directly.
     */
    JZOnItemClickListener mListener;

    public ChoosePageNumPop(Context context, int width, int height, JZOnItemClickListener listener) {
        super(context, width, height);
        mListener = listener;
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    protected void setPopupView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setBackgroundResource(R.drawable.shape_list_bg_white);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.component_view_listview, null);
    }

    @Override
    protected void init() {

    }

    public void setData(int num) {
        ArrayList<String> list = new ArrayList<>();

        // A num of 0 or less gives an empty list; num 3 gives labels for pages 1, 2 and 3 at
        // positions 0 to 2.
        for (int i = 0; i < num; i++) {
            list.add("第 " + (i + 1) + " 页");
        }

        setMenu(list);
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    public void setMenu(ArrayList<String> arrayList) {
        this.mArrayList = arrayList;
        adapter = new ListAdapter(mContext, mArrayList);
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is zero-based, so page 1 arrives as 0; the popup closes after the callback.
        mListener.onItemClick(view, position);
        close();
    }

    class ListAdapter extends JZBaseAdapter {

        public ListAdapter(Context context, ArrayList datalist) {

            super(context, datalist);
        }

        @Override
        protected JZBaseAdapter.JZCellHolder createCellHolder(View cellView) {
            ListHolder holder = new ListHolder();
            holder.textView = (TextView) cellView.findViewById(R.id.textView);

            // The colour is set once when the cell holder is created, not on each bind.
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.title_color));
            return holder;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup parent, JZBaseAdapter.JZCellHolder holder) {
            ListHolder listHolder = (ListHolder) holder;
            // The text comes from the toString of the entry at this position.
            listHolder.textView.setText(dataList.get(position).toString());
            return null;
        }

        @Override
        public View createCellView() {

            return mInflater.inflate(R.layout.adapter_item_actionbar_textview_center, null);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class ListHolder extends JZCellHolder {
            TextView textView;
        }

    }
}

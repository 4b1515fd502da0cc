/*
 * Backs a ListView of history strings, each row with a text label and a delete icon. The adapter
 * keeps its own copy of the strings through setData and reports delete taps by position to one
 * OnDelBtnClickListener. The delete icon is hidden for one fixed label, and for row 0 when
 * setFirstItemRemoveable(false) has been called.
 */
package com.prinonor.bpm.signIn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;

import java.util.ArrayList;

public class SearchHistoryListAdapter extends BaseAdapter {

    private ArrayList<String> data = new ArrayList<>();
    private Context context;
    /**
     * Starts true, so every row offers delete unless the caller turns off row 0's delete icon.
     */
    private boolean isFirstItemRemovable =true;

    public void setFirstItemRemoveable(boolean firstItemRemoveable) {
        this.isFirstItemRemovable = firstItemRemoveable;
    }

    public interface OnDelBtnClickListener{
        void onDelBtnClick(int pos);
    }

    private OnDelBtnClickListener onDelBtnClickListener;

    public void setOnDelBtnClickListener(OnDelBtnClickListener onDelBtnClickListener) {
        this.onDelBtnClickListener = onDelBtnClickListener;
    }

    /**
     * A null argument leaves the list empty instead of failing. Neither this method nor the others
     * call notifyDataSetChanged, so the caller refreshes the list.
     */
    public void setData(ArrayList<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the internal list itself, so changes made by the caller change what the adapter
     * shows.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public SearchHistoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when ListView offers one and inflates only when convertView is
        // null.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_history_list_item, parent, false);
        }
        final TextView contentTv = (TextView) convertView.findViewById(R.id.contentTv);
        ImageView delBtn = (ImageView) convertView.findViewById(R.id.delBtn);
        String content = data.get(position);
        contentTv.setText(content);
        // Hides delete in two cases. Row 0 is hidden when the first item is marked non-removable.
        // Any row whose text equals the fixed label is also hidden. For example, with the flag
        // false and the data "a","b", row 0 has no icon and row 1 shows one.
        if ((!isFirstItemRemovable && position == 0) || "Acme Suite".equals(content)) {
            delBtn.setVisibility(View.GONE);
        } else {
            delBtn.setVisibility(View.VISIBLE);
            // The listener is attached only if one is set when the row is drawn, and it captures
            // this row's position so the callback receives the index into data.
            if (onDelBtnClickListener != null) {
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDelBtnClickListener.onDelBtnClick(position);
                    }
                });
            }
        }
        return convertView;
    }
}

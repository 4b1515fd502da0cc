package com.prinonor.bpm.customViews.spinerPopWindow;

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
 * Items of the drop-down list of SpinerPopWindow, one text line each (the item's toString).
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Called with the picked position and its text.
     */
    public interface ItemSelectListener {
        void onItemClick(int pos, String itemText);
    }

    private List<T> mObjects = new ArrayList<T>();
    private LayoutInflater mInflater;

    public AbstractSpinerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the given items; selIndex is the item the caller has picked;
     * the list shows all items alike.
     */
    public void refreshData(List<T> objects, int selIndex) {
        mObjects = objects == null ? new ArrayList<T>() : objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int pos) {
        return mObjects.get(pos).toString();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.spiner_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTextView.setText((String) getItem(pos));
        return convertView;
    }

    public static class ViewHolder {
        public TextView mTextView;
    }
}

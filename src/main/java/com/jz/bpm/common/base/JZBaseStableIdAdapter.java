/*
 * Gives each item a number from a counter the first time it is seen, at construction, add, set or
 * getItemId, and reports that number as the item's id, so ids follow items rather than positions.
 * Example: for [a, b] the ids are 0 and 1; after the two are swapped, getItemId(0) returns 1.
 */
package com.jz.bpm.common.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 具有稳定 id 的列表适配器：每个数据对象在加入时得到一个 id，排序、拖动后 id 不变
 */
public abstract class JZBaseStableIdAdapter<M> extends JZBaseAdapter<M> {

    protected Context mContext;
    private int nextStableId = 0;
    /**
     * HashMap keys match by equals and hashCode, so two equal items share one id.
     */
    private HashMap<Object, Integer> mIdMap = new HashMap<Object, Integer>();

    public JZBaseStableIdAdapter(Context context, ArrayList<M> datalist) {
        super(context, datalist);
        mContext = context;
        for (M item : dataList) {
            addStableId(item);
        }
    }

    private void addStableId(Object item) {
        if (!mIdMap.containsKey(item)) {
            mIdMap.put(item, nextStableId++);
        }
    }

    @Override
    public void add(M item) {
        addStableId(item);
        super.add(item);
    }

    @Override
    public void set(java.util.List<M> items) {
        if (items != null) {
            for (M item : items) {
                addStableId(item);
            }
        }
        super.set(items);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getItemId(int position) {
        // Out of range gives -1; an item not seen before gets a new id here.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        Object item = getItem(position);
        addStableId(item);
        return mIdMap.get(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }
}

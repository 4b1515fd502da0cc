/*
 * Keeps a RecyclerView adapter's rows in its own ArrayList and calls notifyDataSetChanged after
 * each add, remove, set or clear, so the whole list rebinds each time. Subclasses supply the view
 * holders and the binding. Item ids are simply the positions, and stable ids are turned off.
 */
package com.jz.bpm.component.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * @描述：以 ArrayList 保存数据的 RecyclerView.Adapter，增删改后自动刷新
 */
public abstract class RecyclerArrayAdapter<M, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private ArrayList<M> items = new ArrayList<M>();

    public RecyclerArrayAdapter() {
        setHasStableIds(false);
    }

    public void add(M object) {
        items.add(object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends M> collection) {
        if (collection != null) {
            items.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * 用新数据替换列表内容；null 视为空列表
     */
    public void set(Collection<? extends M> collection) {
        // If the adapter's own list from getItems is passed in, the clear is skipped; clearing
        // would empty that source before it could be copied back.
        if (collection != items) {
            items.clear();
            if (collection != null) {
                items.addAll(collection);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(M object) {
        items.remove(object);
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, not a copy; changing it directly does not notify the RecyclerView.
     */
    public ArrayList<M> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 释放数据，宿主销毁时调用
     */
    public void onDestroy() {
        // Unlike clear, this does not notify, so the view is not refreshed.
        items.clear();
    }
}

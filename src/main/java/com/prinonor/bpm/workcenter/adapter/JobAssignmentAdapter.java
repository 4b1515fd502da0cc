/*
 * Holds a list of workflow cell models for a RecyclerView and picks either an item type or a
 * footer type for each position. setHasMoreData decides whether the last position is reported as
 * the footer.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;

import java.util.ArrayList;
import java.util.List;

public class JobAssignmentAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<JZWFListCellModel> data = new ArrayList<>();
    private Context context;
    private boolean hasMoreData;

    public JobAssignmentAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null list leaves the adapter empty. Otherwise the entries are copied into the adapter's
     * own list instead of the given list being kept.
     */
    public void setData(List<JZWFListCellModel> datas) {
        data.clear();
        if (datas != null) {
            data.addAll(datas);
        }
    }


    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount counts only data entries. With five entries and hasMoreData set to true,
        // position 4 is TYPE_FOOTER and positions 0 to 3 are TYPE_ITEM.
        if (position == getItemCount() - 1 && hasMoreData) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


}

/*
 * Lists strings in a RecyclerView, shows a check view only on the row at checkPosition, and
 * reports each row click with its index and text. setData copies the given list into the adapter's
 * own list and treats null as empty. Neither setData nor setCheckPosition notifies the
 * RecyclerView, so the caller has to refresh it for either change to appear.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

public class FormCompositeSelectorAdapter extends RecyclerView.Adapter<FormCompositeSelectorAdapter.ItemHolder> {


    private List<String> data = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public FormCompositeSelectorAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> dataList) {
        data.clear();
        if (dataList != null) {
            data.addAll(dataList);
        }
    }

    /**
     * -1 means no row is checked; it matches no position, so every check view is hidden.
     */
    private int checkPosition = -1;

    public void setCheckPosition(int position) {
        checkPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.composite_selector_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.titleTv.setText(data.get(position));
        // Visibility is set in both branches because holders are reused, and a reused row must not
        // keep an old check view.
        if (checkPosition == position) {
            holder.checkBtn.setVisibility(View.VISIBLE);
        } else {
            holder.checkBtn.setVisibility(View.GONE);
        }
        // The click listener captures the bound position and reads that row's text from data when
        // the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // data is set at construction and only cleared or added to, so the null branch gives 0
        // only as a guard.
        return data == null ? 0 : data.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleTv;
        View checkBtn;

        public ItemHolder(View itemView) {
            super(itemView);
            checkBtn = itemView.findViewById(R.id.checkBtn);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }

    /**
     * Implemented by the caller to receive the clicked row's index and text; no click is reported
     * while none is set.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, String title);
    }
}

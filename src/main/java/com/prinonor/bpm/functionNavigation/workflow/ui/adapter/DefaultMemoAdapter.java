/*
 * Shows a list of CustomActionMemo as rows and forwards taps to a single listener. The caller
 * fills or extends the list through setData or getData and then calls the adapter's notify methods
 * itself. onBindViewHolder attaches two click handlers to each row, and both close over the memo
 * bound at that moment. With no listener set, taps do nothing.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.databinding.ItemDefaultMemoBinding;
import com.prinonor.bpm.functionNavigation.workflow.databean.CustomActionMemo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of WFDefaultMemoDialog: the memo text and a delete button. A tap on the row picks the memo,
 * a tap on the button asks to delete it.
 */
public class DefaultMemoAdapter extends RecyclerView.Adapter<DefaultMemoAdapter.MemoHolder> {

    /**
     * Never null; setData refills this same list, and the dialog appends further pages to it.
     */
    private List<CustomActionMemo> data = new ArrayList<>();
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;

    public DefaultMemoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries; null leaves the list empty. No notify method is called.
     */
    public void setData(List<CustomActionMemo> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the live list, not a copy. Entries added through it show only after the caller
     * notifies the adapter.
     */
    public List<CustomActionMemo> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MemoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemoHolder(ItemDefaultMemoBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemoHolder holder, int position) {
        // The memo is captured at bind time, so both listeners report the entry the row was last
        // bound with. If the list changes without a notify call, a row keeps reporting its old
        // memo until it is bound again.
        final CustomActionMemo memo = data.get(position);
        holder.binding.memoTv.setText(memo.getActionMemo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(memo);
                }
            }
        });
        holder.binding.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDelete(memo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the backing list directly, so appends made through getData change the count at
        // once, even before any notify.
        return data.size();
    }

    static class MemoHolder extends RecyclerView.ViewHolder {
        final ItemDefaultMemoBinding binding;

        MemoHolder(ItemDefaultMemoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Both methods receive the row's memo object itself rather than its position.
     */
    public interface OnItemClickListener {
        void OnItemClick(CustomActionMemo customActionMemo);

        void onItemDelete(CustomActionMemo customActionMemo);
    }
}

/*
 * Shows result records in a bottom sheet, one row per map, with four text fields per row. The
 * constructor copies the given list, inflates the sheet layout and attaches the inner adapter to a
 * vertical RecyclerView. The adapter reads that copy by position, and ItemHolder caches the four
 * text views of each row.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ButtonGroupCallResultDialog extends BottomSheetDialog {

    /**
     * Snapshot of the caller's records. Entries are copied in, so later changes to the passed list
     * do not appear here, and a null list leaves this empty.
     */
    private List<Map> data = new ArrayList<>();

    public ButtonGroupCallResultDialog(@NonNull Context context, List<Map> list) {
        super(context);
        if (list != null) {
            this.data.addAll(list);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.button_group_call_result, null, false);
        setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.resultListRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is attached once, and data is written only in this constructor, so the
        // records must be complete before construction.
        recyclerView.setAdapter(new InnerAdapter());

    }

    class InnerAdapter extends RecyclerView.Adapter<InnerAdapter.ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_button_group_call_result, parent, false);
            return new ItemHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Each value is cast to String. A missing key shows as empty text, while a non-String
            // value throws ClassCastException when the row is bound.
            Map map = data.get(position);
            holder.idValueTv.setText((String) map.get("Id"));
            holder.titleValueTv.setText((String) map.get("Title"));
            holder.createTimeValueTv.setText((String) map.get("CreateTime"));
            holder.createNameValueTv.setText((String) map.get("CreatorName"));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            AppCompatTextView idValueTv, titleValueTv, createTimeValueTv, createNameValueTv;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                idValueTv = itemView.findViewById(R.id.idValueTv);
                titleValueTv = itemView.findViewById(R.id.titleValueTv);
                createTimeValueTv = itemView.findViewById(R.id.createTimeValueTv);
                createNameValueTv = itemView.findViewById(R.id.createNameValueTv);
            }
        }
    }

}

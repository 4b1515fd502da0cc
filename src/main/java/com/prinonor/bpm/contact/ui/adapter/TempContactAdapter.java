/*
 * Shows a list of temporary contacts in a RecyclerView, one row per TempContactInfoModel with its
 * name and phone, plus a remove control. A tap on remove reports the row position to the listener
 * given to setOnRemoveClickListener. The adapter keeps the list reference passed to its
 * constructor, so changes the caller makes to that list appear once the caller notifies the
 * adapter.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.TempContactInfoModel;

import java.util.List;

public class TempContactAdapter extends RecyclerView.Adapter<TempContactAdapter.TempContactHolder> {
    private LayoutInflater inflater;
    private List<TempContactInfoModel> data;
    private OnRemoveClickListener removeClick;

    public TempContactAdapter(Context context, List<TempContactInfoModel> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setOnRemoveClickListener(OnRemoveClickListener removeClick) {
        this.removeClick = removeClick;
    }

    @NonNull
    @Override
    public TempContactAdapter.TempContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_temp_contact, parent, false);
        return new TempContactAdapter.TempContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TempContactAdapter.TempContactHolder holder, final int position) {
        TempContactInfoModel model = data.get(position);
        holder.name.setText(model.getName());
        holder.phone.setText(model.getPhone());
        // The position given to the listener is the one this row had when it was bound.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is required; until one is set, remove taps do nothing.
                if (removeClick != null) {
                    removeClick.onRemoveClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnRemoveClickListener {
        void onRemoveClick(int position);
    }

    /**
     * Looks up the three views once per inflated row so binding only sets text and the click
     * listener.
     */
    public class TempContactHolder extends RecyclerView.ViewHolder {
        private TextView name, phone, remove;

        public TempContactHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            remove = itemView.findViewById(R.id.tv_remove);
        }
    }
}

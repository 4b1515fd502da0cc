/*
 * Renders a list of ButtonItemConfig entries as buttons, each labeled with its text, and hands the
 * clicked entry to an OnItemClickListener; setData copies the given entries into the adapter's own
 * list.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.ButtonItemConfig;

import java.util.ArrayList;
import java.util.List;

public class FieldButtonGroupAdapter extends RecyclerView.Adapter<FieldButtonGroupAdapter.ItemHolder> {

    private Context context;

    /**
     * The adapter's own list, never null; setData replaces its contents.
     */
    private List<ButtonItemConfig> data = new ArrayList<>();

    public FieldButtonGroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(ButtonItemConfig item);
    }

    /**
     * A null argument leaves the adapter empty instead of throwing; no notify call is made here.
     */
    public void setData(List<ButtonItemConfig> data) {
        this.data.clear();
        if(data != null) {
            this.data.addAll(data);
        }
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_field_button_group, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder itemHolder, int position) {
        itemHolder.button.setText(data.get(position).getText());
        itemHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so a holder that has
                // moved still reports the entry it now shows; NO_POSITION, returned when the
                // holder has no current adapter position, skips the callback.
                int adapterPosition = itemHolder.getAdapterPosition();
                if(onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION){
                    onItemClickListener.onItemClick(data.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the button found in the item layout so each bind avoids another findViewById.
     */
    class ItemHolder extends RecyclerView.ViewHolder{
         AppCompatButton button;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.itemButton);
        }
    }
}

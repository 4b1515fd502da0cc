/*
 * Shows MultiChoiceData entries as checkboxes in a RecyclerView and keeps each entry's checked
 * flag in step with what the user taps. setData copies entries into the adapter's own list.
 * onBindViewHolder draws the title and state from an entry, and both the checkbox and the whole
 * row toggle that entry's flag.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormMultiChoiceFragment.MultiChoiceData;

import java.util.ArrayList;

public class MultiChoiceAdapter extends RecyclerView.Adapter {
    private ArrayList<MultiChoiceData> data;
    Activity mContext;

    public MultiChoiceAdapter(Activity context) {
        this.mContext = context;
        data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.form_multi_choice_item, null);
        MultiChoiceViewHolder viewHolder = new MultiChoiceViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiChoiceViewHolder viewHolder = (MultiChoiceViewHolder) holder;
        MultiChoiceData dataBean = data.get(position);
        viewHolder.checkbox.setText(dataBean.getTitle());
        viewHolder.checkbox.setChecked(dataBean.isChecked());
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the data, not from the widget, and is then written to
                // both. For an unchecked entry a tap gives checked = true, the checkbox is set to
                // true and the entry's flag becomes true, even though the CheckBox already toggled
                // itself on the click.
                boolean checked = !dataBean.isChecked();
                viewHolder.checkbox.setChecked(checked);
                MultiChoiceAdapter.this.data.get(position).setChecked(checked);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap elsewhere in the row does the same toggle, so the whole row works as the
                // checkbox's hit area.
                boolean checked = !dataBean.isChecked();
                viewHolder.checkbox.setChecked(checked);
                MultiChoiceAdapter.this.data.get(position).setChecked(checked);

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * datas must not be null, because addAll is called on it directly. The adapter keeps its own
     * copy of the references and does not notify observers here.
     */
    public void setData(ArrayList<MultiChoiceData> datas) {
        data.clear();
        data.addAll(datas);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MultiChoiceViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;
        View vLine;

        MultiChoiceViewHolder(View itemView) {
            super(itemView);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }

}

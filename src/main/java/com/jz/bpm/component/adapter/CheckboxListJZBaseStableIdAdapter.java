/*
 * Lists DataSourceBean items as checkboxes, each labelled with the item's name and checked
 * according to isChecked. Items come from the untyped dataList inherited from
 * JZBaseStableIdAdapter, so every element must be a DataSourceBean for the cast in bindData to
 * hold.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseStableIdAdapter;
import com.jz.bpm.common.entity.DataSourceBean;

import java.util.ArrayList;

public class CheckboxListJZBaseStableIdAdapter extends JZBaseStableIdAdapter {
    public CheckboxListJZBaseStableIdAdapter(Context mcontext, ArrayList datalist) {
        super(mcontext,datalist);
    }

    public class CheckboxListHolder extends JZBaseStableIdAdapter.JZCellHolder {
        CheckBox checkbox;
    }
    @Override
    protected JZBaseStableIdAdapter.JZCellHolder createCellHolder(View cellView) {
        CheckboxListHolder holder = new CheckboxListHolder();
        holder.checkbox = ((CheckBox)cellView.findViewById(R.id.checkBox));
        return holder;
    }

    @Override
    protected View bindData(int position,View cellView, ViewGroup parent, JZCellHolder holder) {

        // With no list set, bindData leaves the cell as it is.
        if(dataList != null) {


            CheckboxListHolder newholder = (CheckboxListHolder) holder;
            DataSourceBean data = (DataSourceBean) dataList.get(position);
            newholder.checkbox.setText(data.getName());
            // Both branches set the state, so whatever the CheckBox showed before is overwritten
            // to match the item.
            if (data.isChecked()) {
                newholder.checkbox.setChecked(true);

            } else {
                newholder.checkbox.setChecked(false);
            }
        }
        return null;
    }


    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.adapter_item_view_checkbox, null);
    }
}

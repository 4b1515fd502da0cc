/*
 * Shows DataSourceBean items as single-line text cells. createCellView inflates the centred text
 * layout, createCellHolder keeps its TextView in an AddressHolder, and bindData writes the item's
 * name into that view.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.entity.DataSourceBean;

import java.util.ArrayList;

public class AddressAdapter extends JZBaseAdapter<DataSourceBean> {
    public AddressAdapter(Context mcontext) {
        super(mcontext);
    }
    public AddressAdapter(Context mcontext, ArrayList datalist) {
        super(mcontext,datalist);
    }

    public class AddressHolder extends JZBaseAdapter<DataSourceBean>.JZCellHolder {
        TextView textView;
    }

    /**
     * 函数调用，将cellView设定的视图组建传递给cellholder
     * @param cellView  JZTableView Cell视图组建
     * @return 子类对应的cellholder
     */
    @Override
    protected JZCellHolder createCellHolder(View cellView) {
        AddressHolder holder = new AddressHolder();
        holder.textView = ((TextView) cellView.findViewById(R.id.textView));
        return holder;
    }

    @Override
    protected View bindData(int position,View cellView, ViewGroup parent,JZCellHolder holder) {

        // The cast holds only for holders made by this class's createCellHolder.
        AddressHolder newholder = (AddressHolder)holder;
        DataSourceBean data =  getItem(position);
        newholder.textView.setText(data.getName());
        return null;
    }

    @Override
    public View createCellView() {
        // The layout is inflated with a null parent, so the layout parameters of its root are not
        // applied.
        return mInflater.inflate(R.layout.component_view_text_centre, null);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

}

/*
 * Supplies a fixed two-entry sort menu, tenant name at position 0 and name at position 1, and
 * marks the entry whose position equals checkedPosition. checkedPosition starts at 0, so the
 * tenant-name entry is checked until setCheckedPosition is called, and the caller must refresh the
 * view afterwards.
 */
package com.prinonor.bpm.contact.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.prinonor.bpm.R;

public class ContactSortAdapter extends BaseAdapter {
    private Context context;
    private int checkedPosition;

    public ContactSortAdapter(Context context){
        this.context = context;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
       // Any position other than 0 gives the name label, so the count of 2 and these two branches
       // must change together.
       if (position == 0){
           return context.getString(R.string.sort_by_tenant_name);
       }
       return context.getString(R.string.sort_by_name);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A given convertView is reused. The checked state is set in both branches below because a
        // reused row may still carry the previous check.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_sort, parent, false);
        }

        String content = (String) getItem(position);
        AppCompatCheckedTextView contentCtv = view.findViewById(R.id.contentCtv);
        contentCtv.setText(content);

        if (position == checkedPosition){
            contentCtv.setChecked(true);
        }else{
            contentCtv.setChecked(false);
        }
        contentCtv.setCheckMarkDrawable(R.drawable.ic_contact_sort_check);

        return view;
    }
}

package com.prinonor.bpm.start.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of remembered names (tenants, user names, phone numbers or servers) on the login
 * screens. Each row shows the name and a delete button; the first row keeps no delete button when
 * setFirstItemRemoveable(false) was called.
 */
public class TenantNameAdapter extends BaseAdapter {

    private Context context;
    private List<String> data = new ArrayList<>();
    private boolean isFirstItemRemovable = true;
    private OnDelBtnClickListener onDelBtnClickListener;

    public TenantNameAdapter(Context context) {
        this.context = context;
    }

    public void setFirstItemRemoveable(boolean isFirstItemRemovable) {
        this.isFirstItemRemovable = isFirstItemRemovable;
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener onDelBtnClickListener) {
        this.onDelBtnClickListener = onDelBtnClickListener;
    }

    public void setData(List<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * The adapter's own list: callers remove the deleted row from it and call
     * notifyDataSetChanged.
     */
    public List<String> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tenantname_item, parent, false);
        }
        TextView contentTv = convertView.findViewById(R.id.contentTv);
        ImageView delBtn = convertView.findViewById(R.id.delBtn);
        TextView hintTv = convertView.findViewById(R.id.hint_tv);

        contentTv.setText(data.get(position));
        hintTv.setVisibility(View.GONE);
        delBtn.setVisibility(position == 0 && !isFirstItemRemovable ? View.GONE : View.VISIBLE);
        // Only the position is reported; the listener updates the data and the list.
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelBtnClickListener != null) {
                    onDelBtnClickListener.onDelBtnClick(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDelBtnClickListener {
        void onDelBtnClick(int position);
    }
}

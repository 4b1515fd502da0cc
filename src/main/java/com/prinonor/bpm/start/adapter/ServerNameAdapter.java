/*
 * Supplies rows for a list of remembered server entries, each showing a name and a URL, with the
 * entry matching the current selection highlighted. getView fills a row and colours it by whether
 * its name equals the name of currentUrlDic. It also wires two taps: the delete icon reports the
 * row position to OnDelBtnClickListener, and a row tap first makes that entry current and then
 * passes it to OnItemClickListener. setData copies the entries into the adapter's own list.
 */
package com.prinonor.bpm.start.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinonor.bpm.R;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;

import java.util.ArrayList;
import java.util.List;

public class ServerNameAdapter extends BaseAdapter {

    private Context context;
    private List<RememberedUserModel.UrlBean> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;
    private RememberedUserModel.UrlBean currentUrlDic;
    private boolean isFirstItemRemovable = true;
    private OnDelBtnClickListener onDelBtnClickListener;

    public ServerNameAdapter(Context context) {
        this.context = context;
    }

    public void setFirstItemRemoveable(boolean isFirstItemRemovable) {
        this.isFirstItemRemovable = isFirstItemRemovable;
    }

    public void setOnDelBtnClickListener(OnDelBtnClickListener onDelBtnClickListener) {
        this.onDelBtnClickListener = onDelBtnClickListener;
    }

    /**
     * Replaces the contents in place, with null meaning empty; nothing here calls
     * notifyDataSetChanged, so the caller refreshes the list itself.
     */
    public void setData(List<RememberedUserModel.UrlBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public List<RememberedUserModel.UrlBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the boxed position, not the UrlBean; the entry itself is reached through getData().
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only when none is passed; the child
        // views are looked up again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.server_list_item, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.contentTv);
        TextView urlTv = convertView.findViewById(R.id.urlTv);
        ImageView delBtn = convertView.findViewById(R.id.delBtn);
        TextView hint_tv = convertView.findViewById(R.id.hint_tv);

        final RememberedUserModel.UrlBean obj = data.get(position);
        nameTv.setText(obj.getName());
        urlTv.setText(obj.getUrl());

        // Rows are matched to the current entry by name, not by URL or identity, so two entries
        // sharing a name would both be highlighted.
        if (currentUrlDic != null && obj.getName().equals(currentUrlDic.getName())) {
            nameTv.setTextColor(ContextCompat.getColor(context,R.color.text_black_color));
            urlTv.setTextColor(ContextCompat.getColor(context,R.color.text_black_color));
            hint_tv.setTextColor(ContextCompat.getColor(context,R.color.text_black_color));
            //如果是当前登录 App Url，高亮显示
            hint_tv.setVisibility(View.VISIBLE);
            // The current entry cannot be deleted from its row.
            delBtn.setVisibility(View.GONE);
        } else {
            //针对删除 App Url，灰色显示
            nameTv.setTextColor(ContextCompat.getColor(context,R.color.gray));
            urlTv.setTextColor(ContextCompat.getColor(context,R.color.gray));
            hint_tv.setTextColor(ContextCompat.getColor(context,R.color.gray));
            hint_tv.setVisibility(View.GONE);
            // Apart from the current entry, rows with one fixed built-in name also never show a
            // delete button.
            if (!obj.getName().equals("搭搭云平台")) {
                delBtn.setVisibility(View.VISIBLE);
            } else {
                delBtn.setVisibility(View.GONE);
            }
        }
        // Listeners are reattached on every call, so each recycled row reports its present
        // position and entry.
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelBtnClickListener != null) {
                    onDelBtnClickListener.onDelBtnClick(position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the entry current does not redraw the rows; the new highlight appears
                // the next time the list asks for views.
                setCurrentUrlDic(obj);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(obj);
                }
            }
        });
        return convertView;
    }

    /**
     * 设置点击事件监听
     *
     * @param onItemClickListener 监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RememberedUserModel.UrlBean getCurrentUrlDic() {
        return currentUrlDic;
    }

    public void setCurrentUrlDic(RememberedUserModel.UrlBean currentUrlDic) {
        this.currentUrlDic = currentUrlDic;
    }

    public interface OnItemClickListener {
        /**
         * 点击事件回调
         *
         * @param obj 点击的Item内容
         */
        void onItemClick(RememberedUserModel.UrlBean obj);

    }

    public interface OnDelBtnClickListener {
        /**
         * 点击事件回调
         *
         * @param position 点击的Item内容
         */
        void onDelBtnClick(int position);

    }
}

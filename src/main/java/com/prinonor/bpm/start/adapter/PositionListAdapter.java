/*
 * Shows a list of position entries in a RecyclerView; each entry is a string map whose "Name"
 * value becomes the row text beside a fixed icon. setData copies the given entries into the
 * adapter's own list, and onCreateViewHolder inflates the shared product-list row layout.
 * onBindViewHolder fills a row and, when a listener has been set, forwards clicks with the row's
 * position.
 */
package com.prinonor.bpm.start.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;
import java.util.HashMap;

public class PositionListAdapter extends RecyclerView.Adapter<PositionListAdapter.PositionHolder> {

    private Context context;
    private ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PositionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents rather than the list object, and null clears it. No change
     * notification is sent, so the caller must refresh the RecyclerView afterwards.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the live backing list, so changes made through it alter what the adapter shows.
     */
    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }

    /**
     * 设置点击事件监听
     *
     * @param onItemClickListener 监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
        return new PositionHolder(view);
    }

    public interface OnItemClickListener {
        /**
         * 点击事件回调
         *
         * @param position 点击的Item索引
         */
        void onItemClick(int position, View view);

    }

    @Override
    public void onBindViewHolder(PositionHolder holder, final int position) {
        HashMap<String, String> positionInfo = data.get(position);
        // A null entry is left unbound.
        if (positionInfo == null) {
            return;
        }
        // A missing "Name" key yields an empty label.
        String contentStr = "";
        if (positionInfo.containsKey("Name")) {
            contentStr = positionInfo.get("Name");
        }
        holder.contentTv.setText(contentStr);
        // The icon is the same drawable for every row, addressed as a res: URI whose path is the
        // resource id, so it can go through ImageLoaderController like any other image.
        Uri icon_res_uri = new Uri
                .Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.icon_position))
                .build();
        ImageLoaderController.showImage(holder.iconIv, icon_res_uri);

        // The listener is read at bind time, and the position captured is the one the row had when
        // it was bound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class PositionHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView contentTv;

        public PositionHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }
    }
}

/*
 * Shows ExperienceDataModel items in a RecyclerView, each row with the item's display name and its
 * image drawn as a circle. The list is filled through setData, rows reuse the item_product_list
 * layout, and taps are passed to an optional listener as the row position and view.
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
import com.prinonor.bpm.start.dataModels.ExperienceDataModel;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductHolder> {

    private Context context;
    private List<ExperienceDataModel> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the adapter's own list, with null meaning empty, and sends no change
     * notification.
     */
    public void setData(List<ExperienceDataModel> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ExperienceDataModel> getData() {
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
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as PositionListAdapter; ProductHolder looks up its iconIv and
        // contentTv views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
        return new ProductHolder(view);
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
    public void onBindViewHolder(ProductHolder holder, final int position) {
        ExperienceDataModel product = data.get(position);
        String contentStr = product.getDisplayName();
        holder.contentTv.setText(contentStr);
        String iconUrl = product.getImageUrl();
        // With no image URL, no load is requested for the icon view.
        if (iconUrl != null) {
            // Parses the string as a URI, then loads it through ImageLoaderController with
            // circular cropping.
            ImageLoaderController.showImageAsCircle(holder.iconIv, Uri.parse(iconUrl));
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position fixed when the row was bound, not a lookup made at
                    // click time.
                    onItemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        ImageView iconIv;
        TextView contentTv;

        public ProductHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }
    }
}

/*
 * Shows LocationBean rows with name and address and highlights one chosen row. Tapping a row
 * stores its position in currentSelect, passes its bean to the optional listener, and redraws
 * every row. Each row's setData then compares its position with currentSelect, giving grey for the
 * chosen row and white for the rest. setData replaces the data without notifying.
 */
package com.prinonor.bpm.personalCenter.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinonor.bpm.R;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：百度定位修正的适配器
 */
public class JZBDLocationAmendAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row is highlighted. It is public so callers can preset or read the choice, and
     * setData leaves it unchanged.
     */
    public int currentSelect = -1;//当前选择的item position
    private Activity activity;
    private ArrayList<LocationBean> locationData;
    private OnItemClickListener onItemClickListener;

    public JZBDLocationAmendAdapter(Activity activity) {
        this.activity = activity;
        locationData = new ArrayList<>();
    }


    /**
     * 设置数据
     *
     * @param locationList
     */
    public void setData(List<LocationBean> locationList) {
        // Nothing is notified here; the caller must refresh the list after replacing the data.
        locationData.clear();
        locationData.addAll(locationList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_bdlocation_amend_item, parent, false);
        return new BDLocationHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates BDLocationHolder.
        LocationBean locationBean = locationData.get(position);
        ((BDLocationHolder) holder).setData(locationBean, position);

    }

    @Override
    public int getItemCount() {
        return locationData.size();
    }

    /**
     * Description：地址节点的viewholder
     */
    public class BDLocationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item_content)
        LinearLayout itemContent;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.v_line)
        View vLine;
        private int position;
        private LocationBean locationBean;

        public BDLocationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one stored at the last bind. Redrawing everything clears the
                    // old highlight: choosing row 2 after row 0 makes row 0 white and row 2 grey.
                    currentSelect = position;
                    // The listener is optional; without one a tap still moves the highlight.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(locationData.get(position));
                    }
                    notifyDataSetChanged();
                }
            });

        }

        public void setData(LocationBean locationBean, int position) {
            this.locationBean = locationBean;
            this.position = position;
            // Both branches set a colour, so a recycled holder never keeps the highlight of a row
            // it showed before.
            if (currentSelect == position) {
                itemContent.setBackgroundColor(Color.parseColor("#eaeaea"));
            } else {
                itemContent.setBackgroundColor(Color.WHITE);
            }
            name.setText(this.locationBean.getName());
            address.setText(this.locationBean.getAddress());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LocationBean name);
    }
}

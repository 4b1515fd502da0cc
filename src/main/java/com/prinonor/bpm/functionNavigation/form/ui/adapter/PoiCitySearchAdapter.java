/*
 * Lists location search results, showing each LocationBean's name and address in a row inflated
 * from the city item layout. setData gives the adapter a list, and the RecyclerView binds rows
 * from it by position.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.List;

public class PoiCitySearchAdapter extends RecyclerView.Adapter<PoiCitySearchAdapter.ResultHolder> {

    private Context mContext;
    private List<LocationBean> data;


    public PoiCitySearchAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next bind. No change notification is sent.
     */
    public void setData(List<LocationBean> data) {
        this.data = data;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.poi_city_item, parent, false);
        ResultHolder viewHolder = new ResultHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        LocationBean bean = data.get(position);
        // Null entries are skipped and their row's text views are left untouched.
        if (bean != null) {
            holder.titleTv.setText(bean.getName());
            holder.addressTv.setText(bean.getAddress());
        }
    }

    @Override
    public int getItemCount() {
        // Until setData is called the list is null and the count is 0, so no row is bound before
        // data arrives.
        return data == null ? 0 : data.size();
    }


    class ResultHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleTv;
        AppCompatTextView addressTv;

        public ResultHolder(View view) {
            super(view);
            titleTv = (AppCompatTextView) view.findViewById(R.id.titleTv);
            addressTv = (AppCompatTextView) view.findViewById(R.id.addressTv);
        }

    }
}

/*
 * Lists location entries, each with a name and an address, and tints every row whose model is
 * marked selected. The first row shows a fixed current-location label in place of its own name.
 * Selection lives in each FormImageLocationDataModel. lastClickPosition is a separate index that
 * callers set and read through its getter and setter, and binding does not consult it.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormImageLocationDataModel;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class FieldImageLocationAdapter extends RecyclerView.Adapter<FieldImageLocationAdapter.LocationHolder> {

    private List<FormImageLocationDataModel> locationBeanList = new ArrayList<>();

    private Context mContext;

    /**
     * Starts at 0, the row labeled as the current location.
     */
    private int lastClickPosition = 0;

    public FieldImageLocationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Null leaves the list empty; the list is copied, but the models in it are the caller's own
     * objects.
     */
    public void setLocationBeanList(@Nullable List<FormImageLocationDataModel> list){
        locationBeanList.clear();
        if(list != null){
            locationBeanList.addAll(list);
        }
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_field_location, parent, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        FormImageLocationDataModel model = locationBeanList.get(position);
        LocationBean locationBean = model.getLocationBean();
        // Row 0 takes its label from a string resource, and every other row uses the
        // LocationBean's name; the address comes from the bean for all rows.
        if(position == 0){
            holder.nameTv.setText(R.string.fieldImageLocationCurrentLoc);
        }else {
            holder.nameTv.setText(locationBean.getName());
        }
        holder.addressTv.setText(locationBean.getAddress());
        // Both branches set a color because holders are reused; without the white case, an
        // unselected row could keep a previous row's tint.
        if(model.isSelected()){
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider));
        }else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Returns the internal list itself, so selection changes made on its models appear at the next
     * bind.
     */
    public List<FormImageLocationDataModel> getLocationBeanList() {
        return locationBeanList;
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    public void setLastClickPosition(int lastClickPosition) {
        this.lastClickPosition = lastClickPosition;
    }

    @Override
    public int getItemCount() {
        return locationBeanList.size();
    }

    class LocationHolder extends RecyclerView.ViewHolder{


        TextView nameTv;
        TextView addressTv;
        public LocationHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            addressTv = itemView.findViewById(R.id.addressTv);
        }
    }
}

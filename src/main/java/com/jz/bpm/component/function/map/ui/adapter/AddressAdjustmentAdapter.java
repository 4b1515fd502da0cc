/*
 * Binds LocationBean rows, each showing a name plus city and address, and tracks the one bean the
 * user last tapped. Each holder remembers the position it was last bound to. A tap records that
 * row's bean as chosen and forwards the click to the listener given to the constructor. The check
 * icon shows only on the row holding the chosen bean, and only when that row is next bound.
 */
package com.jz.bpm.component.function.map.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.function.map.entities.LocationBean;

public class AddressAdjustmentAdapter extends JZInquiryAdapter<LocationBean, AddressAdjustmentAdapter.AddressAdjustmentHolder> {
    /**
     * The last tapped bean; null until the first tap and again after onDestroy.
     */
    LocationBean chooseLocationBean;

    public AddressAdjustmentAdapter(Context context, JZOnItemClickListener onItemClickListener) {
        super(context, onItemClickListener);
    }

    public void onDestroy() {
        super.onDestroy();
        this.chooseLocationBean = null;
    }

    public AddressAdjustmentHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_sign_in_address_adjustment, parent, false);
        return new AddressAdjustmentHolder(view);
    }

    public void callOnBindViewHolder(AddressAdjustmentHolder holder, int position) throws Exception {
        LocationBean locationBean = this.getItem(position);
        holder.position = position;
        // City and address are joined with no separator.
        holder.address.setText(locationBean.getCity() + locationBean.getAddress());
        holder.title.setText(locationBean.getName());
        // Compares by reference, so an equal but separate bean from a reload is not checked.
        holder.check.setVisibility(this.chooseLocationBean != null && locationBean == this.chooseLocationBean?View.VISIBLE:View.INVISIBLE);
    }

    public class AddressAdjustmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView address;
        JZIconTextView check;
        /**
         * Refreshed on every bind so that onClick reads the item now shown by this recycled view.
         */
        int position;

        public AddressAdjustmentHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.title = (TextView)itemView.findViewById(R.id.titleText);
            this.address = (TextView)itemView.findViewById(R.id.addressText);
            this.check = (JZIconTextView)itemView.findViewById(R.id.check);
        }

        public void onClick(View v) {
            AddressAdjustmentAdapter.this.chooseLocationBean = AddressAdjustmentAdapter.this.getItem(this.position);
            AddressAdjustmentAdapter.this.mListener.onItemClick(v, this.position);
        }
    }
}

/*
 * Binds LocationBean items into rows that show the name, the city joined to the address, and a
 * check mark on the chosen row. Tapping a row stores its item as the chosen one and then passes
 * the tap to the listener given to the base adapter. The adapter does not notify itself of
 * changes, so the check mark moves only when the rows are bound again.
 */
package com.jz.bpm.module.sign_in.ui.adapters;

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

public class SignInAddressAdjustmentAdapter extends JZInquiryAdapter<LocationBean, SignInAddressAdjustmentAdapter.SignInAddressAdjustmentHolder> {


    /**
     * Compared by reference in binding, so only that exact instance is checked; an equal object
     * from a reloaded list is not.
     */
    LocationBean chooseLocationBean;

    public SignInAddressAdjustmentAdapter(Context mContext, JZOnItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    public SignInAddressAdjustmentHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_sign_in_address_adjustment, parent, false);

        return new SignInAddressAdjustmentHolder(view);
    }

    @Override
    public void callOnBindViewHolder(SignInAddressAdjustmentHolder h, int position) throws Exception {
        LocationBean bean = this.getItem(position);

        // onClick uses this stored index, so it refers to the position at the last bind.
        h.position = position;
        // Joined with no separator, and a null part prints as "null".
        h.address.setText(bean.getCity() + bean.getAddress());
        h.title.setText(bean.getName());

        // INVISIBLE rather than GONE keeps the icon's space, so the text lines up the same way on
        // checked and unchecked rows.
        h.check.setVisibility((chooseLocationBean != null && bean == chooseLocationBean) ? View.VISIBLE : View.INVISIBLE);
    }

    public class SignInAddressAdjustmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView title;
        TextView address;

        JZIconTextView check;

        int position;

        public SignInAddressAdjustmentHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            title = (TextView) itemView.findViewById(R.id.titleText);
            address = (TextView) itemView.findViewById(R.id.addressText);

            check = (JZIconTextView) itemView.findViewById(R.id.check);
        }

        @Override
        public void onClick(View v) {
            // The choice is set before the listener runs; the check mark shows on the new row only
            // after the rows are bound again.
            chooseLocationBean = getItem(position);
            mListener.onItemClick(v, position);
        }
    }
}

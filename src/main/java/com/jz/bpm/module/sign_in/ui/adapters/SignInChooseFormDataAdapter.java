/*
 * Lists form data items by title, and each row reports a tap to the listener with the index it was
 * bound at.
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
import com.jz.bpm.module.sign_in.interactor.GetFormDataInteractor;

public class SignInChooseFormDataAdapter extends JZInquiryAdapter<GetFormDataInteractor.ItemEntity, SignInChooseFormDataAdapter.SignInChooseFormDataHolder> {

    public SignInChooseFormDataAdapter(Context mContext, JZOnItemClickListener listener) {
        super(mContext, listener);
    }

    @Override
    public SignInChooseFormDataHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
        return new SignInChooseFormDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_sign_in_choose, parent, false));
    }

    @Override
    public void callOnBindViewHolder(SignInChooseFormDataHolder h, int position) throws Exception {
        // Stored so that onClick can report the index the row was last bound at.
        h.position = position;
        h.title.setText(getItem(position).getTitle());
    }

    public class SignInChooseFormDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView title;

        int position;

        public SignInChooseFormDataHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Set in code so that every row gets the selector background, whatever the item layout
            // declares.
            itemView.setBackgroundResource(R.drawable.selector_jz_grid_post);
            title = (TextView) itemView.findViewById(R.id.titleText);
        }


        @Override
        public void onClick(View v) {
            // The listener given to the constructor must be non-null before any row is tapped.
            mListener.onItemClick(v, position);
        }
    }
}

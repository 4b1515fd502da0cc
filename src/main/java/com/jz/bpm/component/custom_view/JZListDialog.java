/*
 * Wraps a platform Dialog whose content is the component_view_listview layout. The constructor
 * only stores the context, and inti must run before show because mDialog is created only in inti.
 */
package com.jz.bpm.component.custom_view;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.component.adapter.JZInquiryAdapter;

public class JZListDialog {

    Context mContext;
    Dialog mDialog;

    public JZListDialog(Context context) {
        this.mContext = context;
    }

    public void inti() {

        // The layout is inflated with no parent, so its root layout params are dropped and the
        // Dialog decides the content size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.component_view_listview, null);
        mDialog = new Dialog(mContext);
        mDialog.setContentView(view);
    }

    public void show() {
        mDialog.show();
    }

    class JZListDialogAdapter extends JZInquiryAdapter {

        public JZListDialogAdapter(Context context, JZOnItemClickListener mListener) {
            super(context, mListener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            return null;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder holder, int position) throws Exception {

        }


    }
}

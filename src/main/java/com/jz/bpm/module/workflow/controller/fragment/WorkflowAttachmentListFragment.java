/*
 * Shows a workflow's attachment data as a plain list of names, with no loading of its own. newData
 * looks up the JZWFBusiness registered under the "id" argument and keeps a reference to its
 * attachment list. autoRefreshOnce calls getDate, which passes that list to the adapter built in
 * getAdapter. So newData and getAdapter must both run before getDate. Row clicks reach
 * onItemClick, which does nothing here.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZListFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;

import java.util.ArrayList;

public class WorkflowAttachmentListFragment extends JZListFragment implements JZOnItemClickListener {
    /**
     * Set only in newData from the business object's attachment data, and null until then.
     */
    ArrayList<WFDataObjectBean> list;

    /**
     * Assigned only inside getAdapter; getDate dereferences it, so the adapter must exist before
     * the first refresh.
     */
    WorkflowAttachmentListAdapter mAdapter;

    /**
     * Stores the business id in the arguments so newData can find the shared business object
     * later.
     */
    public static WorkflowAttachmentListFragment newInstance(String id) {
        WorkflowAttachmentListFragment fragment = new WorkflowAttachmentListFragment();
        fragment.setArguments(getArgs(id));
        return fragment;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    /**
     * The "id" key written here is the one newData reads back, so the two must stay in step.
     */
    public static Bundle getArgs(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        return bundle;
    }

    public void newData() {
        // The business object comes from a global id-keyed registry rather than being passed in;
        // an unregistered id gives null here.
        mJZWFBusiness = (JZWFBusiness) GlobalVariable.getFindBusinessById().get(getArguments().getString("id"));
        list = mJZWFBusiness.getAttachmentData();
        isShowToolbar = false;

    }

    @Override
    protected void update() {

    }

    @Override
    public JZListInquiryModel getModel() {
        return null;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The fragment is the click listener, and the adapter is kept in mAdapter so getDate can
        // fill it.
        return mAdapter = new WorkflowAttachmentListAdapter(getActivity(), this);
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        // The first refresh fetches nothing; it only pushes the list cached in newData into the
        // adapter.
        getDate();
    }

    @Override
    protected void getDate() {
        mAdapter.set(list);
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onItemClick(View view, int position) {



    }

    /**
     * Uses the same item layout as the workflow list but binds only the name text; icon, right
     * icon and title are looked up and keep their layout defaults.
     */
    class WorkflowAttachmentListAdapter extends JZInquiryAdapter<WFDataObjectBean, RecyclerView.ViewHolder> {

        public WorkflowAttachmentListAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            View view = View.inflate(mContext, R.layout.adapter_item_workflow_fragment, null);
            WorlflowHolder holder = new WorlflowHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            WFDataObjectBean workflowInstanceBean = getItem(position);
            WorlflowHolder holder = (WorlflowHolder) h;
            holder.text.setText(workflowInstanceBean.getObjName());
            // The holder remembers the row it was last bound to, so a click reports that row even
            // after the view is recycled.
            holder.position=position;

        }

        public class WorlflowHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {

            TextView text;
            ImageView icon;
            JZIconTextView right;
            TextView title;

            int position;

            public WorlflowHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                setSelector(EModuleType.WF);
                text = (TextView) itemView.findViewById(R.id.text);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                right = (JZIconTextView) itemView.findViewById(R.id.icon_right);
                title = (TextView) itemView.findViewById(R.id.title);
            }

            @Override
            public void onClick(View v) {
                // Forwards to the fragment's onItemClick, which ignores it.
                if (mListener != null)
                    mListener.onItemClick(v, position);
            }

            @Override
            public boolean onLongClick(View v) {

                // False leaves the long press unconsumed, so nothing happens on a long press.
                return false;
            }
        }
    }
}

/*
 * Shows the saved query history of one report as a pull-to-refresh list and lets the user reopen
 * or clear it. newData looks up the shared JZReportBusiness from the "id" argument through
 * GlobalVariable.findBusinessById and creates a list model and a delete model. getDate asks the
 * list model for the business's mId, and the "GETDATA_FINISH" callback copies mModel.datalist into
 * the adapter in update. The clear button sends every listed id to the delete model, whose
 * "delete_finish" callback reloads the list. Tapping a row passes its saved data back to the
 * business and calls finish().
 */
package com.jz.bpm.module.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.ListReportItemBean;
import com.jz.bpm.module.report.model.ListReportDataModel;
import com.jz.bpm.module.report.model.ReportDeleteInstanceModel;

import java.util.ArrayList;

/**
 * Serves as its own row-click listener and as the click listener for the bottom clear button.
 */
public class ReportQueryHistoryFragment extends JZRecyclerFragment implements JZOnItemClickListener,View.OnClickListener{

    /**
     * Created in getAdapter; the null checks in onDownLoadComplete and update cover results that
     * arrive before it exists.
     */
    ReportQueryHistoryAdapter mAdapter;
    ListReportDataModel mModel;
    /**
     * Shared business object looked up by id rather than created here; its mId drives loading, and
     * it also receives the data of a tapped row.
     */
    JZReportBusiness mReportBusiness;
    ReportDeleteInstanceModel mDeleteModel;

    public static ReportQueryHistoryFragment newInstance(String instanceId) {
        ReportQueryHistoryFragment fragment=new ReportQueryHistoryFragment();
        fragment.setArguments(getArgs(instanceId));
        return fragment;
    }

    /**
     * Stores the report id under "id", the key newData reads back; ReportQueryTabFragment also
     * uses it to build this page without newInstance.
     */
    public static Bundle getArgs( String instanceId){
        Bundle bundle = new Bundle();
        bundle.putString("id",instanceId);
        return bundle;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Keeps the adapter in mAdapter so update, getIDs and onItemClick can reach its items.
        return mAdapter=new ReportQueryHistoryAdapter(getActivity(),this);
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        // An empty cached list starts the pull-to-refresh animation; otherwise data is requested
        // directly through getDate with no animation.
        if(mModel!=null&&mModel.datalist.size()==0){
            mPtrFrameLayout.autoRefresh();
        }else {
            getDate();
        }
    }

    @Override
    protected void getDate() {
        mModel.getData(mReportBusiness.mId);
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only orders addressed to this class by simple name and carrying "UPDATA_REPORT_HISTORY"
        // lead to a delayed reload.
        if(event.getReceiver().equals(getClass().getSimpleName())){
            if(event.getOrder().equals("UPDATA_REPORT_HISTORY")){
                postDelayed();
            }
        }
    }

    @Override
    public void newData() {
        mReportBusiness= (JZReportBusiness) GlobalVariable.findBusinessById.get(getArguments().getString("id"));
        mModel=new ListReportDataModel(getActivity(),this);
        mDeleteModel=new ReportDeleteInstanceModel(getActivity(),this);
        // Hides this fragment's own toolbar; getTitleName returns null to match.
        isShowToolbar=false;
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Request names are compared as exact strings. A finished load refreshes the adapter only
        // once it exists, and a finished delete starts a fresh load so the list is fetched again.
        if(reqsName.equals("GETDATA_FINISH")){
            if(mAdapter!=null){
                update();
            }
        }else if(reqsName.equals("delete_finish")){
            getDate();
        }
    }

    @Override
    protected void update() {
        refreshComplete();
        if(mAdapter!=null){
            refreshComplete();
            mAdapter.clear();
            // The adapter is cleared before refilling, so it holds only the model's latest list
            // and never appends duplicates.
            mAdapter.addAll(mModel.datalist);
        }
    }

    @Override
    protected View addBottomView() {
        View bottomView= LayoutInflater.from(getActivity()).inflate(R.layout.include_report_query_history_bottom_view,null,false);
        bottomView.findViewById(R.id.clear_btn).setOnClickListener(this);
        return bottomView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the value the holder recorded when the row was bound.
        ListReportItemBean itemBean=mAdapter.getItem(position);
        mReportBusiness.getData(itemBean.getData(),null,null,false);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.clear_btn){
            mDeleteModel.getDate(getIDs());
        }
    }

    /**
     * Joins the ids of all adapter items with "|" and adds no trailing separator: ids a, b, c give
     * "a|b|c", and an empty list gives an empty string.
     */
    private String getIDs(){
        String ids="";
        ArrayList<ListReportItemBean> listReportItemBeans=mAdapter.getItems();
        for (int i = 0; i < listReportItemBeans.size(); i++) {
            ListReportItemBean bean = listReportItemBeans.get(i);
            if(i==0){
                ids+=bean.getId();
            }else {
                ids+="|"+bean.getId();
            }
        }
        return ids;
    }

    class ReportQueryHistoryAdapter extends JZInquiryAdapter<ListReportItemBean,RecyclerView.ViewHolder> {

        public ReportQueryHistoryAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            return new ReportQueryHistoryAdapterHolder(View.inflate(mContext, R.layout.component_view_text_with_dot,null));
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            ReportQueryHistoryAdapterHolder holder= (ReportQueryHistoryAdapterHolder) h;
            ListReportItemBean itemBean= getItem(position);
            // Saved so the holder's click handler can report which row was tapped.
            holder.position=position;
            holder.textView.setText(itemBean.getName());
        }

        public class ReportQueryHistoryAdapterHolder extends JZViewHolder implements View.OnClickListener,View.OnLongClickListener{

            TextView textView;
            int position;

            public ReportQueryHistoryAdapterHolder(View itemView) {
                super(itemView);
                itemView.setBackgroundResource(R.drawable.selector_jz_grid_post);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                textView= (TextView) itemView.findViewById(R.id.textView);
            }

            @Override
            public void onClick(View v) {
                mListener.onItemClick(v,position);
            }

            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        }
    }
}

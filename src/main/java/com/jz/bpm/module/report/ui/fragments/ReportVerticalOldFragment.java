/*
 * Recycler list fragment that shows one text block per report row. It takes rows, title and paging
 * from a JZReportBusiness found by the template id given to newInstance. newData looks the
 * business up and registers the fragment as its listener, and getDate asks it for data. When the
 * business reports "UPDATE", update copies its rows into the adapter and shows the empty page if
 * there are none. positionChange drives paging, row taps go back to the business to open the row,
 * and onDestroy unregisters so the business stops holding this fragment.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenter;

import java.util.ArrayList;

/**
 * 纵向报表（旧版页面）：列出报表业务（按模板 id 存在 GlobalVariable.findBusinessById 中）的每一行，
 * 每行显示未隐藏列的"表头：值"；点击一行打开该行对应的表单或流程，滑到底部加载下一页。
 */
public class ReportVerticalOldFragment extends JZRecyclerFragment implements JZOnItemClickListener {

    JZReportBusiness mReportBusiness;
    ReportVerticalOldAdapter mAdapter;

    public static ReportVerticalOldFragment newInstance(String reportTplId) {
        ReportVerticalOldFragment fragment = new ReportVerticalOldFragment();
        Bundle bundle = new Bundle();
        // The template id is the only state passed in; fragment arguments are kept by the platform
        // across re-creation, and newData reads the id back from them.
        bundle.putString("id", reportTplId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void newData() {
        String id = getArguments().getString("id");
        // The cast assumes the entry under this id is a JZReportBusiness; a missing entry gives
        // null, which the later methods check before use.
        mReportBusiness = (JZReportBusiness) GlobalVariable.getFindBusinessById().get(id);
        if (mReportBusiness != null) {
            mReportBusiness.setmListener(this);
        }
        type = EModuleType.REPORT;
        // Combining the template id with the class name gives distinct ids to different templates
        // and to different fragment classes showing the same template.
        FragmentID = id + getClass().getName();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is both returned and kept in mAdapter, because update, positionChange and
        // onItemClick use it.
        return mAdapter = new ReportVerticalOldAdapter(getActivity(), this);
    }

    @Override
    protected void autoRefreshOnce() {
        mPtrFrameLayout.autoRefresh();
    }

    @Override
    protected void getDate() {
        if (mReportBusiness != null) {
            mReportBusiness.getShowData();
        } else {
            // With no business there is nothing to load, so the pull-to-refresh state is ended at
            // once.
            refreshComplete();
        }
    }

    @Override
    protected void update() {
        refreshComplete();
        if (mReportBusiness != null && mAdapter != null) {
            mAdapter.set(mReportBusiness.getReportDataBeans());
            // An empty row list, such as a query with no results, switches the page to its empty
            // state.
            setPageNull(mReportBusiness.getReportDataBeans().size() == 0);
        }
        // The base update runs only after the adapter already holds the new rows.
        super.update();
    }

    @Override
    public void positionChange(int FirstVisibleItem, int LastVisibleItem) {
        // Loads the next page when the last rows come into view.
        if (mReportBusiness != null && mAdapter != null && mAdapter.getItemCount() > 0
                && LastVisibleItem == mAdapter.getItemCount() - 1) {
            // For example, with 20 rows, showing the row at index 19 calls getMore; it can be
            // called again each time the position changes while that row is visible.
            mReportBusiness.getMore();
        }
    }

    @Override
    protected String getTitleName() {
        return mReportBusiness == null ? "" : mReportBusiness.getTitleName();
    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {
        // Only the "UPDATE" key refreshes the list; other keys from the business are ignored here.
        if ("UPDATE".equals(key)) {
            update();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ReportVerticalItemPresenter item = mAdapter.getItem(position);
        // Placeholder rows are not opened; for real rows the business receives the row's
        // ReportDataBean to decide what to open.
        if (mReportBusiness != null && !item.isNullBean()) {
            mReportBusiness.open(getActivity(), item.getModel().getmData());
        }
    }

    @Override
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        if (mReportBusiness != null) {
            mReportBusiness.setmListener(null);
        }
        super.onDestroy();
    }

    class ReportVerticalOldAdapter extends JZInquiryAdapter<ReportVerticalItemPresenter, RecyclerView.ViewHolder> {

        public ReportVerticalOldAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code with 12dp padding, full width and wrapped
            // height, so no layout resource is needed.
            TextView textView = new TextView(mContext);
            int padding = DisplayManager.dp2px(12f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(textView);
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) {
            RowHolder holder = (RowHolder) h;
            // The bound position is stored so the holder's click can report which row was tapped;
            // it is updated on every bind because holders are reused.
            holder.position = position;
            ReportVerticalItemPresenter item = getItem(position);
            StringBuilder text = new StringBuilder();
            // A placeholder row, or one without cells, leaves text empty, and the empty text is
            // still set on the view, so a reused view loses the previous row's text.
            if (!item.isNullBean()) {
                ReportDataBean data = item.getModel().getmData();
                ArrayList<ReportDataItemBean> cells = data == null ? null : data.getData();
                if (cells != null) {
                    for (ReportDataItemBean cell : cells) {
                        if (cell.isHide()) {
                            continue;
                        }
                        // The newline goes only between shown cells. For example, cells Name=A, a
                        // hidden Code and Amount=12 produce "Name：A\nAmount：12".
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(cell.getHeader()).append("：").append(cell.getValue() == null ? "" : cell.getValue());
                    }
                }
            }
            ((TextView) holder.itemView).setText(text);
        }

        class RowHolder extends JZViewHolder implements View.OnClickListener {
            int position;

            public RowHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // mListener is the listener given to the adapter, here the fragment itself, whose
                // onItemClick opens the row.
                mListener.onItemClick(v, position);
            }
        }
    }
}

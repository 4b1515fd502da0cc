/*
 * Shows the menu entries of the current position as a grid split by section headers, and opens the
 * matching screen when an entry is tapped. newData creates CurrentPositionLeafMenusModel with this
 * fragment as its listener, getDate asks it to load, and the "GETDATA_FINISH" notification in
 * onDownLoadComplete triggers update, which refills MyPostAdapter from the model's dataList.
 * Because the adapter is filled from that same list, a grid position indexes dataList directly in
 * onItemClick and gridGetSpanSize. Headers span the full row, and ordinary items take one cell.
 */
package com.jz.bpm.module.menu.controller.fragment;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.activity.WorkActivity;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZBaseGridFragment;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.module.menu.medol.CurrentPositionLeafMenusModel;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.module.workflow.controller.activity.WorkflowTabActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.ImageUtil;

public class MyPostFragment extends JZBaseGridFragment {

    /**
     * Stored by getAdapter so update can clear and refill it.
     */
    MyPostAdapter mAdapter;
    CurrentPositionLeafMenusModel mModel;

    public static MyPostFragment newInstance() {
        MyPostFragment fragment = new MyPostFragment();
        return fragment;
    }


    @Override
    protected String getTitleName() {
        return null;
    }

    /**
     * The check passes when the sender is this class's simple name, or when the receiver is, which
     * is also checked when the sender is null; then only "SET_BACKGROUND_COLOR" is acted on.
     */
    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);

        if ((event.getSender() != null && event.getSender().equals(MyPostFragment.class.getSimpleName()) || event.getReceiver().equals(MyPostFragment.class.getSimpleName()))) {
            if (event.getOrder().equals("SET_BACKGROUND_COLOR")) {
                // 设置recycler的背景颜色
                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.line_color));
            }
        }

    }

    @Override
    public void defaultCallback(String s, EventOrder eventOrder) {

    }


    /**
     * Items whose icon position is -1 ignore taps. Otherwise the object type picks the target: 1
     * opens a form, 3 a report, 4 a workflow template, and any other value WorkActivity.
     */
    @Override
    public void onItemClick(View view, int position) {

        JZMenuItem item = mModel.dataList.get(position);
        if (item.getIconPosition() != -1) {
            if (item.getObjType() == 1) {// 表单
                FormActivity.toFormActivity(getActivity(), item.getUrl(), null,
                        null, false, new RoleActionBean());

            } else if (item.getObjType() == 3) {// 报表
                ReportVerticalOldActivity.toReportActivity(item.getUrl(), item.getText(), "", "", getActivity());

            } else if (item.getObjType() == 4) {// 工作流模板
                // The workflow bean carries the menu text as title, the menu id as original parent
                // id, status 4 and the item url as template id.
                WFDataBean bean = new WFDataBean();
                bean.setTitle(item.getText());
                bean.setOriginalParentId(item.getId());
                bean.setStatus(4);
                bean.setWFTplId(item.getUrl());

                WorkflowTabActivity.toWFActivity(getActivity(), bean.getWFTplId(), null, bean.getTitle(), new RoleActionBean(), bean);

            } else {
                // The menu item's url, type, text and id go to WorkActivity as extras, with TYPE
                // set to "POST", and it is started with request code 1.
                Intent intent = new Intent();
                intent.putExtra("TYPE", "POST");
                intent.putExtra("TplId", item.getUrl());
                intent.putExtra("ObjType", item.getObjType());
                intent.putExtra("Text", item.getText());
                intent.putExtra("MenuId", item.getId());
                intent.setClass(getActivity(), WorkActivity.class);
                startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * A new adapter is built on every call and replaces the stored one.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new MyPostAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void positionChange(
            int FirstCompletelyVisibleItemPosition,
            int LastCompletelyVisibleItemPosition) {

    }

    /**
     * With nothing loaded yet it triggers the pull-to-refresh, which loads data; otherwise it
     * redraws from the data already held.
     */
    @Override
    protected void autoRefreshOnce() {
        if (mModel == null || mModel.dataList.size() <= 0) {
            mPtrFrameLayout.autoRefresh();
        } else {
            update();
        }
    }

    @Override
    protected void getDate() {
        if (mModel != null) {
            mModel.getData();
        }
    }

    /**
     * isShowToolbar is cleared for the base class before the model is created.
     */
    @Override
    public void newData() {
        isShowToolbar = false;
        mModel = new CurrentPositionLeafMenusModel(getActivity(), this);
    }

    @Override
    protected void update() {
        // Ends any running pull-to-refresh first; setPageNull receives true exactly when the
        // loaded list is empty.
        refreshComplete();
        if (mModel.dataList != null) {
            setPageNull(mModel.dataList.size() == 0);
            // Clearing before adding replaces the contents, so repeated refreshes do not
            // duplicate entries and an empty refresh leaves none behind.
            mAdapter.clear();
            if (mModel.dataList.size() > 0) {
                mAdapter.addAll(mModel.dataList);
                // 设置recycler的背景颜色
                mRecyclerView.setBackgroundColor(getResources().getColor(R.color.line_color));
            }
        }
    }


    /**
     * A header takes grid_spanCount columns, and any other item takes one; with a span count of 4,
     * a header fills a row by itself while items sit four to a row.
     */
    @Override
    protected int gridGetSpanSize(int position) {
        if (mModel != null) {
            JZMenuItem item = mModel.dataList.get(position);
            return item.isHeader() ? getActivity().getResources().getInteger(R.integer.grid_spanCount) : 1;
        } else {
            return 1;
        }
    }

    @Override
    protected void customRecyclerView(RecyclerView mRecyclerView) {
        super.customRecyclerView(mRecyclerView);
    }


    /**
     * Other names reach only the base class.
     */
    @Override
    public void onDownLoadComplete(String name,
                                   EventOrder eventOrder) {
        super.onDownLoadComplete(name, eventOrder);
        if (name.equals("GETDATA_FINISH")) {
            update();
        }
    }

    /**
     * Serves two view types from the same JZMenuItem list: a header row, or an entry with icon and
     * text.
     */
    class MyPostAdapter extends JZInquiryAdapter<JZMenuItem, RecyclerView.ViewHolder> {

        // 定义两个ViewType类型:Item和Header
        private static final int VIEW_TYPE_ITEM = 0;
        private static final int VIEW_TYPE_HEADER = 1;

        public MyPostAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public int getItemViewType(int position) {
            JZMenuItem item = getItem(position);
            return item.isHeader() ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        /**
         * A view type other than the two constants yields a null holder.
         */
        @Override
        public JZViewHolder callOnCreateViewHolder(ViewGroup parent,
                                                   int viewType) throws Exception {
            JZViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_ITEM:
                    View item = View.inflate(mContext, R.layout.adapter_item_mypost_item, null);
                    holder = new MyPostItemHolder(item);
                    break;
                case VIEW_TYPE_HEADER:
                    View header = View.inflate(mContext, R.layout.adapter_item_mypost_header, null);
                    holder = new MyPostHeaderHolder(header);
                    break;
            }
            return holder;
        }

        /**
         * Item rows record their position in the holder for click handling and show a null text as
         * empty, while ImageUtil.matchIcon receives the raw text.
         */
        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h,
                                         int position) throws Exception {
            JZMenuItem item = getItem(position);

            if (item.isHeader()) {
                MyPostHeaderHolder headerHolder = (MyPostHeaderHolder) h;
                headerHolder.textView.setText(item.getHeaderName());
            } else {
                String text = item.getText();
                if (text == null) {
                    text = "";
                }
                MyPostItemHolder itemHolder = (MyPostItemHolder) h;
                itemHolder.position = position;
                itemHolder.textView.setText(text);
                ImageUtil.matchIcon(itemHolder.icon, item.getIconPosition(),
                        item.getText(), item.getId(), mContext);
            }

        }

        /**
         * A tap forwards the position stored at bind time to mListener, the listener given to the
         * adapter, which for this fragment ends in onItemClick.
         */
        class MyPostItemHolder extends JZViewHolder implements View.OnClickListener {
            public int position = 0;
            TextView textView;
            ImageView icon;

            public MyPostItemHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                itemView.setBackgroundResource(R.drawable.selector_jz_grid_post);
                textView = (TextView) itemView.findViewById(R.id.textView);
                icon = (ImageView) itemView.findViewById(R.id.imageView);
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        }

        /**
         * Holds only the header label; its constructor registers no click listener on the view.
         */
        class MyPostHeaderHolder extends JZViewHolder implements View.OnClickListener {
            public int position = 0;
            TextView textView;

            public MyPostHeaderHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.textView);
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        }
    }
}

/*
 * Shows the run history of one workflow instance as a vertical timeline list. The WFDataBean is
 * passed through the fragment arguments as gson JSON and decoded in newData, which also creates
 * the WorkflowGetRunResultModel that does the loading. getDate asks the model for data by template
 * id and instance id. When the model reports GETDATA_FINISH, update copies the model's list into
 * the WFRRAdapter. The adapter styles each row by its action result code, and it draws the
 * timeline ends by checking for the first and last positions. The toolbar menu entries come from
 * the JZWFBusiness registered under the template id, which is also where defaultCallback forwards
 * events.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.custom_view.drawview.TriangleDrawView;
import com.jz.bpm.component.custom_view.drawview.TriangleTopDrawView;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.module.workflow.entity.WFRunResultBean;
import com.jz.bpm.module.workflow.model.WorkflowGetRunResultModel;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class WorkflowRunResultFragment extends JZRecyclerFragment implements
        AdapterView.OnItemClickListener, JZOnItemClickListener {

    /**
     * Bundle key for the gson JSON of the WFDataBean; getArgs writes it and initPage reads it.
     */
    public static final String keyWfItemDataBean = "wfItemDataBean";
    WFRRAdapter mAdapter;
    WFDataBean mWFDataBean;
    WorkflowGetRunResultModel mWorkflowGetRunResultModel;
    private final String TAG = "WorkflowRunResultFragment";

    public static WorkflowRunResultFragment newInstance(WFDataBean wfDataBean) {
        WorkflowRunResultFragment fragment = new WorkflowRunResultFragment();
        fragment.setArguments(getArgs(wfDataBean));
        return fragment;
    }

    public static Bundle getArgs(WFDataBean wfDataBean) {
        // The bean is stored as a JSON string rather than as a Parcelable, so it must survive a
        // gson round trip to and from WFDataBean.
        String wfItemDataBeanString = GlobalVariable.gson.toJson(wfDataBean);
        Bundle bundle = new Bundle();
        bundle.putString(keyWfItemDataBean, wfItemDataBeanString);
        return bundle;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        // mJZWFBusiness is only assigned in setBarMenuList, so events are dropped until that has
        // run and found a business.
        if (mJZWFBusiness != null)
            mJZWFBusiness.defaultCallback(key, event);
    }

    @Override
    public void newData() {
        // Must run first: the model setup on the next lines reads mWFDataBean, which initPage
        // decodes.
        initPage();
        mWorkflowGetRunResultModel = new WorkflowGetRunResultModel(getActivity(), this);
        // Hands the bean's own approve and reject text to the model.
        mWorkflowGetRunResultModel.setTextByYserDefined(mWFDataBean.getApproveText(), mWFDataBean.getRejectText());
    }

    private void initPage() {
        mWFDataBean = GlobalVariable.gson.fromJson(getArguments().getString(keyWfItemDataBean), WFDataBean.class);
        type = EModuleType.WF;
        isShowToolbar = false;
    }

    @Override
    protected void update() {
        // update is the end point of every load path (an empty id, cached data, or
        // GETDATA_FINISH), so it closes the refresh first.
        refreshComplete();
        // The adapter only exists after getAdapter has been called. Until then the data stays in
        // the model and is not shown.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(mWorkflowGetRunResultModel.getDataList());
            // The empty-page state follows the rebuilt list. For example, a model list of 0 items
            // shows the empty page, and 3 items hide it.
            setPageNull(mAdapter.getItemCount() == 0);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {

        // A new adapter is created on each call, and mAdapter always points at the latest one,
        // which update fills.
        mAdapter = new WFRRAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        if (mWorkflowGetRunResultModel != null) {
            // An empty model list starts an automatic refresh. If data is already loaded, it is
            // rebound without a new request.
            if (mWorkflowGetRunResultModel.getDataList().size() == 0) {
                mPtrFrameLayout.autoRefresh();
            } else {
                update();
            }
        }
    }

    @Override
    protected void getDate() {
        // If either id is missing, no request is made and update shows whatever the model already
        // holds, which is usually an empty page.
        if (StringUtil.isNull(mWFDataBean.getId()) || StringUtil.isNull(mWFDataBean.getWFTplId())) {
            update();
        } else {
            mWorkflowGetRunResultModel.getData(mWFDataBean.getWFTplId(), mWFDataBean.getId());
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public String getTitleName() {
        return getActivity().getResources().getString(R.string.workflow_run_result);
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.menu;
    }

    @Override
    public ArrayList<String> setBarMenuList() {
        // The entry stored under the template id must be a JZWFBusiness or absent; any other type
        // fails the cast. When it is absent, the menu list is null and defaultCallback stays a
        // no-op.
        mJZWFBusiness = ((JZWFBusiness) GlobalVariable.getFindBusinessById().get(mWFDataBean.getWFTplId()));
        return mJZWFBusiness != null ? mJZWFBusiness.getBarMenu() : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Only the GETDATA_FINISH request name refreshes the list; other names are left to the
        // superclass.
        if (reqsName.equals("GETDATA_FINISH")) {
            update();
        }
    }

    /**
     * Binds WFRunResultBean rows into timeline items. Colours and icons are chosen per row from
     * the action result code, and the connector pieces are chosen from the row's position.
     */
    class WFRRAdapter extends JZInquiryAdapter<WFRunResultBean, RecyclerView.ViewHolder> {

        public WFRRAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            // Inflated with no parent, so the layout params on the root of the item layout are not
            // applied.
            View view = View.inflate(mContext, R.layout.adapter_item_workflow_history, null);
            WFRRListHolder holder = new WFRRListHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            WFRRListHolder holder = (WFRRListHolder) h;
            WFRunResultBean bean = getItem(position);
            // getDateWeek and getResult take the activity, so binding needs the fragment to be
            // attached.
            holder.week.setText(bean.getDateWeek(getActivity()));
            holder.date.setText(bean.getDate());
            holder.time.setText(bean.getTime());
            // The two leading spaces keep the arrow glyph apart from the text before it.
            holder.right.setText("  " + holder.right.getTextCode("icon-angle-right"));
            holder.circle.setText(holder.circle.getTextCode("icon-record-1"));
            holder.nodeName.setText(bean.getNodeName());
            holder.actorName.setText(bean.getActorName());
            holder.actionMemo.setText(bean.getActionMemo());
            holder.actionResult.setText(bean.getResult(getActivity()));
            // Codes 2, 3, 4, 11 and 42 get the error/veto styling through reject. Code 1 and every
            // unlisted code get the pass styling. Because every branch sets the same six views, a
            // recycled holder never keeps colours from its previous row.
            switch (bean.getActionResult()) {
                case 1:
                    holder.actionResult.setTextColor(getActivity().getResources().getColor(R.color.wf_pass_text));
                    holder.result.setText(holder.result.getTextCode("icon-check"));
                    holder.result.setTextColor(getActivity().getResources().getColor(R.color.wf_pass_color));
                    holder.circle.setTextColor(getActivity().getResources().getColor(R.color.wf_pass_color));
                    holder.viewBG.setBackground(getActivity().getResources().getDrawable(R.drawable.corners_wf_history_frame_pass_bg));
                    holder.triangle.setColor(getActivity().getResources().getColor(R.color.wf_history_frame_pass_bg));
                    break;
                case 2:
                    reject(holder);
                    break;
                case 3:
                    reject(holder);
                    break;
                case 4:
                    reject(holder);
                    break;
                case 11:
                    reject(holder);
                    break;
                case 42:
                    reject(holder);
                    break;
                default:
                    holder.actionResult.setTextColor(getActivity().getResources().getColor(R.color.wf_pass_text));
                    holder.result.setText(holder.result.getTextCode("icon-check"));
                    holder.result.setTextColor(getActivity().getResources().getColor(R.color.wf_pass_color));
                    holder.circle.setTextColor(getActivity().getResources().getColor(R.color.wf_pass_color));
                    holder.viewBG.setBackground(getActivity().getResources().getDrawable(R.drawable.corners_wf_history_frame_pass_bg));
                    holder.triangle.setColor(getActivity().getResources().getColor(R.color.wf_history_frame_pass_bg));
                    break;
            }
            // The bottom connector is hidden only on the last row. With 3 rows, positions 0 and 1
            // show it and position 2 hides it. With a single row, it is hidden there.
            if (position == getItemCount() - 1) {
                holder.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.lineBottom.setVisibility(View.VISIBLE);
            }

            // Only the first row shows the top triangle, so the timeline has a cap at the start of
            // the list.
            if (position == 0) {
                holder.triangleTop.setVisibility(View.VISIBLE);
                holder.triangleTop.setColor(getActivity().getResources().getColor(R.color.shallowgray));
            } else {
                holder.triangleTop.setVisibility(View.GONE);
            }

        }

        /**
         * The same six views as the pass branch, set with the error text and colour resources and
         * the veto background resources.
         */
        private void reject(WFRRListHolder holder) {
            holder.actionResult.setTextColor(getActivity().getResources().getColor(R.color.wf_error_text));
            holder.result.setText(holder.result.getTextCode("icon-cancel"));
            holder.result.setTextColor(getActivity().getResources().getColor(R.color.wf_error_color));
            holder.circle.setTextColor(getActivity().getResources().getColor(R.color.wf_error_color));
            holder.viewBG.setBackground(getActivity().getResources().getDrawable(R.drawable.corners_wf_history_frame_veto_bg));
            holder.triangle.setColor(getActivity().getResources().getColor(R.color.wf_history_frame_veto_bg));
        }

        /**
         * Caches the item's child views once per inflated row, so binding does not repeat the
         * findViewById lookups.
         */
        public class WFRRListHolder extends JZViewHolder implements View.OnClickListener {
            TextView week;
            TextView date;
            TextView time;
            JZIconTextView right;
            JZIconTextView circle;
            TextView nodeName;
            TextView actorName;
            TextView actionMemo;
            TextView actionResult;
            JZIconTextView result;
            LinearLayout viewBG;
            RelativeLayout lineBottom;
            TriangleDrawView triangle;
            TriangleTopDrawView triangleTop;

            public WFRRListHolder(View itemView) {
                super(itemView);
                // The holder registers itself as the click listener, but its onClick is empty, so
                // taps only get the selector's visual feedback.
                itemView.setOnClickListener(this);
                setSelector(EModuleType.WF);
                week = (TextView) itemView.findViewById(R.id.week);
                date = (TextView) itemView.findViewById(R.id.date);
                time = (TextView) itemView.findViewById(R.id.time);
                right = (JZIconTextView) itemView.findViewById(R.id.icon_right);
                circle = (JZIconTextView) itemView.findViewById(R.id.icon_circle);
                nodeName = (TextView) itemView.findViewById(R.id.node_name);
                actorName = (TextView) itemView.findViewById(R.id.actor_name);
                actionMemo = (TextView) itemView.findViewById(R.id.action_memo);
                actionResult = (TextView) itemView.findViewById(R.id.action_result);
                result = (JZIconTextView) itemView.findViewById(R.id.icon_result);
                viewBG = (LinearLayout) itemView.findViewById(R.id.view_bg);
                lineBottom = (RelativeLayout) itemView.findViewById(R.id.line_bottom);
                triangle = (TriangleDrawView) itemView.findViewById(R.id.triangle);
                triangleTop = (TriangleTopDrawView) itemView.findViewById(R.id.triangle_top);
                // Padding is cleared and the size fixed at 14 so the circle glyph lines up on the
                // timeline, whatever the view's own defaults are.
                circle.setPadding(0, 0, 0, 0);
                circle.setTextSize(14);
            }

            @Override
            public void onClick(View v) {
            }
        }

    }
}

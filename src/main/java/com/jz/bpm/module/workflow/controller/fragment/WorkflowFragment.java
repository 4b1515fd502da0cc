/*
 * Lists a workflow's data objects for starting a new instance and hands almost all logic to a
 * shared JZWFBusiness. initPage finds that business by the "id" argument and registers this
 * fragment as its context, current fragment and callback listener. The business then drives the
 * screen through defaultCallback keys: "UPDATE" and "INIT" rebuild the list, "WF_EXIT" closes, and
 * "FOCUS_UPDATA" refreshes the menu. autoRefreshOnce shows cached data when there is any and
 * otherwise starts a pull-to-refresh. Clicks, long presses and check changes are forwarded to the
 * business object.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZListFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.module.workflow.entity.WFDataInstanceBean;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 工作流Fragment
 */
public class WorkflowFragment extends JZListFragment implements CompoundButton.OnCheckedChangeListener, JZDefaultCallbackListener, JZOnItemClickListener {
    public static final String TAG = "WorkflowFragment";

    public WorkflowFragment() {
    }


    /**
     * Created only in getAdapter; update checks it for null because a callback can arrive before
     * the list view exists.
     */
    private WorlflowAdapter mAdapter;

    /**
     * Universal Image Loader's process-wide singleton, used for row icons.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    DisplayImageOptions options;

    /**
     * The "id" argument is the key initPage uses to find the shared business object.
     */
    public static WorkflowFragment newInstance(String id) {
        WorkflowFragment fragment = new WorkflowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onEvent(EventOrder event) {
        super.onEvent(event);
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Main-thread events go through base handling and then to the business object, which must
        // already be set by initPage.
        mJZWFBusiness.onEvent(event);
    }

    /**
     * Unknown keys are ignored. Only "ACTIONBAR_CALL_BACK" is passed back to the business. key
     * must be non-null because equals is called on it.
     */
    @Override
    public void defaultCallback(String key, EventOrder event) {
        if (key.equals("UPDATE"))
            update();
        else if (key.equals("WF_EXIT"))
            exit();
        else if (key.equals("INIT")) {
            update();
        } else if (key.equals("ACTIONBAR_CALL_BACK")) {
            mJZWFBusiness.defaultCallback(key, event);
        } else if (key.equals("FOCUS_UPDATA"))
            updataToolbarMenu();
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public JZListInquiryModel getModel() {
        return null;
    }

    @Override
    public void newData() {
        // Failures in initPage are printed and swallowed, so the fragment carries on without a
        // business object.
        try {
            initPage();

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void initPage() {
        // The fragment registers itself as the business's context, current fragment and listener,
        // so later business callbacks land in defaultCallback here.
        mJZWFBusiness = (JZWFBusiness) GlobalVariable.getFindBusinessById().get(getArguments().getString("id"));
        mJZWFBusiness.setmContext(getActivity());
        mJZWFBusiness.setCurrentFragment(this);
        type = EModuleType.WF;
        mJZWFBusiness.mListener = this;
    }

    @Override
    protected void update() {
        // The refresh indicator is ended first, so a pull-to-refresh finishes even when the
        // adapter does not exist yet.
        refreshComplete();
        if (null != mAdapter) {
            // The contents are cleared and then refilled, so repeated updates replace rows rather
            // than append duplicates.
            mAdapter.clear();
            mAdapter.addAll(mJZWFBusiness.getShowListData(""));
        }
    }

    @Override
    protected int onToolbarInflateMenu() {
        return R.menu.menu;
    }

    @Override
    public String getTitleName() {
        String name = mJZWFBusiness.getTitleName();
        // For example, a name "Leave" gives "新建Leave", while a null or empty name falls back to
        // "新建工作流".
        return (null != name && !name.equals("")) ? "新建" + name : "新建工作流";
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter = new WorlflowAdapter(getActivity(), this);
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {

        // An empty cached list starts an automatic pull-to-refresh; otherwise the cached data is
        // shown straight away without reloading.
        ArrayList list = mJZWFBusiness.getShowListData("");
        if (list.size() == 0) {
            mPtrFrameLayout.autoRefresh();
        } else
            update();
    }

    @Override
    protected void getDate() {
        // The business object does the loading; this fragment only redraws when it is called back.
        mJZWFBusiness.initData();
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
    public ArrayList<String> setBarMenuList() {
        return mJZWFBusiness.getBarMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mJZWFBusiness.onCheckedChanged(buttonView, isChecked);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapts to an AdapterView-style signature, passing a null parent and id 0.
        mJZWFBusiness.onItemClick(null, view, position, 0);
    }

    /**
     * Binds each data object to a row: its name, an icon, and a title line describing the linked
     * data instance.
     */
    class WorlflowAdapter extends JZInquiryAdapter<WFDataObjectBean, RecyclerView.ViewHolder> {

        public WorlflowAdapter(Context context, JZOnItemClickListener listener) {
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
            holder.position=position;

            //显示icon
            imageLoader.displayImage(workflowInstanceBean.getIconDrawable(), holder.icon, options);


            WFDataInstanceBean instanceBean = workflowInstanceBean.getWfDataInstanceBean();

            // The title line is hidden when the row has no data instance or that instance has no
            // name.
            if (null == instanceBean || null == instanceBean.getObjName())
                holder.title.setVisibility(View.GONE);
            else {
                holder.title.setVisibility(View.VISIBLE);

                // Precedence: the form instance title when present, otherwise the instance name,
                // which the branch below may replace with a prompt.
                if (null != workflowInstanceBean.getFormInstanceData() && null != workflowInstanceBean.getFormInstanceData().getTitle())
                    holder.title.setText(workflowInstanceBean.getFormInstanceData().getTitle());
                else {
                    holder.title.setText(instanceBean.getObjName());

                    // Prompts are used only when the business and its data bean exist and the row
                    // is not forced to be new.
                    if (mJZWFBusiness != null && mJZWFBusiness.mWFDataBean != null && !workflowInstanceBean.isMustBeNew()) {
                        // With no data instance id, status 4 shows "请选择要引用的X" and any other status
                        // shows "空白的X". With an id, the plain name X is shown.
                        if (StringUtil.isNull(instanceBean.getDataInstanceId())) {
                            if (mJZWFBusiness.mWFDataBean.getStatus() == 4)
                                holder.title.setText("请选择要引用的" + instanceBean.getObjName());
                            else
                                holder.title.setText("空白的" + instanceBean.getObjName());
                        } else {
                            holder.title.setText(instanceBean.getObjName());
                        }
                    }
                }

            }

        }

        public class WorlflowHolder extends JZViewHolder implements View.OnClickListener, View.OnLongClickListener {

            TextView text;
            ImageView icon;
            JZIconTextView right;
            TextView title;

            /**
             * Set on every bind so click and long-press handlers act on the current row.
             */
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
                if (mListener != null)
                    mListener.onItemClick(v, position);
            }

            @Override
            public boolean onLongClick(View v) {
                // Same guards as the title in bind, plus isMustBeNew; rows that fail them ignore
                // long presses.
                WFDataObjectBean workflowInstanceBean = getItem(position);
                WFDataInstanceBean instanceBean = workflowInstanceBean.getWfDataInstanceBean();

                if (null == instanceBean || null == instanceBean.getObjName() || workflowInstanceBean.isMustBeNew())
                    return false;


                // The row's data object becomes the event value, so the business knows which
                // item's form to choose again.
                EventOrder mEventOrder = new EventOrder(null, null, null, workflowInstanceBean);
                mJZWFBusiness.defaultCallback("CHOOSE_FORM_AGAIN", mEventOrder);


                // Returning true consumes the long press, so the normal click does not fire as
                // well and onItemClick does not run.
                return true;
            }
        }
    }
}

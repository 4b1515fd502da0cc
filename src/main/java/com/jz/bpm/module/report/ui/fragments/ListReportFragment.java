/*
 * A list fragment showing saved report instances for one template, wiring ListReportDataModel for
 * list data and ReportDeleteInstanceModel for deletion into the base JZListInquiryFragment.
 * newInstance stores the template id and action name as arguments, which newData reads before
 * asking FocusCheckIsModel whether the template is followed. Network results come back through
 * onDownLoadComplete keyed by request name, where they refresh the adapter, clear the delete
 * selection, or update isFocus and the action-bar menu. The inner adapter binds each row and
 * collects checked rows into deleteList in edit mode, and tapping a row outside edit mode opens
 * ReportVerticalOldActivity for that instance.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZListInquiryFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.report.entities.ListReportItemBean;
import com.jz.bpm.module.report.model.ListReportDataModel;
import com.jz.bpm.module.report.model.ReportDeleteInstanceModel;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class ListReportFragment extends JZListInquiryFragment<ListReportItemBean> implements JZOnItemClickListener {

    /**
     * Whether the template is followed; setBarMenuList reads it to choose which focus label to add
     * to the action bar.
     */
    public boolean isFocus;
    /**
     * 报表模板id
     */
    public static final String KEY_TPL_ID = "tplId";
    /**
     * action名称
     */
    public static final String KEY_ActionName = "actionName";
    public static final String TAG = "ListReportFragment";
    ListReportDataModel mModel;

    String reportTplID;
    String actionName;
    ListReportAdapter mAdapter;
    ReportDeleteInstanceModel mDeleteModel;
    protected FocusAddPositionModel mFocusAddPositionModel;
    protected FocusCancelPositionModel mFocusCancelPositionModel;
    protected FocusCheckIsModel mFocusCheckIsModel;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Arguments travel in a Bundle so newData can read them back with getArguments.
     */
    public static ListReportFragment newInstance(String TplID, String actionName) {
        ListReportFragment fragment = new ListReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TPL_ID, TplID);
        bundle.putString(KEY_ActionName, actionName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public JZListInquiryModel getModel() {
        // The focus models created here are used later by newData and defaultCallback, so this
        // method must run before either of them.
        mFocusAddPositionModel = new FocusAddPositionModel(getActivity(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(getActivity(), this);
        mFocusCheckIsModel = new FocusCheckIsModel(getActivity(), this);

        mModel = new ListReportDataModel(getActivity());
        mModel.setmJzNetRequestListener(this);
        mDeleteModel = new ReportDeleteInstanceModel(getActivity());
        mDeleteModel.setmJzNetRequestListener(this);
        return mModel;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new ListReportAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void build() {
        // Empty instance id and data make the activity open a new, blank report for this template.
        ReportVerticalOldActivity.toReportVerticalActivity(reportTplID, actionName, "", "", getActivity());
    }

    @Override
    public void delete() {
        // Joins the selected ids with "|", so items a, b, c become "a|b|c"; an empty selection
        // sends an empty string.
        String ids = "";
        int size = deleteList.size();
        for (int i = 0; i < size; i++) {
            ListReportItemBean bean = deleteList.get(i);
            if (i == 0) {
                ids += bean.getId();
            } else {
                ids += ("|" + bean.getId());
            }
        }
        mDeleteModel.getDate(ids);
    }

    /**
     * 快速定位回调
     */
    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {
        // Loads the next page once the last fully visible row is among the final three, for
        // example with 20 rows a last index of 17 passes 17 > 16; the size check keeps an empty
        // list from paging.
        if (mModel != null && mModel.datalist.size() > 0 && LastCompletelyVisibleItemPosition > mModel.datalist.size() - 3 - 1) {
            mModel.getMore(reportTplID);
        }
    }

    @Override
    protected void autoRefreshOnce() {
        // With no rows yet the pull-to-refresh animation drives the load; otherwise data is
        // fetched directly.
        if (mModel != null && mModel.datalist.size() == 0)
            mPtrFrameLayout.autoRefresh();
        else
            getDate();
    }

    @Override
    protected void getDate() {
        mModel.getData(reportTplID);

    }

    @Override
    public String getTitleName() {
        return actionName;
    }

    @Override
    protected void setLocation() {

    }

    @Override
    protected void update() {
        // Replaces the adapter contents wholesale with the model list rather than appending.
        super.update();
        if (mAdapter != null) {
            refreshComplete();
            mAdapter.clear();
            mAdapter.addAll(mModel.datalist);
        }
    }

    @Override
    public void newData() {
        super.newData();
        reportTplID = getArguments().getString(KEY_TPL_ID);
        actionName = getArguments().getString(KEY_ActionName);
        // The fragment id combines action name, template id and class name.
        FragmentID = actionName + reportTplID + getClass().getName();
        type = EModuleType.REPORT;
        // Asks whether this template is followed, using the same arguments as the add and cancel
        // focus requests; the answer arrives in onDownLoadComplete.
        mFocusCheckIsModel.getData("3", reportTplID, "", "");
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against a tap on a position past the model list, such as a footer row.
        if (position < mModel.datalist.size()) {
            ListReportItemBean bean = mModel.datalist.get(position);
            ReportVerticalOldActivity.toReportVerticalActivity(reportTplID, bean.getName(), bean.getId(), bean.getData(), getActivity());
        }
    }

    @Override
    public void onEvent(EventOrder eventOrder) {
        super.onEvent(eventOrder);
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder eventOrder) {
        super.onDownLoadComplete(reqsName, eventOrder);
        // The request name selects the reaction: list loaded, delete finished, or one of the three
        // focus requests, each of which then rebuilds the bar menu.
        if (reqsName.equals("GETDATA_FINISH")) {
            if (mAdapter != null) {
                refreshComplete();
                update();
            }
        } else if (reqsName.equals("delete_finish")) {
            // After deletion the selection is cleared and the list reloaded through the refresh
            // animation.
            clearDeleteList();
            mPtrFrameLayout.autoRefresh();
        } else if (reqsName.equals(FocusCheckIsModel.class.getSimpleName())) {
            // The focus-check result must be a Boolean, as it is cast directly.
            isFocus = (boolean) eventOrder.getValue();
            updataBarMenuTpye();
        } else if (reqsName.equals(FocusAddPositionModel.class.getSimpleName())) {
            isFocus = true;
            updataBarMenuTpye();
        } else if (reqsName.equals(FocusCancelPositionModel.class.getSimpleName())) {
            isFocus = false;
            updataBarMenuTpye();
        }
    }

    @Override
    public void defaultCallback(String s, EventOrder eventOrder) {
        super.defaultCallback(s, eventOrder);
        if (s.equals("ACTIONBAR_CALL_BACK")) {
            // The tapped menu label decides the request: the focus_false label follows the
            // template, and the focus_true label cancels following.
            if (eventOrder.getValue().equals(getActivity().getResources().getString(R.string.focus_false))) {
                mFocusAddPositionModel.getData("3", reportTplID, "", "");
            }
            if (eventOrder.getValue().equals(getActivity().getResources().getString(R.string.focus_true))) {
                mFocusCancelPositionModel.getData("3", reportTplID, "", "");
            }
        }
    }

    @Override
    public ArrayList setBarMenuList() {
        // Adds exactly one focus label to the base menu, matching the current isFocus value.
        ArrayList<String> list = (ArrayList<String>) super.setBarMenuList();
        if (isFocus) {
            list.add(getActivity().getResources().getString(R.string.focus_true));
        } else {
            list.add(getActivity().getResources().getString(R.string.focus_false));
        }
        return list;
    }

    class ListReportAdapter extends JZInquiryAdapter<ListReportItemBean, RecyclerView.ViewHolder> {
        public ListReportAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.adapter_item_default_list, null);
            ListReportAdapterHolder holder = new ListReportAdapterHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ListReportAdapterHolder reportHolder = (ListReportAdapterHolder) holder;
            ListReportItemBean bean = getItem(position);
            reportHolder.title.setText(bean.getName());
            reportHolder.text.setText(setStateText(bean));
            // The tag is set before setChecked so that a listener fired during binding looks up
            // this row's bean and not a recycled row's.
            reportHolder.checkBox.setTag(position);
            // The checkbox is enabled only when the item itself allows deletion.
            reportHolder.checkBox.setEnabled(bean.isD());
            reportHolder.checkBox.setChecked(bean.isCheck());

            reportHolder.position = position;
            // Shows the position counted from one.
            reportHolder.positionText.setText("" + (position + 1));

            // INVISIBLE rather than GONE keeps the row layout the same in and out of edit mode.
            if (isEidtMode) {
                reportHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                reportHolder.checkBox.setVisibility(View.INVISIBLE);
            }
            reportHolder.checkBox.setChecked(bean.isCheck());
        }

        private String setStateText(ListReportItemBean bean) {
            String state = "";
            if (bean != null) {
                state = bean.getCreatorName() + " - " + bean.getCreateTime();
            }
            return state;
        }

        public class ListReportAdapterHolder extends JZViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
            public TextView text;
            public TextView title;
            public CheckBox checkBox;
            int position;
            TextView positionText;

            public ListReportAdapterHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                setSelector(EModuleType.REPORT);
                text = (TextView) view.findViewById(R.id.text);
                title = (TextView) view.findViewById(R.id.title);
                checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                checkBox.setOnCheckedChangeListener(this);
                positionText = (TextView) view.findViewById(R.id.position);
            }

            @Override
            public void onCheckedChanged(CompoundButton currentButton, boolean isChecked) {

                int position = (int) currentButton.getTag();
                ListReportItemBean instanceData = getItem(position);
                // Checks the role-level delete permission; when it is missing, setChecked(false)
                // calls this method again with isChecked false, which leaves the bean unchecked
                // and the count refreshed.
                if (!mModel.getRoleActionBean().isD() && isChecked) {
                    StringUtil.showToast(mContext, "没有删除权限");
                    currentButton.setChecked(false);
                } else {
                    if (isChecked) {
                        // The contains checks keep the list free of duplicates, and the stored
                        // position records where the item sat in the list.
                        if (!deleteList.contains(instanceData)) {
                            instanceData.setPosition(position);
                            deleteList.add(instanceData);
                        }
                    } else {
                        if (deleteList.contains(instanceData)) {
                            deleteList.remove(instanceData);
                        }
                    }
                    instanceData.setCheck(isChecked);
                    // Reports the selection count to the base fragment after every change.
                    updataTotleSize(deleteList.size());
                }
            }

            @Override
            public void onClick(View v) {
                // In edit mode a row tap toggles its checkbox, which routes through
                // onCheckedChanged and its permission check instead of opening the report.
                if (mListener != null) {
                    if (!isEidtMode) {
                        mListener.onItemClick(v, position);
                    } else {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        if (checkBox != null) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                }
            }
        }
    }
}

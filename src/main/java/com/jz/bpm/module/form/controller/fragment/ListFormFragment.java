/*
 * Shows one form template's instances as a paged, pull-to-refresh list, and can be limited to
 * drafts. An edit mode lets the user select rows and delete them, and a toolbar item follows or
 * unfollows the template. newInstance packs the arguments and newData reads them; newData calls
 * mFocusCheckIsModel, so getModel must have run first. Every request model built in getModel
 * reports back through onDownLoadComplete, keyed by request name. Selected rows gather in the
 * inherited deleteList, and the follow state is kept in isFocus, which decides the toolbar label.
 */
package com.jz.bpm.module.form.controller.fragment;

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
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.form.data.net.model.DeleteFormDatasModel;
import com.jz.bpm.module.form.data.net.model.ListFormDataModel;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

/**
 * 表单列表
 */

public class ListFormFragment extends JZListInquiryFragment<FormInstanceData> implements View.OnClickListener, JZOnItemClickListener {
    /**
     * Returned by getTAG.
     */
    public static final String TAG = "ListFormFragment";
    public final String TYPE = "JZBaseFragment";
    /**
     * Bundle keys that newInstance writes and newData reads back.
     */
    public final static String keyTplID = "TplID";
    public final static String keyActionName = "actionName";
    /**
     * Used as the list title when not in drafts mode and as part of FragmentID.
     */
    private String actionName = "";
    /**
     * Template id sent with every list, delete and follow request.
     */
    public String TplID;

    private ListFormAdapter mAdapter;
    private ListFormDataModel mModel;

    //删除数据
    private DeleteFormDatasModel mDeleteModel;

    //关注的接口
    protected FocusAddPositionModel mFocusAddPositionModel;
    protected FocusCancelPositionModel mFocusCancelPositionModel;
    protected FocusCheckIsModel mFocusCheckIsModel;

    /**
     * When true, the title is the draft box label and getDate sends a status filter.
     */
    public boolean isDrafts;
    /**
     * Set only by the follow replies in onDownLoadComplete and read by setBarMenuList.
     */
    public boolean isFocus;

    /**
     * The "isEidtMode" and "isDrafts" keys are literal strings that must match the ones newData
     * reads.
     */
    public static ListFormFragment newInstance(String TplID, String actionName, boolean isEidtMode, boolean isDrafts) {
        ListFormFragment fragment = new ListFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString(keyTplID, TplID);
        bundle.putString(keyActionName, actionName);
        bundle.putBoolean("isEidtMode", isEidtMode);
        bundle.putBoolean("isDrafts", isDrafts);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public JZListInquiryModel getModel() {
        // Each model gets this fragment as its callback target, so replies arrive in
        // onDownLoadComplete under the model's request name.
        mFocusAddPositionModel = new FocusAddPositionModel(getActivity(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(getActivity(), this);
        mFocusCheckIsModel = new FocusCheckIsModel(getActivity(), this);

        mDeleteModel = new DeleteFormDatasModel(getActivity(), this);
        // Stores and returns the same instance, so the base class and this fragment work on one
        // datalist.
        return mModel = new ListFormDataModel(getActivity(), this);
    }

    @Override
    public void build() {
        // Opens FormActivity with no instance id, a not-submitted flag and an empty
        // RoleActionBean, whereas onItemClick passes an existing row's values.
        FormActivity.toFormActivity(getActivity(), TplID, null, actionName, false, new RoleActionBean());
    }

    @Override
    public void delete() {
        // Sends the selected ids joined by getDeleteIds, which gives an empty string when nothing
        // is selected.
        mDeleteModel.getData(TplID, getDeleteIds());
    }

    @Override
    public void onEvent(EventOrder event) {
        super.onEvent(event);
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void newData() {
        super.newData();
        // getArguments is only filled by newInstance, so the fragment must be created through it.
        TplID = getArguments().getString(keyTplID);
        actionName = getArguments().getString(keyActionName);
        // Different templates or actions give different ids, e.g. TplID "T1" with actionName
        // "Orders" gives "T1Orders" followed by the class name.
        FragmentID = TplID + actionName + getClass().getName();
        isShowAddItem = true;
        isEidtMode = getArguments().getBoolean("isEidtMode", false);
        isDrafts = getArguments().getBoolean("isDrafts", false);

        type = EModuleType.FORM_LIST;

        //查询是否已关注
        mFocusCheckIsModel.getData("1", TplID, "", "");
    }

    @Override
    public void update() {
        super.update();
        // The adapter and model are created in different callbacks, and datalist stays null until
        // data arrives, so all three are checked first.
        if (mAdapter != null && mModel != null && mModel.datalist != null) {
            refreshComplete();
            mAdapter.clear();
            // clear then addAll replaces the adapter contents with the model's current list rather
            // than appending to them.
            mAdapter.addAll(mModel.datalist);
        }

    }

    @Override
    public String getTitleName() {
        return isDrafts ? "草稿箱" : actionName;
    }

    @Override
    public ArrayList setBarMenuList() {
        ArrayList<String> list = super.setBarMenuList();
        // The label reflects the current state, and defaultCallback maps a tap on it to the
        // opposite request.
        if (isFocus) {
            list.add(getActivity().getResources().getString(R.string.focus_true));
        } else {
            list.add(getActivity().getResources().getString(R.string.focus_false));
        }


        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Kept in a field so update can refill it.
        mAdapter = new ListFormAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {
        // Loads the next page when the last fully visible row is one of the last three, e.g. with
        // 20 rows the threshold is 16, so positions 17 to 19 call getMore. An empty list never
        // pages, and datalist is assumed non-null here.
        if (mModel != null && mModel.datalist.size() > 0 && LastCompletelyVisibleItemPosition > mModel.datalist.size() - 4) {
            mModel.getMore(TplID);
        }
    }

    @Override
    protected void autoRefreshOnce() {
        // Refreshes automatically only while no rows are loaded.
        if (mModel != null && mModel.datalist.size() == 0) {
            mPtrFrameLayout.autoRefresh();
        }
    }

    @Override
    protected void getDate() {
        if (mModel != null) {
            // Drafts mode sends a filter condition on the status field, and otherwise the request
            // carries no filter.
            if (isDrafts) {
                mModel.getData(TplID, "[{\"id\":\"status\",\"value1\":\"0\",\"value2\":\"\"}]");
            } else {
                mModel.getData(TplID);
            }
        }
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
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int onToolbarInflateMenu() {
        // Edit mode swaps in the edit menu.
        return isEidtMode ? R.menu.edit_menu : R.menu.list_menu;
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Replies are told apart by request name: a list load, a delete, or one of the three
        // follow models' simple class names.
        if (reqsName.equals("GETDATA_FINISH"))//数据更新完成
        {
            update();
        }

        /***表单删除*/
        else if (reqsName.equals("DELETE_FORM_DATA_FINISH")) {
            // The selection is cleared before the reload, so deleteList does not keep rows that
            // the refresh replaces.
            clearDeleteList();
            mPtrFrameLayout.autoRefresh();
        }

        /**关注表单*/
        else if (reqsName.equals(FocusCheckIsModel.class.getSimpleName())) {
            // The check reply carries a Boolean value, which is unboxed here and so must not be
            // null.
            isFocus = (boolean) order.getValue();
            updataBarMenuTpye();
        } else if (reqsName.equals(FocusAddPositionModel.class.getSimpleName())) {
            // The add and cancel replies set the flag directly, with no second check, then rebuild
            // the menu.
            isFocus = true;
            updataBarMenuTpye();
        } else if (reqsName.equals(FocusCancelPositionModel.class.getSimpleName())) {
            isFocus = false;
            updataBarMenuTpye();
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {
        super.defaultCallback(key, eventOrder);
        // Toolbar taps arrive with the tapped label as the value; comparing it with the two follow
        // strings decides whether to add or cancel.
        if (key.equals("ACTIONBAR_CALL_BACK")) {
            if (eventOrder.getValue().equals(getActivity().getResources().getString(R.string.focus_false))) {
                mFocusAddPositionModel.getData("1", TplID, "", "");
            }

            if (eventOrder.getValue().equals(getActivity().getResources().getString(R.string.focus_true))) {
                mFocusCancelPositionModel.getData("1", TplID, "", "");
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 列表条目点击
     */
    @Override
    public void onItemClick(View view, int position) {
        // Guards against a click on a position past the loaded rows.
        if (mModel.datalist != null && mModel.datalist.size() > 0 && position < mModel.datalist.size()) {
            FormInstanceData formInstanceData = mModel.datalist.get(position);
            // The row's block flag is copied onto the model's role bean, which then travels with
            // the row's id, title and valid flag into FormActivity.
            mModel.getRoleActionBean().setBlock(formInstanceData.isBlock());
            formInstanceData.setRoleActionBean(mModel.getRoleActionBean());
            FormActivity.toFormActivity(getActivity(), TplID, formInstanceData.getId(), formInstanceData.getTitle(), formInstanceData.isValid(), formInstanceData.getRoleActionBean());
        }
    }

    /**
     * 获取待删除条目的ID，以"|"分隔
     */
    private String getDeleteIds() {
        // Ids are joined with "|", e.g. ids A, B, C give "A|B|C"; a null or empty list gives "".
        String out = "";
        if (deleteList != null && deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                FormInstanceData item = deleteList.get(i);
                if (i == 0) out += item.getId();
                else out += "|" + item.getId();
            }
        }
        return out;
    }


    /**
     * 列表适配器
     */
    class ListFormAdapter extends JZInquiryAdapter<FormInstanceData, RecyclerView.ViewHolder> {

        public ListFormAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            // Inflated with no parent, so the row is not attached here.
            View view = View.inflate(mContext, R.layout.adapter_item_default_list, null);
            FormListHolder holder = new FormListHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            final FormInstanceData bean = getItem(position);

            // Null rows and rows without a title return without binding.
            if (bean == null || bean.getTitle() == null) return;
            FormListHolder holder = (FormListHolder) h;

            holder.textView.setText(setStateText(bean));

            holder.title.setText(bean.getTitle());
            // The shown number is one-based.
            holder.positionText.setText("" + (position + 1));
            // The holder's position is what its click handler passes to onItemClick.
            holder.position = position;
            // The tag must be set before setChecked below, because onCheckedChanged reads it to
            // find the row.
            holder.checkBox.setTag(position);
            if(!bean.isBlock()){
                holder.checkBox.setChecked(bean.isCheck());
            }
            if (isEidtMode) holder.checkBox.setVisibility(View.VISIBLE);
            else holder.checkBox.setVisibility(View.GONE);

            // setChecked fires onCheckedChanged when the state changes, so binding can also run
            // the permission checks and update deleteList for this row.
            holder.checkBox.setChecked(bean.isCheck());
        }

        public class FormListHolder extends JZViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

            TextView textView;
            TextView title;
            CheckBox checkBox;
            TextView positionText;
            int position = 0;

            /**
             * Each holder listens to both a tap on the whole row and a change on its checkbox.
             */
            public FormListHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                setSelector(EModuleType.FORM);

                textView = (TextView) itemView.findViewById(R.id.text);
                title = (TextView) itemView.findViewById(R.id.title);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                positionText = (TextView) itemView.findViewById(R.id.position);

                checkBox.setOnCheckedChangeListener(this);
            }


            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // The row comes from the checkbox tag and not from the holder's position field.
                int position = (Integer) buttonView.getTag();
                FormInstanceData instanceData = getItem(position);


                // Checking a submitted row without delete permission is refused first, then any
                // block row. Both cases uncheck the box, which re-enters this method with false
                // and falls to the else branch.
                if (!mModel.getRoleActionBean().isD() && instanceData.isValid() && isChecked) {
                    StringUtil.showToast(mContext, "没有删除权限");
                    buttonView.setChecked(false);
                } else if (instanceData.isBlock() && isChecked) {
                    buttonView.setChecked(false);
                    StringUtil.showToast(mContext, "工作流表单不能删除");
                } else {
                    if (isChecked) {
                        // The contains checks keep deleteList free of duplicates on repeated
                        // bindings.
                        if (!deleteList.contains(instanceData))
                            deleteList.add(instanceData);
                    } else {
                        if (deleteList.contains(instanceData))
                            deleteList.remove(instanceData);
                    }
                    instanceData.setCheck(isChecked);
                    // Updates the shown selection count with the new size of deleteList.
                    updataTotleSize(deleteList.size());
                }
            }

            @Override
            public void onClick(View v) {
                // Outside edit mode a tap opens the row; in edit mode it toggles the checkbox,
                // which goes through onCheckedChanged.
                if (mListener != null) {
                    if (!isEidtMode)
                        mListener.onItemClick(v, position);
                    else {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        if (checkBox != null)
                            checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            }
        }

        /**
         * 获取状态
         */
        private String setStateText(FormInstanceData bean) {
            // Builds the status text, then an optional block suffix, then the creation time and
            // the creator, separated by " - ". For example, a submitted block row with time T
            // gives "已提交/工作流 - T - " followed by the creator part.
            String state = "";
            if (bean != null) {
                if (bean.isValid()) state += "已提交";
                else state += "草稿";

                if (bean.isBlock()) state += "/工作流";

                state += " - " + bean.getCreateTime();

                state += " - " + analysisCreatorName(bean.getCreatorName());
            }
            return state;
        }

        private String analysisCreatorName(String creatorName) {
            String out = "";
            // Takes the last piece that StringUtil.analysisStringData returns for the "-"
            // separator, or an empty string when it returns null.
            String[] data = StringUtil.analysisStringData(creatorName, "-");
            if (data != null) {
                out = data[data.length - 1];
            }
            return out;
        }
    }

}

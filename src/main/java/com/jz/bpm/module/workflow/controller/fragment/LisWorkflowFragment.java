/*
 * Lists workflow instances for one menu entry, with pull-to-refresh, paging, multi-select delete
 * and a follow toggle in the action bar. getModel creates the list model, the delete model and
 * three follow models, all reporting back to this fragment. onDownLoadComplete dispatches on the
 * request name: a finished load refills the adapter, a finished delete clears the selection and
 * refreshes, and a follow result sets isFocus and rebuilds the bar menu. newData reads the menu
 * arguments and, unless the list came from the to-do page, asks whether the entry is followed. The
 * inner adapter binds each WFDataBean to a row and keeps the shared deleteList in step with the
 * row check boxes.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZListInquiryFragment;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.workflow.controller.activity.WorkflowTabActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.module.workflow.model.ListWorkflowGetDataModel;
import com.jz.bpm.module.workflow.model.WorkflowDeleteInstanceModel;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import external.de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LisWorkflowFragment extends JZListInquiryFragment<WFDataBean> implements JZOnItemClickListener {

    public static final String TAG = "ListWorkflowFragmentOld";
    public static final String keyJZMenuItem = "JZMenuItem";

    private ListWorkflowGetDataModel mModel;
    private WorkflowDeleteInstanceModel mDeleteModel;
    private LisWorkflowAdapter mAdapter;
    protected FocusCheckIsModel mFocusCheckIsModel;
    protected FocusAddPositionModel mFocusAddPositionModel;
    protected FocusCancelPositionModel mFocusCancelPositionModel;

    /**
     * menuText, menuId, menuParentId and menuUrl are filled from the arguments in newData. menuUrl
     * is sent with list and follow requests and becomes the template id in build.
     */
    String menuText;
    String menuId;
    String menuParentId;
    public final String TYPE = "Fragment";
    String menuUrl;
    /**
     * Whether the entry is followed. setBarMenuList picks the action bar label from it, and
     * defaultCallback reads the tapped label back to choose add or cancel.
     */
    public boolean isFocus;
    boolean isFromTodoPage;


    /**
     * @param menuText 标题
     * @param menuId   列表id
     * @param menuUrl  网络地址
     * @param menuParentId
     */
    public static LisWorkflowFragment newInstance(String menuText, String menuId, String menuUrl, String menuParentId) {
        return newInstance(menuText, menuId, menuUrl, menuParentId, false);
    }

    /**
     * Everything goes into the argument bundle so newData can read it back, since fragment
     * arguments survive recreation.
     */
    public static LisWorkflowFragment newInstance(String menuText, String menuId, String menuUrl, String menuParentId, boolean isFromTodoPage) {
        LisWorkflowFragment f = new LisWorkflowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuText", menuText);
        bundle.putString("menuId", menuId);
        bundle.putString("menuUrl", menuUrl);
        bundle.putString("menuParentId", menuParentId);
        bundle.putBoolean("isFromTodoPage", isFromTodoPage);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public JZListInquiryModel getModel() {
        // The follow and delete models are handed this fragment at construction. The list model
        // gets it through setmJzNetRequestListener. Their results arrive in onDownLoadComplete.
        mFocusAddPositionModel = new FocusAddPositionModel(getActivity(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(getActivity(), this);
        mFocusCheckIsModel = new FocusCheckIsModel(getActivity(), this);

        mDeleteModel = new WorkflowDeleteInstanceModel(getActivity(), this);
        mModel = new ListWorkflowGetDataModel(getActivity());
        mModel.setmJzNetRequestListener(this);
        return mModel;
    }

    @Override
    public void build() {
        //点击是打开流程
        WFDataBean wfDataBean = new WFDataBean();
        // Opens the template for a new instance. The bean carries status 4 and menuUrl as its
        // template id. The instance id passed is null, where onItemClick passes the row's id.
        wfDataBean.setTitle(menuText);
        wfDataBean.setOriginalParentId(menuId);
        wfDataBean.setStatus(4);
        wfDataBean.setWFTplId(menuUrl);
        WorkflowTabActivity.toWFActivity(getActivity(), wfDataBean.getWFTplId(), null, wfDataBean.getTitle(), mModel.roleActionBean, wfDataBean);
    }

    @Override
    public void delete() {
        // Sends the ids of the rows selected in edit mode, joined by getDeleteIds.
        mDeleteModel.getData(getDeleteIds());
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Kept in a field because update and onItemClick read rows from it.
        mAdapter = new LisWorkflowAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

        // Asks for the next page once the last fully visible row is among the final three. With 20
        // rows the limit is 20 - 4 = 16, so positions 17 to 19 call getMore. An empty list never
        // pages from here.
        if (mModel != null && mModel.datalist.size() > 0 && LastCompletelyVisibleItemPosition > mModel.datalist.size() - 4) {
            mModel.getMore(menuUrl, menuParentId);
        }
    }

    @Override
    protected void autoRefreshOnce() {
        // An empty list starts mPtrFrameLayout.autoRefresh; a filled one reloads through getDate.
        // A null model falls to the else branch, where getDate logs and returns.
        if (mModel != null && mModel.datalist.size() == 0) {
            mPtrFrameLayout.autoRefresh();
        } else {
            getDate();
        }
    }

    @Override
    protected void getDate() {
        // Guards the case where getModel has not run yet.
        if (mModel == null) {
            LoggerUtil.e("对象为空");
            return;
        }
        mModel.getData(menuUrl, menuParentId);

    }

    @Override
    protected void update() {
        super.update();
        if (mAdapter != null) {
            // Stops the refresh indicator and replaces every adapter row with the model's current
            // datalist.
            refreshComplete();
            mAdapter.clear();
            mAdapter.addAll(mModel.datalist);
        }

    }

    @Override
    public String getTitleName() {
        return menuText;
    }

    @Override
    protected void setLocation() {

    }


    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        super.onDownLoadComplete(reqsName, order);
        // Each branch matches a request name. The three follow models report under their own
        // simple class names.
        if (reqsName.equals("GETDATA_FINISH")) {
            update();
        } else if (reqsName.equals("DELETE_FINISH")) {
            //上传删除列表后，恢复初始状态
            clearDeleteList();
            // Once the server has the delete list, the selection is reset and a refresh reloads
            // the remaining rows.
            mPtrFrameLayout.autoRefresh();
        } else if (reqsName.equals(FocusCheckIsModel.class.getSimpleName())) {
            // The check result is cast to Boolean, so the model must deliver a Boolean value here.
            isFocus = (Boolean) order.getValue();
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
    public void defaultCallback(String key, EventOrder eventOrder) {
        super.defaultCallback(key, eventOrder);
        // The tapped label decides the request: the not-followed label adds a follow and the
        // followed label cancels one, both sending "2", menuUrl and two empty strings. The
        // matching branch in onDownLoadComplete then flips isFocus.
        if (key.equals("ACTIONBAR_CALL_BACK")) {
            if (eventOrder.getValue().equals(getActivity().getResources().getString(R.string.focus_false)))
                mFocusAddPositionModel.getData("2", menuUrl, "", "");
            if (eventOrder.getValue().equals(getActivity().getResources().getString(R.string.focus_true)))
                mFocusCancelPositionModel.getData("2", menuUrl, "", "");
        }
    }

    @Override
    public ArrayList setBarMenuList() {
        ArrayList<String> list = super.setBarMenuList();
        // Appends exactly one follow label to the base menu: the followed text when isFocus is
        // set, the other text otherwise.
        if (isFocus)
            list.add(getActivity().getResources().getString(R.string.focus_true));
        else
            list.add(getActivity().getResources().getString(R.string.focus_false));
        return list;
    }

    @Override
    public String getTAG() {
        return TAG;
    }


    /**
     * 得到被选中删除的实体id，以"|"分隔
     */
    private String getDeleteIds() {
        // Joins the ids with "|" and no trailing separator; ids 7 and 9 give "7|9". A null or
        // empty deleteList gives an empty string.
        String ids = "";
        if (deleteList != null && deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                WFDataBean mBlog = deleteList.get(i);
                if (i == 0) {
                    ids += mBlog.getId();
                } else {
                    ids += "|" + mBlog.getId();
                }

            }
        }
        return ids;
    }

    @Override
    public void newData() {
        super.newData();
        // Missing keys default to empty strings, so later requests never receive null menu values.
        menuText = getArguments().getString("menuText", "");
        menuId = getArguments().getString("menuId", "");
        menuParentId = getArguments().getString("menuParentId", "");
        menuUrl = getArguments().getString("menuUrl", "");
        isFromTodoPage = getArguments().getBoolean("isFromTodoPage", false);
        // Lists opened from the to-do page clear isC and isD and skip the follow check. Other
        // lists call mFocusCheckIsModel, which getModel must already have created.
        if (isFromTodoPage) {//代办流程列表
            isC = false;
            isD = false;
        } else {
            mFocusCheckIsModel.getData("2", menuUrl, "", "");
        }

        // Joins menu id, title and class name, so entries with the same id but different titles
        // get different FragmentID values.
        FragmentID = menuId + menuText + getClass().getName();
        type = EModuleType.WF;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The bound check skips positions beyond the adapter's rows. Before the bean goes to
        // WorkflowTabActivity, it is stamped with menuId as its original parent.
        if (position < mAdapter.getItemCount()) {
            WFDataBean wfDataBean = mAdapter.getItem(position);
            wfDataBean.setOriginalParentId(menuId);
            WorkflowTabActivity.toWFActivity(getActivity(), wfDataBean.getWFTplId(), wfDataBean.getId(), wfDataBean.getTitle(), mModel.roleActionBean, wfDataBean);
        }

    }

    public class LisWorkflowAdapter extends JZInquiryAdapter<WFDataBean, RecyclerView.ViewHolder> {

        public LisWorkflowAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.adapter_item_list_wf, null);
            ListArticleAdapterHolder headHolder = new ListArticleAdapterHolder(view);
            return headHolder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) {
            ListArticleAdapterHolder holder = (ListArticleAdapterHolder) h;
            final WFDataBean wfDataBean = getItem(position);
            // The holder keeps the position for click forwarding, and the check box tag keeps it
            // for onCheckedChanged. The tag is set before setChecked below, which can fire that
            // listener.
            holder.position = position;
            holder.cb_checkBox.setTag(position);
            holder.tv_title.setText(wfDataBean.getTitle());
            holder.tv_status.setText(wfDataBean.getStatusName(mContext));
            // Statuses 1 and 3 show in the subtitle color; every other status shows in red.
            holder.tv_status.setTextColor(wfDataBean.getStatus() == 1 || wfDataBean.getStatus() == 3 ? mContext.getResources().getColor(R.color.subtitle_color) : mContext.getResources().getColor(R.color.red));
            holder.tv_creator.setText(wfDataBean.getCreatorName());
            holder.tv_createTime.setText(wfDataBean.getCreateTime());

            //在审核中  未批准
            if (wfDataBean.getStatus() == 2 || wfDataBean.getStatus() == 5) {
                // Only statuses 2 and 5 show the current node and actors with their titles. Other
                // statuses hide all four, so a recycled row does not keep stale values visible.
                holder.tv_currentNode.setVisibility(View.VISIBLE);
                holder.tv_currentNodeTitle.setVisibility(View.VISIBLE);
                holder.tv_currentActors.setVisibility(View.VISIBLE);
                holder.tv_currentActorsTitle.setVisibility(View.VISIBLE);
                holder.tv_currentNode.setText(wfDataBean.getCurrentNodeName());
                holder.tv_currentActors.setText(wfDataBean.getCurrentActors());
            } else {
                holder.tv_currentNode.setVisibility(View.GONE);
                holder.tv_currentNodeTitle.setVisibility(View.GONE);
                holder.tv_currentActors.setVisibility(View.GONE);
                holder.tv_currentActorsTitle.setVisibility(View.GONE);
            }

            // The message count row is hidden for status 4, the status that build gives a new
            // instance.
            holder.rl_msg.setVisibility(wfDataBean.getStatus() == 4 ? View.GONE : View.VISIBLE);
            holder.tv_msgTotalNum.setText("" + wfDataBean.getMsgTotal());
            // Check boxes appear only in edit mode.
            holder.cb_checkBox.setVisibility(isEidtMode ? View.VISIBLE : View.GONE);

            // Restores the bean's own check state. The listener is already attached, so a change
            // here runs onCheckedChanged for this position.
            holder.cb_checkBox.setChecked(wfDataBean.isCheck());
            int width = DisplayManager.toPx(mContext, 90);
            // The icon size is 90 converted by DisplayManager.toPx, used as both width and height.
            ImageUtil.matchIcon(mContext, holder.civ_headIcon, new ImageSize(width, width), -1, wfDataBean.getCreatorName(), wfDataBean.getCreator(), ImageUtil.ICONTYPE.NAVIGATION);
        }


        public class ListArticleAdapterHolder extends JZViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
            int position = 0;
            TextView tv_title;
            TextView tv_status;
            TextView tv_currentNode;
            TextView tv_currentActors;
            TextView tv_creator;
            TextView tv_createTime;
            CheckBox cb_checkBox;

            CircleImageView civ_headIcon;

            RelativeLayout rl_msg;
            TextView tv_msgTotalNum;

            TextView tv_currentNodeTitle;
            TextView tv_currentActorsTitle;

            public ListArticleAdapterHolder(View itemView) {
                super(itemView);
                // Whole-row taps go to onClick below, which switches behaviour on edit mode.
                itemView.setOnClickListener(this);
                setSelector(EModuleType.WF);

                cb_checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                cb_checkBox.setOnCheckedChangeListener(this);

                civ_headIcon = (CircleImageView) itemView.findViewById(R.id.head_icon);

                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_currentNode = (TextView) itemView.findViewById(R.id.tv_current_node);
                tv_currentActors = (TextView) itemView.findViewById(R.id.tv_current_actors);
                tv_creator = (TextView) itemView.findViewById(R.id.tv_creator);
                tv_createTime = (TextView) itemView.findViewById(R.id.tv_create_time);

                rl_msg = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
                tv_msgTotalNum = (TextView) itemView.findViewById(R.id.tv_msg_total_num);

                tv_currentNodeTitle = (TextView) itemView.findViewById(R.id.tv_current_node_title);
                tv_currentActorsTitle = (TextView) itemView.findViewById(R.id.tv_current_actors_title);
            }


            /**
             * 删除列表选择  勾选删除项目
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the row from the tag set in callOnBindViewHolder, not from the holder's
                // position field.
                int pos = (Integer) buttonView.getTag();
                WFDataBean wfDataBean = LisWorkflowAdapter.this.getItem(pos);
                // Without the D permission from the role bean, only rows with status 4 may be
                // checked, and any other check is undone. That setChecked(false) re-enters this
                // method with isChecked false and takes the else branch, which drops the row from
                // deleteList if present.
                if (!mModel.getRoleActionBean().isD() && wfDataBean.getStatus() != 4 && isChecked) {
                    StringUtil.showToast(mContext, "没有删除权限");
                    buttonView.setChecked(false);
                } else {
                    //确保不能重复添加
                    if (isChecked) {
                        if (!deleteList.contains(wfDataBean))
                            deleteList.add(wfDataBean);
                    } else {
                        if (deleteList.contains(wfDataBean))
                            deleteList.remove(wfDataBean);
                    }
                    // The bean keeps its own check flag so a rebound row shows the same state. The
                    // count shown through updataTotleSize follows deleteList's size.
                    wfDataBean.setCheck(isChecked);
                    updataTotleSize(deleteList.size());
                }

            }

            //监听重设为列表点击事件
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Outside edit mode a tap opens the row through the listener. In edit mode it
                    // toggles the check box, which runs onCheckedChanged and its permission check.
                    if (!isEidtMode) {
                        mListener.onItemClick(v, position);
                    } else {
                        CheckBox cb_checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        if (cb_checkBox != null) {
                            cb_checkBox.setChecked(!cb_checkBox.isChecked());
                        }
                    }

                }

            }
        }

        /**
         * Builds a multi-line summary. The status line always appears; progress, actors, creator
         * and creation time appear only when non-null. Each line ends in a newline except the time
         * line.
         */
        private String getTextString(WFDataBean wfDataBean) {
            String text = "";
            text += mContext.getResources().getString(R.string.status) + ":" + wfDataBean.getStatusName(mContext) + "\n";
            if (wfDataBean.getCurrentNodeName() != null) {
                text += mContext.getResources().getString(R.string.progress) + ":" + wfDataBean.getCurrentNodeName() + "\n";
            }
            if (wfDataBean.getCurrentActors() != null) {
                text += mContext.getResources().getString(R.string.current_actors) + ":" + wfDataBean.getCurrentActors() + "\n";
            }
            if (wfDataBean.getCreatorName() != null) {
                text += mContext.getResources().getString(R.string.creator) + ":" + wfDataBean.getCreatorName() + "\n";
            }
            if (wfDataBean.getCreateTime() != null) {
                text += mContext.getResources().getString(R.string.create_time) + ":" + wfDataBean.getCreateTime();
            }
            return text;
        }
    }


}

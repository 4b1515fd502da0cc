/*
 * Shows one workflow instance as a tabbed pager, building every page, tab icon, title and button
 * label from a shared JZWFBusiness object. newData fetches that object from the global registry
 * using the "id" argument, registers this fragment as its listener and calls initData. getPages,
 * onCreateView, the tab provider and onTabViewPageSelected then all read its show list; getPages,
 * the tab provider and onTabViewPageSelected use it without a null check, so newData must have set
 * it first. Agree, disagree and toolbar actions are forwarded to the business object as
 * "ACTIONBAR_CALL_BACK" events. onDestroy releases it.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseTabViewPagerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.controller.fragment.FormFragment;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.module.menu.controller.activity.LeadFirstActivity;
import com.jz.bpm.module.other.comment.ui.activities.CommentActivity;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

public class WorkflowTabFragment extends JZBaseTabViewPagerFragment implements View.OnClickListener {
    /**
     * agreeTextView, bottomBg and disagreeTextView are assigned only when onCreateView builds the
     * bottom bar; otherwise they stay null and onClick never matches them.
     */
    JZIconTextView agreeTextView;
    RelativeLayout bottomBg;
    JZIconTextView disagreeTextView;

    public static WorkflowTabFragment newInstance(String tplId) {
        WorkflowTabFragment fragment = new WorkflowTabFragment();
        Bundle bundle = new Bundle();
        // The key "id" must match the one newData reads when looking up the business object in the
        // GlobalVariable registry.
        bundle.putString("id", tplId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // The cleanup is guarded so that an exception from the business object is logged and
        // super.onDestroy still runs.
        try {
            if (mJZWFBusiness != null) {
                mJZWFBusiness.onDestroy();
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        super.onDestroy();

    }


    @Override
    protected FragmentPagerItems getPages() {
        // Each entry's objType picks one page: -2 for run-result history, -1 for the chart, 1 for
        // a form and 2 for attachments. Any other type adds no page, so the page count can be
        // smaller than the list size.
        ArrayList<WFDataObjectBean> dataList = mJZWFBusiness.getShowListData("");
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (WFDataObjectBean bean : dataList) {
            switch (bean.getObjType()) {
                case -2:
                    pages.add(FragmentPagerItem.of("流程图历史意见", WorkflowRunResultFragment.class, WorkflowRunResultFragment.getArgs(mJZWFBusiness.mWFDataBean)));
                    break;
                //流程图
                case -1:
                    pages.add(FragmentPagerItem.of("流程图", WorkflowChartFragment.class,
                            WorkflowChartFragment.getArgs(mJZWFBusiness.mWorkflowGetWFTModel.getData(), mJZWFBusiness.wfTplId, mJZWFBusiness.mWFDataBean.getCurrentNodeId())));
                    break;
                //电子表单
                case 1:
                    // Every type-1 entry overwrites mWfDataInstanceBean, so with several form
                    // entries the last one wins.
                    mJZWFBusiness.mWfDataInstanceBean = bean.getWfDataInstanceBean();
                    // A must-be-new entry shows the main form, but only when mMainFormBusiness
                    // exists. Otherwise a secondary form page opens with the entity form id from
                    // the instance data, or with the entry's obj id if there is no instance data.
                    if (bean.isMustBeNew()) {
                        if (mJZWFBusiness.mMainFormBusiness != null) {
                            pages.add(FragmentPagerItem.of("表单", FormFragment.class, FormFragment.getArgs(mJZWFBusiness.mMainFormBusiness.mId)));
                        }
                    } else {
                        FormInstanceData instanceData = bean.getFormInstanceData();
                        String formTplID = "";
                        if (instanceData != null) {
                            formTplID = instanceData.getEntityFormId();
                        } else {
                            formTplID = bean.getObjId();
                        }
                        pages.add(FragmentPagerItem.of("副单", WorkflowOtheFormFragment.class, WorkflowOtheFormFragment.getArgs(formTplID)));
                    }
                    break;
                //附件
                case 2:
                    pages.add(FragmentPagerItem.of("附件", WorkflowAttachmentListFragment.class, WorkflowAttachmentListFragment.getArgs(mJZWFBusiness.mId)));

                    break;
            }
        }
        return pages;
    }

    @Override
    protected String getTitleName() {
        // The title is empty when there is no business object, and falls back to "新建工作流" when the
        // business title is null or "".
        String title = "";
        if (mJZWFBusiness == null) {
            title = "";
        } else {
            title = mJZWFBusiness.getTitleName();
            if (title == null || title.equals("")) {
                title = "新建工作流";
            }
        }
        return title;

    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {
        // "UPDATE" and "INIT" both end in updataView. "ACTIONBAR_CALL_BACK" is passed on
        // unchanged, and unknown keys are ignored. A null key would throw at key.equals.
        if (key.equals("UPDATE")) {
            update();
        } else if (key.equals("WF_EXIT")) {
            exit();
        } else if (key.equals("INIT")) {
            update();
        } else if (key.equals("ACTIONBAR_CALL_BACK")) {
            mJZWFBusiness.defaultCallback(key, eventOrder);
        } else if (key.equals("FOCUS_UPDATA")) {
            updataToolbarMenu();
        }
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    protected int getSmartTabLayout() {
        return R.layout.component_view_smart_tablayout_2;
    }

    @Override
    public void newData() {
        // The registry entry is cast to JZWFBusiness. Context, current fragment and listener are
        // set before initData, so callbacks raised during initialisation can reach this fragment.
        mJZWFBusiness = (JZWFBusiness) GlobalVariable.getFindBusinessById().get(getArguments().getString("id"));
        mJZWFBusiness.setmContext(getActivity());
        mJZWFBusiness.setCurrentFragment(this);
        type = EModuleType.WF;
        mJZWFBusiness.mListener = this;
        mJZWFBusiness.initData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // All view setup sits inside one try. Any exception, such as a null business object,
            // is logged and the partly configured mView is still returned.
            communicationBtn = (ImageView) mView.findViewById(R.id.communication_btn);
            communicationBtn.setOnClickListener(this);
            if (header != null) {
                //添加头部
                header.addView(inflater.inflate(R.layout.include_workflow_head_logo, null, false));
                // Each header marker is visible only when the workflow data flags it as important
                // or urgent.
                header.findViewById(R.id.icon_importance).setVisibility(mJZWFBusiness.mWFDataBean.isImportant() ? View.VISIBLE : View.GONE);
                header.findViewById(R.id.icon_urgency).setVisibility(mJZWFBusiness.mWFDataBean.isUrgent() ? View.VISIBLE : View.GONE);

            }
            if (mJZWFBusiness != null) {
                //如果还没有办结
                if (mJZWFBusiness.mWFDataBean.isTask() && !mJZWFBusiness.mWFDataBean.isStartNode() && mJZWFBusiness.mWFDataBean.getStatus() != 4) {
                    //添加底部固定View
                    FrameLayout frameLayout = (FrameLayout) mView.findViewById(R.id.bg);
                    // This bar is reached only for a task that is not at its start node and whose
                    // status is not 4. It is inflated without a parent and then attached to the bg
                    // FrameLayout.
                    bottomBg = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_workflow_bottom_view, null, false);
                    frameLayout.addView(bottomBg);
                    agreeTextView = (JZIconTextView) bottomBg.findViewById(R.id.agree);
                    agreeTextView.setOnClickListener(this);
                    disagreeTextView = (JZIconTextView) bottomBg.findViewById(R.id.disagree);
                    disagreeTextView.setOnClickListener(this);
                    if(mJZWFBusiness.mWFDataBean != null && !(StringUtil.isNull(mJZWFBusiness.mWFDataBean.getApproveText()))) {
                        // The label is the ok icon string, a space and the workflow's approve
                        // text. When StringUtil.isNull reports no approve text, R.string.agree is
                        // used instead.
                        agreeTextView.setText(getActivity().getResources().getString(R.string.ic_jz_ok) + " " + mJZWFBusiness.mWFDataBean.getApproveText());
                    }else{
                        agreeTextView.setText(getActivity().getResources().getString(R.string.ic_jz_ok) + " " + getActivity().getResources().getString(R.string.agree));
                    }
                    if(mJZWFBusiness.mWFDataBean != null && mJZWFBusiness.mWFDataBean.getRejectText() != null && !mJZWFBusiness.mWFDataBean.getRejectText().equals("")){
                        // The reject label follows the same pattern, but falls back to
                        // R.string.disagree only when the reject text is null or exactly "".
                        disagreeTextView.setText(getActivity().getResources().getString(R.string.ic_jz_no) + " " + mJZWFBusiness.mWFDataBean.getRejectText());
                    }else{
                        disagreeTextView.setText(getActivity().getResources().getString(R.string.ic_jz_no) + " " + getActivity().getResources().getString(R.string.disagree));
                    }
                }
                // Unlike the bottom bar, the comment button ignores the task flag: it shows
                // whenever status is not 4 and the node is not the start node.
                communicationBtn.setVisibility(mJZWFBusiness.mWFDataBean.getStatus() != 4 && !mJZWFBusiness.mWFDataBean.isStartNode() ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

        // This runs on every view creation, even when the setup above failed.
        LeadFirstActivity.toLeadFirstActivity(getActivity(), LeadFirstActivity.TIPS.WF);
        return mView;
    }

    @Override
    protected void update() {
        updataView();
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
    public void onResume() {
        super.onResume();
        // A rebuild happens only when the show list has entries but the adapter has no pages or
        // the pager has no adapter attached. If the business object, pager or adapter is null,
        // nothing is rebuilt and the failure is logged.
        if (mJZWFBusiness != null && viewPager != null && adapter != null) {
            // rebuild the pages when there is data but no pages are shown
            if (mJZWFBusiness.getShowListData("").size() != 0 && (adapter.getCount() == 0 || viewPager.getAdapter() == null)) {
                updataView();
            }
        } else {
            LoggerUtil.e("对象为空");
        }
    }


    @Override
    public ArrayList<String> setBarMenuList() {
        return mJZWFBusiness.getBarMenu();
    }


    @Override
    public String setHeaderColor() {
        return super.getBarColorType(EModuleType.WF);
    }

    @Override
    protected void onTabViewPageSelected(int position) {

        // The tab position is used directly as an index into the show list. Positions past its end
        // leave the toolbar title unchanged, and a blank object name becomes "工作流".
        ArrayList<WFDataObjectBean> list = mJZWFBusiness.getShowListData("");
        if (position < list.size()) {
            WFDataObjectBean wfDataObjectBean = list.get(position);
            String title = wfDataObjectBean.getObjName();
            if (StringUtil.isNull(title)) {
                title = "工作流";
            }
            mToolbar.setTitle(title);
        }

    }

    @Override
    protected void setSmartTabLayoutCustomTabView(SmartTabLayout viewPagerTab) {
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        final Resources res = viewPagerTab.getContext().getResources();
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each custom tab is an icon chosen from the show-list entry at the same position.
                // Nothing is checked before dataList.get(position).
                ImageView icon = (ImageView) inflater.inflate(R.layout.view_custom_tab_icon, container, false);
                ArrayList<WFDataObjectBean> dataList = mJZWFBusiness.getShowListData("");
                WFDataObjectBean wfDataObjectBean = dataList.get(position);

                icon.setImageDrawable(getImageDrawableByObjType(wfDataObjectBean.getObjType(), res));
                return icon;
            }
        });
    }

    /**
     * Maps objType to a tab icon. Any unrecognised type gets the attachment icon, the same as type
     * 2.
     */
    private Drawable getImageDrawableByObjType(int objTyep, Resources res) {
        Drawable drawable;
        switch (objTyep) {
            case -2:
                drawable = res.getDrawable(R.drawable.jz_icon_wf_run_result);
                break;
            case -1:
                //流程图
                drawable = res.getDrawable(R.drawable.jz_icon_wf_chart);
                break;
            case 1:
                //电子表单
                drawable = res.getDrawable(R.drawable.jz_icon_wf_form);
                break;
            case 2:
                //附件
                drawable = res.getDrawable(R.drawable.jz_icon_wf_attachment);
                break;
            default:
                drawable = res.getDrawable(R.drawable.jz_icon_wf_attachment);
                break;
        }
        return drawable;
    }

    @Override
    public void onClick(View v) {
        // Agree and disagree send the same "ACTIONBAR_CALL_BACK" key that defaultCallback forwards
        // from the toolbar. The EventOrder carries this class's simple name and the business
        // object's agree or disagree menu key. The comment button opens CommentActivity with the
        // template and instance ids, but only when the business object is present.
        if (v == agreeTextView) {
            //赞同
            mJZWFBusiness.defaultCallback("ACTIONBAR_CALL_BACK", new EventOrder(getClass().getSimpleName(), "", "", mJZWFBusiness.mnueKeyAgree));
        } else if (v == disagreeTextView) {
            mJZWFBusiness.defaultCallback("ACTIONBAR_CALL_BACK", new EventOrder(getClass().getSimpleName(), "", "", mJZWFBusiness.menuKeyDisagree));
        } else if (v == communicationBtn) {
            if (mJZWFBusiness != null) {
                CommentActivity.toCommentActivity(getActivity(), mJZWFBusiness.wfTplId, mJZWFBusiness.wfInstanceId);
            }
        }
    }
}

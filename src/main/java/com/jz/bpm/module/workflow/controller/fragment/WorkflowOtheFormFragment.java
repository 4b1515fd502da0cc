/*
 * A form list used inside a workflow to pick a record from another form. addHeadView adds a header
 * only when a workflow business is attached. While the workflow is new, tapping the header opens a
 * bottom popup for the form template, which is given this fragment. A "CHOOSE_FORM" callback
 * carries the chosen FormInstanceData; it is stored on the form business, and instance data is
 * requested with "INIT". update later relabels the header as re-choose and refills the list with
 * "FORM" data once an instance id exists.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.form.controller.fragment.FormFragment;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.module.workflow.view.panel.WorkflowCopyListPop;
import com.jz.bpm.util.StringUtil;

public class WorkflowOtheFormFragment extends FormFragment {
    /**
     * Assigned only in addHeadView when a workflow business exists; update writes to it.
     */
    TextView headText;

    @Override
    public View addHeadView() {
        View view = null;
        if (null != mJZWFBusiness) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.include_workflow_other_form_head, null, false);
            headText = (TextView) view.findViewById(R.id.textView);
            // isNew is checked when the header is tapped, not when the listener is created.
            headText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //只有新建前的选另一表单才有点击事件
                    if (mJZWFBusiness.isNew)
                        showChooseWFCopyList(mJZFormBusiness.mId);
                }
            });


            if (mJZWFBusiness.isNew)
                headText.setText("请选择一张 " + mJZFormBusiness.getTitleName());
            else
                headText.setText("发起者未设置查询条件");
        }

        return view;
    }

    @Override
    public void update() {
        // Pull-to-refresh is stopped and disabled; the list changes only through a form choice.
        mPtrFrameLayout.refreshComplete();
        setmPtrFrameLayoutEnable(false);

        // The header is relabelled and the rows refilled only after an instance has been chosen
        // and the adapter exists.
        if (!StringUtil.isNull(mJZFormBusiness.getmInstanceId()) && null != mAdapter) {
            headText.setText("重选 " + mJZFormBusiness.getTitleName());
            mAdapter.clear();
            mAdapter.addAll(mJZFormBusiness.getShowListData("FORM"));
            mAdapter.notifyDataSetChanged();
        }

    }

    private void showChooseWFCopyList(String formTplId) {
        WorkflowCopyListPop wfCopyListPop = new WorkflowCopyListPop(getActivity(), this, -1, -1);
        wfCopyListPop.getListData(formTplId);

        wfCopyListPop.getmPopupWindow().getmPopupWindow().setAnimationStyle(R.style.PopupAnimation);
        wfCopyListPop.showAtLocation(Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void defaultCallback(String key, EventOrder event) {
        // Base handling runs first, and "CHOOSE_FORM" gets extra handling on top.
        super.defaultCallback(key, event);

        if (key.equals("CHOOSE_FORM")) {
            FormInstanceData bean = (FormInstanceData) event.getValue();
            mJZFormBusiness.setOtherFormInstanceData(bean);
            mJZFormBusiness.getInstanceData("", "INIT");
        }

    }
}

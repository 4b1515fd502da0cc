/*
 * Renders one role-group row in a tree. Its title is the group name, and its subtitle counts the
 * entries under it. Unlike organization groups, role groups can be selected in edit mode. A check
 * change posts an event to WorkflowPositionsRolesFragment on the event bus, and a group already
 * present in that fragment's ids map starts checked.
 */
package com.jz.bpm.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.RoleGroupBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowPositionsRolesFragment;
import com.jz.bpm.util.EventBusUtil;

public class AllRolesGroupHolder extends BaseTreeItemHolder<RoleGroupBean> {

    public AllRolesGroupHolder(Context context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return nodeBean.getName();
    }

    @Override
    protected String getSubTitle() {
        int total = 0;
        // Requires a non-null children list, and only children are counted. For example, 4
        // children give "该角色下共4个岗位".
        total += nodeBean.getChildren().size();
        return "该角色下共" + total + "个岗位";
    }

    @Override
    protected String getId(RoleGroupBean roleGroupBean) {
        return roleGroupBean.getId();
    }

    @Override
    protected int getIcon() {
        return R.string.ic_users;
    }

    @Override
    protected void setCheckBox(CheckBox checkBox) {
        if (isEditMode) {
            checkBox.setVisibility(View.VISIBLE);
            // Registered before the pre-check below, so restoring a selected group in edit mode
            // also posts a checked event.
            checkBox.setOnCheckedChangeListener(this);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Uses the same static ids map as position and role rows, so group ids and leaf ids share
        // one key space.
        if (WorkflowPositionsRolesFragment.ids != null && WorkflowPositionsRolesFragment.ids.containsKey(nodeBean.getId())) {
            checkBox.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Attaches the RoleGroupBean as the second value, so the receiving fragment gets the group
        // object along with its id.
        EventOrder eventOrder = new EventOrder(this.getClass().getSimpleName(),
                WorkflowPositionsRolesFragment.class.getSimpleName(), "CheckedChanged",
                isChecked, getId(nodeBean));
        eventOrder.setSecondValue(nodeBean);
        EventBusUtil.post(null, eventOrder);
    }


}

/*
 * Renders one organization-position row in a tree. Its subtitle shows the assigned employee and
 * rank. In edit mode the checkbox is shown and wired to this holder. The box starts checked when
 * the position id is already in WorkflowPositionsRolesFragment.ids, and each check change is
 * posted on the event bus to that fragment.
 */
package com.jz.bpm.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.OrganizationPositionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowPositionsRolesFragment;
import com.jz.bpm.util.EventBusUtil;

public class AllPositionsItemHolder extends BaseTreeItemHolder<OrganizationPositionBean> {

    public AllPositionsItemHolder(Context context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return nodeBean.getText();
    }

    @Override
    protected String getSubTitle() {
        // Builds the text piece by piece. A user "A" with no rank gives "员工:A". No user with rank
        // "M1" gives "员工:未指定  层级:M1".
        String out = "";
        if (nodeBean.getUserName() != null) {
            out += ("员工:" + nodeBean.getUserName());
        } else {
            out += ("员工:未指定");
        }
        if (nodeBean.getRankName() != null) {
            out += ("  层级:" + nodeBean.getRankName());
        }
        return out;
    }

    @Override
    protected String getId(OrganizationPositionBean organizationPositionBean) {
        return organizationPositionBean.getId();
    }

    @Override
    protected int getIcon() {
        return R.string.ic_user;
    }

    @Override
    protected void setCheckBox(CheckBox checkBox) {
        if (isEditMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The listener is attached before the pre-check below, so in edit mode pre-checking an
            // already selected id also fires onCheckedChanged and posts an event.
            checkBox.setOnCheckedChangeListener(this);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Restores an earlier selection from the fragment's shared static ids map, keyed by node
        // id. This line only ever checks the box, and a null map leaves it unchanged.
        if (WorkflowPositionsRolesFragment.ids != null && WorkflowPositionsRolesFragment.ids.containsKey(nodeBean.getId())) {
            checkBox.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Posts a "CheckedChanged" order from this class's simple name to
        // WorkflowPositionsRolesFragment. It carries the new checked state and the node id, and
        // the whole position bean is attached as the second value.
        EventOrder eventOrder = new EventOrder(this.getClass().getSimpleName(),
                WorkflowPositionsRolesFragment.class.getSimpleName(), "CheckedChanged",
                isChecked, getId(nodeBean));
        eventOrder.setSecondValue(nodeBean);
        EventBusUtil.post(null, eventOrder);
    }
}

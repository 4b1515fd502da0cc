/*
 * Renders one role row in a tree, titled by the role name, with a subtitle naming the employee or
 * showing "未指定" when none is set. Edit mode, pre-checking from WorkflowPositionsRolesFragment.ids
 * and event posting work the same way as for position rows. Only the bean type and the text
 * differ.
 */
package com.jz.bpm.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.RoleBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowPositionsRolesFragment;
import com.jz.bpm.util.EventBusUtil;

public class AllRolesHolder extends BaseTreeItemHolder<RoleBean> {


    public AllRolesHolder(Context context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return nodeBean.getName();
    }

    @Override
    protected String getSubTitle() {
        // A null user name gives "员工:未指定". Any other value, including an empty string, is appended
        // after "员工:".
        return nodeBean.getUserName() == null ? "员工:未指定" : ("员工:" + nodeBean.getUserName());
    }

    @Override
    protected String getId(RoleBean roleBean) {
        return roleBean.getId();
    }

    @Override
    protected int getIcon() {
        return R.string.ic_user;
    }

    @Override
    protected void setCheckBox(CheckBox checkBox) {
        if (isEditMode) {
            checkBox.setVisibility(View.VISIBLE);
            // Attached before the pre-check below, so a role that is already selected posts a
            // checked event when its row is built in edit mode.
            checkBox.setOnCheckedChangeListener(this);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        if (WorkflowPositionsRolesFragment.ids != null && WorkflowPositionsRolesFragment.ids.containsKey(nodeBean.getId())) {
            checkBox.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event's source is getClass().getSimpleName(), so a subclass would post under its own
        // name rather than this class's.
        EventOrder eventOrder = new EventOrder(this.getClass().getSimpleName(),
                WorkflowPositionsRolesFragment.class.getSimpleName(), "CheckedChanged",
                isChecked, getId(nodeBean));
        eventOrder.setSecondValue(nodeBean);
        EventBusUtil.post(null, eventOrder);
    }
}

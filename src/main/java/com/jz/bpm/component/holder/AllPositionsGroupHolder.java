/*
 * Renders one organization-group row in a tree. The title is the group text, and the subtitle
 * counts the entries directly under the group. Group rows never show a checkbox and ignore check
 * changes, so only the base class's expand arrow reacts to them.
 */
package com.jz.bpm.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.OrganizationGroupBean;

public class AllPositionsGroupHolder extends BaseTreeItemHolder<OrganizationGroupBean> {

    public AllPositionsGroupHolder(Context context) {
        super(context);
    }

    @Override
    protected String getTitle() {
        return nodeBean.getText();
    }

    @Override
    protected String getSubTitle() {
        // Adds sub-groups and positions, counting a null list as zero. For example, 3 child groups
        // and 2 positions give "该层级下共5个部门或岗位".
        int total = 0;
        if (nodeBean.getChildren() != null) {
            total += nodeBean.getChildren().size();
        }
        if (nodeBean.getPositions() != null) {
            total += nodeBean.getPositions().size();
        }
        return "该层级下共" + total + "个部门或岗位";
    }

    @Override
    protected String getId(OrganizationGroupBean organizationGroupBean) {
        return organizationGroupBean.getId();
    }

    @Override
    protected int getIcon() {
        return R.string.ic_users;
    }

    @Override
    protected void setCheckBox(CheckBox checkBox) {
        // Hides the checkbox in both edit and view mode, so a group row can never be selected.
        checkBox.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


}

/*
 * Defines a popup panel on the shared base panel whose hooks are all empty. Its event callbacks
 * and view setup do nothing, and createCellView and initPopWindouw both return null, so it
 * supplies no content view and no popup window.
 */
package com.jz.bpm.module.workflow.view.panel;

import android.content.Context;
import android.view.View;

import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZPopupWindow;

public class RoleTreePop extends JZBasePanel {

    public RoleTreePop(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public void onEvent(EventOrder arg) {

    }

    @Override
    public void onEventMainThread(EventOrder arg) {

    }

    @Override
    protected void setPopupView(View cellView) {

    }

    @Override
    public View createCellView() {
        return null;
    }

    @Override
    protected void init() {

    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

}

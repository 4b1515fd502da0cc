/*
 * Fills the sliding menu's header with the signed-in user's name and their org unit and position.
 * The constructor calls init, which caches the user, tenant and position beans from UserManager.
 * setPopupView then looks up the views and writes the text. updata writes the same text again from
 * the cached beans; it does not query UserManager again.
 */
package com.jz.bpm.module.menu.ui.custom_view.panel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.PositionInfoBean;
import com.jz.bpm.common.entity.TenantBean;
import com.jz.bpm.common.entity.UserBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.custom_view.JZPopupWindow;

public class SlidingMenuHanderPanel extends JZBasePanel {

    public final String TAG = "SlidingMenuHanderPanel";
    public final String TYPE = "JZBasePanel";

    ImageView icon;
    TextView userName,position;

    UserBean userBean;
    TenantBean tenantBean;
    PositionInfoBean positionInfoBean;


    public SlidingMenuHanderPanel(Context context, View coutentView) {
        super(context, coutentView);
        // init runs only after the base constructor has returned, so the beans are loaded at that
        // point.
        init();
    }

    @Override
    protected void init() {
        userBean = UserManager.getUserBean();
        tenantBean = UserManager.getTenantBean();
        positionInfoBean = UserManager.getPositionInfoBean();
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    @Override
    protected void setPopupView(View addView) {
        // If either bean is missing, the views are not even looked up and keep their layout
        // defaults.
        if (userBean == null || positionInfoBean == null) return;
        icon = (ImageView) addView.findViewById(R.id.icon);
        userName = (TextView) addView.findViewById(R.id.userName);
        position = (TextView) addView.findViewById(R.id.position);
        userName.setText(userBean.getName());
        // Joined as "OUName - PositionName", e.g. "Sales - Manager".
        position.setText(positionInfoBean.getOUName()+" - "+positionInfoBean.getPositionName());
    }

    public void updata(){
        // This is the same guard setPopupView uses, so the fields dereferenced below have always
        // been bound when it passes.
        if (userBean == null || positionInfoBean == null) return;
        userName.setText(userBean.getName());
        position.setText(positionInfoBean.getOUName()+" - "+positionInfoBean.getPositionName());
    }

    @Override
    public View createCellView() {
        return null;
    }

    public void onEvent(EventOrder eventOrder) {

    }

    public void onEventMainThread(EventOrder eventOrder) {

    }

}

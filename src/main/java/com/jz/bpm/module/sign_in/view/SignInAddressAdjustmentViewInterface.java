/*
 * View contract for the sign-in address adjustment screen; its presenter can push a location and a
 * title into it, reach its list and close it.
 */
package com.jz.bpm.module.sign_in.view;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;
import com.jz.bpm.component.function.map.entities.LocationBean;

public interface SignInAddressAdjustmentViewInterface extends JZBaseViewInterface{

    void updataLoction(LocationBean location);

    void updataTitle(String title);

    void finish();

    RecyclerView getListView();
}

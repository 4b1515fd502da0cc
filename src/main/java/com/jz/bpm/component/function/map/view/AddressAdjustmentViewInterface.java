/*
 * Declares what an address adjustment screen must offer: closing itself, showing an updated
 * location and title, and exposing the RecyclerView that holds its list.
 */
package com.jz.bpm.component.function.map.view;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;
import com.jz.bpm.component.function.map.entities.LocationBean;

/**
 * [地址微调]
 */
public interface AddressAdjustmentViewInterface extends JZBaseViewInterface {

	public void finish();

	public void updataLoction(LocationBean location);

    public void updataTitle(String title);

    public RecyclerView getListView();
}

/*
 * Declares the contract for a report screen presenter: fetching, paging and refreshing data,
 * binding rows of a vertical adapter, and answering default callbacks by tag and event. It also
 * exposes menu and column lists and navigates to a page for one row map. It combines the
 * business-presenter and default-callback interfaces.
 */
package com.jz.bpm.module.report.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.presenter.JZBusinessPresenter;
import com.jz.bpm.module.report.ui.adapters.ReportVerticalAdapter;

import java.util.ArrayList;

public interface ReportPresenter extends JZBusinessPresenter, JZDefaultCallbackListener {

    void getData();

    boolean isGetDataEnable();

    void getMore();

    void updata();

    void onDestroy();

    void build();

    void callOnBindViewHolder(RecyclerView.ViewHolder holder, int position, ReportVerticalAdapter horizontalAdapter, boolean isData);

    void defaultCallback(String tag, EventOrder event);

    ArrayList getMenuList();

    ArrayList<String> getChooseToShowList();

    ArrayList<String> getStressShowList();

    void toPage(LinkedTreeMap data);
}

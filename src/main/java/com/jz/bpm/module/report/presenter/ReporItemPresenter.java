/*
 * Declares the contract for one report query row: binding its view holder with an event bus,
 * exposing its query column, and building a query bean through save.
 */
package com.jz.bpm.module.report.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;

import de.greenrobot.event.EventBus;

public interface ReporItemPresenter extends JZBasePresenterInterface{

    void callOnBindViewHolder(RecyclerView.ViewHolder holder, EventBus uiBus, int position);

    ReportTplDataBean.QueryColumnsEntity getColumnsEntity();

    ReportQueryBean save();

}

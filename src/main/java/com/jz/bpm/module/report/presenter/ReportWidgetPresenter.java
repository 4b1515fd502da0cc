package com.jz.bpm.module.report.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;

import de.greenrobot.event.EventBus;

/**
 * Presenter for one report query filter widget. H is the ViewHolder type it binds to.
 */
public interface ReportWidgetPresenter<H> extends JZBasePresenterInterface {
    /**
     * 绑定自定义的ViewHolder 与对应的事件总线
     *
     * @param h     为自定义的ViewHolder
     * @param uiBus 为界面上的事件总线
     */
    void onBindFieldView(H h, EventBus uiBus);


    /**
     * 保存该控件上的筛选数据
     *
     * @return ReportQueryBean
     */
    ReportQueryBean save();

    /**
     * 获取原字段信息
     * @return
     */
    ReportTplDataBean.QueryColumnsEntity getFeildBean();
    /**
     * 通过配置信息进行初始化控件
     *
     * @param bean 原始的默认配置，即ReportQueryBean
     */
    void setDefaultData(ReportQueryBean bean);

    /**
     * 获取默认保存的格式
     */
    String getDefaultSaveName();

    /**
     * 更新UI
     */
    void updataView();
}

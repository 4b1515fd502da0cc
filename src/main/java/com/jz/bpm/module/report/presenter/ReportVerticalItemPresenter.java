/*
 * Defines one row of the vertical report. Each row binds itself into a ViewHolder using the
 * screen's edit mode and its pinned, hidden and stressed lists, whose element types are T, M and
 * N, and it exposes its model, position and data.
 */
package com.jz.bpm.module.report.presenter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.interactor.TempFolderCase;
import com.jz.bpm.module.report.model.ReportItemModel;

import java.util.ArrayList;

public interface ReportVerticalItemPresenter<T, M, N> extends JZBasePresenterInterface {
    void setView(RecyclerView.ViewHolder h);

    /**
     * 自行决定是否更新视觉展示结果
     *
     * @param h
     * @param position
     * @param isData           是否是具体数据结果展示（列表需要区分）
     * @param isEditMode       是否是编辑模式（true表示编辑模式，false表示选中后模式）
     * @param focusList        锁定列表
     * @param chooseToShowList 隐藏列表
     * @param stressShowList   强调列表
     */
    void callOnBindViewHolder(RecyclerView.ViewHolder h, int position, boolean isData, boolean isEditMode, ArrayList<T> focusList, ArrayList<M> chooseToShowList, ArrayList<N> stressShowList);

    /**
     * ReportPresenterVerticalImpl calls this right after callOnBindViewHolder for the same holder
     * and position.
     */
    void callOnBindViewHolderByTempFolderCase(RecyclerView.ViewHolder h, int position, TempFolderCase tempFolderCase);

    // 获取有关数据的通用方法
    ReportItemModel getModel();

    int getPosition();

    ReportDataBean getData();

    // 设置View
    void setColumnStyleView(ReportDataItemBean item, TextView tv);

    // 判断此对象是否是一个空的对象的标志，在界面加载时未超出表格的长度时，提供宽度加载长度使用的方式
    boolean isNullBean();
}

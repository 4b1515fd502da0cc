/*
 * Keeps the text value, or the low and high bounds, typed for one report query column, and
 * converts them to and from a ReportQueryBean. The constructor stores the column and seeds the
 * value from its default. onBindFieldView captures the view and its context, registers this
 * presenter, and for string columns starts a one-time fetch of distinct values through
 * ReportDistinctFieldModel. getListData exposes that fetched list. save() and setDefaultData map
 * the fields according to operatorState.
 */
package com.jz.bpm.module.report.presenter;

import android.content.Context;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.model.ReportDistinctFieldModel;
import com.jz.bpm.module.report.ui.adapters.ReportQueryAdapter;
import com.jz.bpm.module.report.view.ReportWidgetViewEditView;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 此为一个封装好的 查询 的文本输入控件 的 Presenter
 */

public class ReportWidgetPresenterEditTextImpl extends ReportWidgetPresenterBasis implements ReportWidgetPresenter<ReportQueryAdapter.ReportEditTextHolder>, JZDefaultCallbackListener, JZNetRequestListener {
    ReportWidgetViewEditView mView;
    EventBus mUiBus;
    /**
     * This class keeps its own column reference, set in the constructor, returned by getFeildBean
     * and cleared in onDestroy.
     */
    ReportTplDataBean.QueryColumnsEntity mFieldBean;
    String data = "";
    String dataEnd = ""; // 在 数值 范围的模式下才会启用
    /**
     * Taken from the view at bind time, so save() relies on onBindFieldView having run to convert
     * the operator.
     */
    Context context;
    ReportDistinctFieldModel mDistinctFieldModel;

    public ReportWidgetPresenterEditTextImpl(ReportTplDataBean.QueryColumnsEntity queryColumnsEntity) {
        super(queryColumnsEntity);
        mFieldBean = queryColumnsEntity;
        initModel();
    }

    @Override
    public void onDestroy() {
        mFieldBean = null;
        mUiBus = null;
        mUiBus = null;
    }


    @Override
    public void onBindFieldView(ReportQueryAdapter.ReportEditTextHolder view, EventBus uiBus) {
        mView = view;
        context = mView.getContext();
        mUiBus = uiBus;
        mView.setEditTextPresenter(this);
        initView();
        updataView();
    }


    @Override
    public ReportQueryBean save() {
        // An empty value gives null whatever the operator. The range operator 数值范围 fills start and
        // end, and any other operator keeps the value as destValue; for example, data "5" and
        // dataEnd "9" under 数值范围 give start 5 and end 9.
        ReportQueryBean bean = new ReportQueryBean();

        bean.setId(mFieldBean.getId());
        bean.setOperator(getOperatorStateCn2Eng(operatorState, context));
        bean.setDestValue(data);// 默认为等于，


        // 比较符有两个， 一是 等于操作符，二是 数值范围
        if (data.equals("")) {
            bean = null;
        } else if (operatorState.equals("数值范围")) {
            bean.setStartValue(data);
            bean.setEndValue(dataEnd);
        } else {
            bean.setDestValue(data);
        }

        return bean;
    }

    @Override
    public ReportTplDataBean.QueryColumnsEntity getFeildBean() {

        return mFieldBean;
    }

    @Override
    public String getDefaultSaveName() {
        String text = "";
        // The "low到high" form is used only when both bounds are filled; otherwise the low value
        // alone is shown, so header H, operator 等于 and value v give "[H等于v]".
        if (operatorState.equals("数值范围") && !StringUtil.isNull(data) && !StringUtil.isNull(dataEnd)) {
            text = data + "到" + dataEnd;
        } else {
            text = data;
        }
        return StringUtil.isNull(text) ? null : "[" + mFieldBean.getHeader() + operatorState + text + "]";
    }

    @Override
    public void setDefaultData(ReportQueryBean bean) {
        try {
            // Maps the saved English operator key back to its display name; if the key is missing,
            // the JSONException is caught before any field changes.
            operatorState = AssetsManager.getReportOperatorEng2Cn(mView.getContext()).getString(bean.getOperator());
            if (operatorState.equals("数值范围")) {
                data = bean.getStartValue();
                dataEnd = bean.getEndValue();
            } else {
                data = bean.getDestValue();
            }
            updataView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updataView() {
        mView.setDataView(data);
        mView.setDataEndView(dataEnd);
    }


    /**
     * Called by the view as the user types, keeping the field and the displayed text in step.
     */
    public void textDataInput(String value) {
        data = value;
        mView.setDataView(value);
    }


    public void textDataEndInput(String value) {

        dataEnd = value;
        mView.setDataEndView(value);
    }


    @Override
    public void defaultCallback(String str, EventOrder order) {

    }

    @Override
    public void onDownLoadComplete(String interfaceID, EventOrder order) {

    }

    private void initView() {

        // The null check on the model makes the distinct-value request happen only once, even if
        // the view is bound again.
        if (mView != null && mDistinctFieldModel == null) {
            mDistinctFieldModel = new ReportDistinctFieldModel(mView.getContext(), this);
            // Only data type 0 requests distinct values, passing the form and field ids and null
            // for the two remaining arguments.
            if (mFieldBean.getDataType() == 0) // 字符串
            {

                mDistinctFieldModel.getData(mFieldBean.getFormId(), mFieldBean.getFieldId(), null, null);
            }
        }
    }

    private void initModel() {
        // A null default becomes "", so save()'s empty check has a non-null value right after
        // construction.
        data = mFieldBean.getDefaultValue() == null ? "" : mFieldBean.getDefaultValue();
    }

    /**
     * The model exists only after onBindFieldView has run initView.
     */
    public ArrayList<String> getListData() {
        return mDistinctFieldModel.datalist;
    }
}

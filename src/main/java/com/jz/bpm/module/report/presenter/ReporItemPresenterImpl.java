/*
 * Presents one query column of a report as a row with a caption and an operator spinner, and hands
 * its input widget to a sub-presenter. The constructor reads the column's default operator and
 * picks the sub-presenter from the address flag and the data type. Each bind loads the static
 * operator maps once, then fills the caption and spinner and selects the default operator. After
 * that the sub-presenter binds its field. save delegates to that sub-presenter.
 */
package com.jz.bpm.module.report.presenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.jz.bpm.R;
import com.jz.bpm.component.adapter.TextCentreAdapter;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.module.report.controller.ReportViewHolder;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class ReporItemPresenterImpl implements ReporItemPresenter , AdapterView.OnItemClickListener {

    ReportTplDataBean.QueryColumnsEntity mFieldsBean;
    ReportViewHolder mView;

    /**
     * getDataSource splits these operator choices on the pipe character, and their order becomes
     * the spinner's item order. The default operator is matched against these texts.
     */
    protected String dataSoureString = "等于|不等于|大于|小于|大于等于|小于等于|包含|不包含";
    protected String dataSoureInt = "等于|不等于|大于|小于|大于等于|小于等于|数值范围";
    protected String dataSoureDate = "时间段|等于|不等于|大于|小于|大于等于|小于等于|全部|本年|本季度|本月|本周|上一年|上一季度|上月|上周";


    protected String dataSoureAddress = "选择|输入";
    protected String operatorState;
    /**
     * Static, so these maps are loaded on the first bind and shared by every row presenter.
     */
    protected static JSONObject OperatorEng2Cn;
    protected static JSONObject OperatorCn2Eng;


    ReportWidgetPresenter viewPresenter;

    public ReporItemPresenterImpl(ReportTplDataBean.QueryColumnsEntity queryColumn){
        mFieldsBean = queryColumn;
        init();
    }

    private void init(){
        // A null or empty default leaves operatorState null, and binding then keeps the spinner's
        // current selection.
        if(mFieldsBean.getDefaultOperator() != null && !mFieldsBean.getDefaultOperator().equals("")){
            operatorState = mFieldsBean.getDefaultOperator();
        }

        if(mFieldsBean.isIsAddress()){
            viewPresenter = new ReportWidgetPresenterAddressImpl(mFieldsBean);
        }else {
            // Types 0 and 1 both get an edit-text widget and type 2 gets a calendar. Any other
            // type leaves viewPresenter null, so binding skips the field widget.
            if(mFieldsBean.getDataType() == 0){
                viewPresenter = new ReportWidgetPresenterEditTextImpl(mFieldsBean);
            }else if(mFieldsBean.getDataType() == 1){
                viewPresenter = new ReportWidgetPresenterEditTextImpl(mFieldsBean);
            } else if(mFieldsBean.getDataType() == 2){
                viewPresenter = new ReportWidgetPresenterCalendarImpl(mFieldsBean);
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, EventBus uiBus, int position) {
        this.mView = (ReportViewHolder) h;

        if(OperatorEng2Cn == null){
            OperatorEng2Cn = AssetsManager.getReportSeletorEng2CnMap(mView.itemView.getContext());
        }
        if(OperatorCn2Eng == null){
            OperatorCn2Eng = AssetsManager.getReportSeletorCn2EngMap(mView.itemView.getContext());
        }

        onBindBaseView(mView);
        if(viewPresenter != null){
            viewPresenter.onBindFieldView(h, uiBus);
        }
        onBindVisibility(h);
    }


    private void onBindBaseView(ReportViewHolder holder){
        // Any exception here is printed and swallowed, so the sub-presenter still binds its field.
        try {
            holder.getCaptionTV().setText(mFieldsBean.getHeader());

            // The adapter is created once per holder and reused when the holder is bound again;
            // only its items are reset on each bind.
            if (holder.getmSpinnerAdapter() == null) {
                holder.setmSpinnerAdapter(new TextCentreAdapter(holder.itemView.getContext()));
                holder.getSpinner().setAdapter(holder.getmSpinnerAdapter());
            }
            holder.getmSpinnerAdapter().set(DataUtil.StringArrayToArrayList(getDataSource()));
            holder.getCaptionTV().setTextColor(mFieldsBean.isUnNullable()?
                    holder.itemView.getContext().getResources().getColor(R.color.red):
                    holder.itemView.getContext().getResources().getColor(R.color.title_color));
            if(operatorState != null){
                holder.getSpinner().setSelection(getIntChooseInAdapter(operatorState, holder));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onBindVisibility(RecyclerView.ViewHolder holder){
        if(mFieldsBean.isR()){
        }
    }

    /**
     * The address flag takes precedence over the data type. An unknown type returns a one-element
     * array whose element is null.
     */
    private String[] getDataSource(){
        String[] ss;
        if(mFieldsBean.isIsAddress()){
            ss = StringUtil.analysisStringData(dataSoureAddress, "\\|");
        } else {
            if(mFieldsBean.getDataType() == 0){
                ss = StringUtil.analysisStringData(dataSoureString, "\\|");
            } else if(mFieldsBean.getDataType() == 1){
                ss = StringUtil.analysisStringData(dataSoureInt, "\\|");
            } else if(mFieldsBean.getDataType() == 2){
                ss = StringUtil.analysisStringData(dataSoureDate, "\\|");
            } else {
                LoggerUtil.e("数据错误");
                ss = new String[1];
            }
        }
        return ss;
    }


    // 找不到时返回第一项
    private int getIntChooseInAdapter(String itemFind, ReportViewHolder holder){
        int i = 0;
        int cout = holder.getmSpinnerAdapter().getCount();
        // Compares each item's text with the operator. For example, "大于" on a string column
        // matches index 2 of 等于|不等于|大于.
        for(i = 0; i < cout ; i++){
            Object item = holder.getmSpinnerAdapter().getItem(i);
            if(item.toString().equals(itemFind)){
                return i;
            }
        }
        return 0;
    }

    @Override
    public ReportTplDataBean.QueryColumnsEntity getColumnsEntity(){
        return mFieldsBean;
    }

    @Override
    public ReportQueryBean save(){
        // Relies on init having chosen a sub-presenter, which happens for an address column or for
        // data type 0, 1 or 2.
        return viewPresenter.save();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}

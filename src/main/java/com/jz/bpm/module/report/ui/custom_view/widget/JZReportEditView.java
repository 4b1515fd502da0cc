/*
 * A report query widget with two tappable text fields, one for a start value and one for an
 * optional end value. Tapping a field posts a SHOW_INPUT EventOrder through EventBusUtil with this
 * view as its listener. The entered text comes back through defaultCallback as EDITTEXT_TEXT, and
 * the receiver tag DATA or DATA_END picks which string is updated. The strings data and dataEnd
 * are the state read by updataView, save and getDefaultSaveName, while the inherited operatorState
 * decides whether both are used. onBindFieldView must run before updataView or updataState, since
 * it supplies the TextView references those methods write to.
 */
package com.jz.bpm.module.report.ui.custom_view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.report.controller.JZReportBaseWidgetView;
import com.jz.bpm.module.report.controller.ReportViewHolder;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.ui.activities.ReportExcelActivity;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.StringUtil;

import org.json.JSONException;

public class JZReportEditView extends JZReportBaseWidgetView implements View.OnClickListener, JZDefaultCallbackListener, JZNetRequestListener {

    /**
     * Row holder that inflates item_view_report_edit into the row's view_bg container and keeps
     * its two text views; all its other overrides do nothing.
     */
    public static class ReportEditTextHolder extends ReportViewHolder {

        TextView textView;
        TextView textViewEnd;

        public ReportEditTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            LayoutInflater factory = (LayoutInflater) itemView.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = factory.inflate(R.layout.item_view_report_edit, null, false);
            LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            bg.addView(view);
            textView = (TextView) itemView.findViewById(R.id.textView);
            textViewEnd = (TextView) itemView.findViewById(R.id.textView_end);
        }

        @Override
        protected void updataView() {

        }

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        protected void editValueReturn(String viewID, String value, String key) {

        }

        @Override
        public void register() {

        }

        @Override
        public void unregister() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onEventMainThread(EventOrder eventOrder) {

        }
    }

    /**
     * Copied from the holder in onBindFieldView and null until then, so any method that touches
     * them needs a bound holder.
     */
    TextView textView, textViewEnd;

    /**
     * Both values start empty, and save treats an empty start value as no condition at all.
     */
    String data = "";
    String dataEnd = "";

    public JZReportEditView(Context context, ReportTplDataBean.QueryColumnsEntity query) {
        super(context, query);
    }

    @Override
    public void onClick(View v) {
        EventOrder order;
        // The receiver tag sent with the order ("DATA" here, "DATA_END" below) is echoed back in
        // defaultCallback to route the typed text to the matching field; the current value and
        // column header go along with it.
        if (v == textView) {
            order = new EventOrder(JZReportEditView.class.getSimpleName(),
                    ReportExcelActivity.class.getSimpleName(),
                    "SHOW_INPUT",
                    data, "DATA",
                    mQueryColumnsEntity.getHeader());
            order.setListener(this);
            EventBusUtil.post(null, order);
        } else if (v == textViewEnd) {
            order = new EventOrder(JZReportEditView.class.getSimpleName(),
                    ReportExcelActivity.class.getSimpleName(),
                    "SHOW_INPUT",
                    dataEnd, "DATA_END",
                    mQueryColumnsEntity.getHeader());
            order.setListener(this);
            EventBusUtil.post(null, order);
        }
    }

    @Override
    public void onBindFieldView(ReportViewHolder viewHolder) {
        // The cast assumes the adapter created this row with ReportEditTextHolder.
        ReportEditTextHolder holder = (ReportEditTextHolder) viewHolder;
        textView = holder.textView;
        textViewEnd = holder.textViewEnd;

        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setOnClickListener(this);
        textView.setSingleLine(true);

        textViewEnd.setEnabled(true);
        textViewEnd.setClickable(true);
        textViewEnd.setOnClickListener(this);
        textViewEnd.setSingleLine(true);


        // Pushes whatever data and dataEnd already hold into the freshly bound views.
        updataView();
    }

    @Override
    public void updataView() {
        textView.setText(data);
        textViewEnd.setText(dataEnd);
    }

    @Override
    public ReportQueryBean save() {
        ReportQueryBean bean = new ReportQueryBean();
        bean.setId(mQueryColumnsEntity.getId());
        bean.setOperator(getOperatorStateCn2Eng(operatorState));
        bean.setDestValue(data);
        if (data.equals("")) {
            bean = null;
        } else {
            if (operatorState.equals("\u6570\u503c\u8303\u56f4")) {
                bean.setStartValue(data);
                bean.setEndValue(dataEnd);
            } else {
                bean.setDestValue(data);
            }
        }
        return bean;
    }

    @Override
    public String getDefaultSaveName() {

        // Builds the label shown for this condition, for example header "Amount", start "10" and
        // end "20" under the range state give "[Amount", the state text, "10", the separator, "20"
        // and "]"; if either range value is empty only the start value is used.
        String d = data;
        if (operatorState.equals("\u6570\u503c\u8303\u56f4") && !StringUtil.isNull(data) && !StringUtil.isNull(dataEnd)) {
            d = data + "到" + dataEnd;
        }

        // An empty label yields null instead of a bracketed string with no value.
        if (StringUtil.isNull(d)) {
            return null;
        } else {
            return "[" + mQueryColumnsEntity.getHeader() + operatorState + d + "]";
        }

    }

    /**
     * Only the range state shows the end field; GONE also frees its layout space.
     */
    @Override
    public void updataState(String state) {
        if (state.equals("\u6570\u503c\u8303\u56f4")) {
            textViewEnd.setVisibility(View.VISIBLE);
        } else {
            textViewEnd.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefaultData(ReportQueryBean bean) {
        try {
            // Maps the stored English operator back to its display state; if the lookup throws
            // JSONException, nothing below runs and the previous values stay.
            operatorState = OperatorEng2Cn.getString(bean.getOperator());
            if (operatorState.equals("\u6570\u503c\u8303\u56f4")) {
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
    public void defaultCallback(String key, EventOrder eventOrder) {
        // Only EDITTEXT_TEXT orders are handled; an unknown receiver still refreshes the views
        // without changing either value.
        if (eventOrder.getOrder().equals("EDITTEXT_TEXT")) {
            if (eventOrder.getReceiver().equals("DATA")) {
                data = eventOrder.getValue().toString();
            } else if (eventOrder.getReceiver().equals("DATA_END")) {
                dataEnd = eventOrder.getValue().toString();
            }
            updataView();
        }
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder eventOrder) {

    }
}

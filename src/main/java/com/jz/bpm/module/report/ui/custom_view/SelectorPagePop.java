/*
 * Query panel that shows one input widget per query column of the current report template and
 * turns their values into a JSON filter. setData builds the widgets once, keyed by column id,
 * reorders the columns and fills the RecyclerView. Binding attaches each row to its stored widget
 * and applies any saved value from setmQuery with the same id. OK collects every widget's save()
 * result into a JSON array and passes it to the listener as a QUERY EventOrder, while Cancel just
 * closes. Widgets live in widgetViewHashMap, so entered values outlive row recycling and repeated
 * setData calls.
 */
package com.jz.bpm.module.report.ui.custom_view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.RecyclerFaultToleranceAdapter;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.module.report.controller.JZReportBaseWidgetView;
import com.jz.bpm.module.report.controller.ReportViewHolder;
import com.jz.bpm.module.report.controller.ReportWidgetManage;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.model.ReportTemplateModel;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportAddressView;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportCalendarView;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportEditView;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectorPagePop extends JZBasePanel implements View.OnClickListener {
    SelectorAdapter mAdapter;
    TextView cancelTV, okTV;
    RecyclerView recyclerView;

    /**
     * Saved query values parsed by setmQuery; they are used only as defaults when rows are bound.
     */
    ArrayList<ReportQueryBean> mQueryBeans = new ArrayList<>();

    /**
     * Maps a query column id to its widget. It is filled once and reused, so each column keeps one
     * widget across binds.
     */
    HashMap<String, JZReportBaseWidgetView> widgetViewHashMap = new HashMap<>();
    List<ReportTplDataBean.QueryColumnsEntity> listData;
    ReportTplDataBean mReportTplDataBean;

    /**
     * Last query string accepted by setmQuery; getQueryString builds its result from the widgets,
     * not from this field.
     */
    String mQuery = "[]";

    /**
     * 数据发生改变后的回调监听
     */
    JZNetRequestListener listener;

    public SelectorPagePop(Context context, int width, int height) {
        super(context, width, height);

    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    protected void setPopupView(View view) {
        mAdapter = new SelectorAdapter(mContext);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        okTV = (TextView) view.findViewById(R.id.textView_ok);
        okTV.setOnClickListener(this);
        cancelTV = (TextView) view.findViewById(R.id.textView_cancel);
        cancelTV.setOnClickListener(this);
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.panel_report_selector, null);
    }

    @Override
    protected void init() {

    }

    public void setData(ReportTplDataBean bean) {
        // Reads the template from the shared ReportTemplateModel field. With no template, a toast
        // is shown and the list is left as it was.
        mReportTplDataBean = ReportTemplateModel.mReportTplDataBean;
        if (mReportTplDataBean == null) {
            StringUtil.showToast(mContext, "数据错误");
            return;
        }
        listData = mReportTplDataBean.getQueryColumns();
//        創建widgetview
        if (widgetViewHashMap.size() == 0) {
            // Widgets are created only while the map is empty, so a later call keeps the existing
            // widgets and their values.
            for (int i = 0; i < listData.size(); i++) {
                ReportTplDataBean.QueryColumnsEntity queryColumnsEntity = listData.get(i);
                JZReportBaseWidgetView view = ReportWidgetManage.createView(mContext, queryColumnsEntity);
                widgetViewHashMap.put(queryColumnsEntity.getId(), view);
            }
        }
        // Sorted in place before it is copied into the adapter, so the rows appear in the new
        // order.
        sortListData();
        mAdapter.clear();
        mAdapter.addAll(listData);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    private void save() {
        if (listener != null) {
            // Reports through onDownLoadComplete with the QUERY tag and the JSON array as payload.
            // Nothing is sent without a listener, though OK still closes the popup.
            listener.onDownLoadComplete(SelectorPagePop.class.getSimpleName(), new EventOrder(SelectorPagePop.class.getSimpleName(), "", "QUERY", getQueryString()));
        }
    }

    private String getQueryString() {
        // Each widget decides its own value, and a null from save() leaves that column out. Two
        // widgets where one returns null give a one-element array; if every widget returns null
        // the result is "[]".
        ArrayList<String> keys = DataUtil.hashMapGetKeys(widgetViewHashMap);
        JSONArray jsonArray = new JSONArray();
        for (String key : keys) {
            JZReportBaseWidgetView view = widgetViewHashMap.get(key);
            ReportQueryBean bean = view.save();
            if (bean != null) {
                try {
                    JSONObject o = new JSONObject();
                    o.put("Id", bean.getId());
                    o.put("DestValue", bean.getDestValue());
                    o.put("StartValue", bean.getStartValue());
                    o.put("EndValue", bean.getEndValue());
                    o.put("Operator", bean.getOperator());
                    jsonArray.put(o);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }

    // Moves the non-popular query columns towards the end of the list
    private void sortListData() {
        // Walks backwards from the last index down to 1, passing each non-popular column to
        // MathUtil.reorder with the last index as the target; index 0 is not examined.
        for (int i = listData.size() - 1; i > 0; i--) {
            ReportTplDataBean.QueryColumnsEntity queryColumnsEntity = listData.get(i);
            if (!queryColumnsEntity.isIsPopular()) {
                MathUtil.reorder(listData, i, listData.size() - 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okTV) {
            save();
            close();
        } else if (v == cancelTV) {
            close();
        }
    }

    public void setListener(JZNetRequestListener listener) {
        this.listener = listener;
    }

    public String getmQuery() {
        return mQuery;
    }

    public void setmQuery(String mQuery) {
        // Null or empty strings are ignored, and the previous query and beans stay. Otherwise
        // mQuery is stored first, so it changes even if parsing fails; a JSONException stops
        // parsing and keeps the beans read so far.
        if (!StringUtil.isNull(mQuery)) {
            this.mQuery = mQuery;
            mQueryBeans.clear();
            try {
                JSONArray jsonArray = new JSONArray(mQuery);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ReportQueryBean bean = GlobalVariable.gson.fromJson(jsonObject.toString(), ReportQueryBean.class);
                    mQueryBeans.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class SelectorAdapter extends RecyclerFaultToleranceAdapter<ReportTplDataBean.QueryColumnsEntity, RecyclerView.ViewHolder> {
        public SelectorAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            ReportTplDataBean.QueryColumnsEntity entity = getItem(position);
            // Address columns map to 9 ahead of their data type, and callOnCreateViewHolder
            // switches on these numbers.
            return entity.isIsAddress() ? 9 : entity.getDataType();
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            ReportViewHolder holder = null;

            View view = View.inflate(mContext, R.layout.adapter_item_report_selector, null);
            // Types 0 and 1 share the edit-text holder, 2 uses the calendar holder and 9 the
            // address holder.
            switch (viewType) {
                case 0:
                    holder = new JZReportEditView.ReportEditTextHolder(view);
                    break;
                case 1:
                    holder = new JZReportEditView.ReportEditTextHolder(view);
                    break;
                case 2:
                    holder = new JZReportCalendarView.CalendarFieldHolder(view);
                    break;
                case 9:
                    holder = new JZReportAddressView.ReportAddressHolder(view);
                    break;
            }
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            ReportTplDataBean.QueryColumnsEntity data = getItem(position);
            // The widget carries the column's state, and the holder is only the view it draws
            // into.
            JZReportBaseWidgetView view = widgetViewHashMap.get(data.getId());
            view.onBindView((ReportViewHolder) h);

//            绑定默认数据
            String key = data.getId();
            // The first saved bean with this column id supplies the default and later duplicates
            // are ignored; it is applied again each time the row is rebound.
            for (ReportQueryBean bean : mQueryBeans) {
                if (bean.getId().equals(key)) {
                    view.setDefaultData(bean);
                    break;
                }
            }
        }
    }

}

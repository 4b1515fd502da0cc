/*
 * Query-condition form for a report, built on a RecyclerView base fragment. newData fetches the
 * report, its template bean and its saved query JSON. getDate parses that JSON into
 * ReportQueryBean objects, takes the template's query columns, moves the less popular ones to the
 * end, and hands them to the adapter. The query button turns each row presenter's values into a
 * JSON array, posts it as a QUERY order and finishes. The history button asks for a name and saves
 * the current query under it. Edit widgets request input dialogs over the event bus, and the
 * fragment remembers the caller's listener and id so that the dialog's result goes back to the
 * widget that asked.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.controller.JZReportBaseWidgetView;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.presenter.ReporItemPresenter;
import com.jz.bpm.module.report.ui.adapters.ReportQueryAdapter;
import com.jz.bpm.module.report.ui.custom_view.ActionBarInputEditPop;
import com.jz.bpm.module.report.ui.custom_view.widget.JZReportEditView;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.MessageBox;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportQueryFragment extends JZRecyclerFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener {

    String mQuery;
    ReportQueryAdapter mAdapter;
    JZReportBusiness mReportBusiness;
    /**
     * Cleared and rebuilt from mQuery on every getDate call.
     */
    ArrayList<ReportQueryBean> mQueryBeans = new ArrayList<>();

    ReportTplDataBean mReportTplDataBean;
    ArrayList<ReportTplDataBean.QueryColumnsEntity> listData;

    /**
     * Read only by getQueryName, which builds the default history name from these widgets.
     */
    HashMap<String, JZReportBaseWidgetView> widgetViewHashMap = new HashMap<>();

    /**
     * Hold the caller of the most recent dialog request; a new request overwrites them, so only
     * one pending dialog is routed correctly at a time.
     */
    String editTextId;
    JZDefaultCallbackListener editTextListener;


    public static ReportQueryFragment newInstance(String instanceId) {
        ReportQueryFragment fragment = new ReportQueryFragment();
        fragment.setArguments(getArgs(instanceId));
        return fragment;
    }

    public static Bundle getArgs(String instanceId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", instanceId);
        return bundle;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new ReportQueryAdapter(getActivity());
        return mAdapter;
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        getDate();
    }

    @Override
    protected void getDate() {
        mQueryBeans.clear();
        try {
            // A JSON error is printed and the loop stops; beans parsed before the bad element stay
            // in the list.
            JSONArray array = new JSONArray(mQuery);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ReportQueryBean bean = GlobalVariable.gson.fromJson(object.toString(), ReportQueryBean.class);
                mQueryBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no template bean, listData keeps its earlier value, which is null before the first
        // load.
        if (mReportTplDataBean != null) {
            listData = mReportTplDataBean.getQueryColumns();
        }
        sortListData();
        update();
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public void newData() {
        mReportBusiness = (JZReportBusiness) GlobalVariable.getFindBusinessById()
                .get(getArguments().getString("id"));
        mReportTplDataBean = mReportBusiness.getReportTplDataBean();
        mQuery = mReportBusiness.getmQuery();
        isShowToolbar = false;
    }

    @Override
    public void defaultCallback(String callback, EventOrder order) {
        // Used by the history button: the edit dialog hands the entered text back here, and it
        // becomes the name under which the current query string is saved.
        if (callback.equals(ActionBarInputEditPop.class.getSimpleName())) {
            String name = order.getValue().toString();
            mReportBusiness.saveInstance(name, getQueryString(), "");
        }
    }

    @Override
    public void onEventMainThread(EventOrder order) {
        super.onEventMainThread(order);
        // Only orders sent by JZReportEditView are handled. For SHOW_INPUT the value is the
        // current text, and for SHOW_CHOOSE_LIST it is the list of choices.
        if (order.getSender().equals(JZReportEditView.class.getSimpleName())) {
            if (order.getOrder().equals("SHOW_INPUT")) {
                showInputEdit(order.getListener(),
                        order.getValue().toString(),
                        order.getName(),
                        order.getID(),
                        "");
            } else if (order.getOrder().equals("SHOW_CHOOSE_LIST")) {
                showInputListEdit(order.getListener(),
                        (ArrayList) order.getValue(),
                        order.getName(),
                        order.getID());
            }


        }

    }

    @Override
    protected View addBottomView() {
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.include_report_query_bottom_view, null, false);
        bottomView.findViewById(R.id.query_btn).setOnClickListener(this);
        bottomView.findViewById(R.id.query_his_btn).setOnClickListener(this);
        return bottomView;
    }

    @Override
    protected void update() {
        refreshComplete();
        // The adapter builds its rows from the sorted columns, so sortListData has to run before
        // this.
        mAdapter.set(mAdapter.getListData(listData));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_btn:
                // Posts the query before finishing, while the adapter's items can still be read.
                save();
                finish();
                break;
            case R.id.query_his_btn:
                // The result is discarded; defaultCallback builds the query string again when the
                // name comes back.
                getQueryString();
                String name = getQueryName();
                // Passes this fragment as the listener and an empty id, so the dialog's answer
                // reaches defaultCallback; the default name is shown as the hint.
                showInputEdit(this, "", "保存本次查询记录", "", name);
                break;
        }
    }

    /**
     * Joins the non-null default names of all widgets with no separator, in the key order given by
     * DataUtil.hashMapGetKeys.
     */
    private String getQueryName() {
        String out = "";
        ArrayList<String> keys = DataUtil.hashMapGetKeys(widgetViewHashMap);
        JZReportBaseWidgetView view;
        for (String key : keys) {
            view = widgetViewHashMap.get(key);
            String name = view.getDefaultSaveName();
            if (name != null) {
                out += name;
            }
        }
        return out;
    }

    private void save() {
        EventBusUtil.post(null, new EventOrder(ReportQueryFragment.class.getSimpleName(), "", "QUERY", getQueryString()));
    }

    /**
     * Rows whose presenter returns null are left out. Each remaining row becomes an object with
     * the keys Id, DestValue, StartValue, EndValue and Operator, and org.json drops a key whose
     * value is null. A row that throws while being converted is logged and omitted, so the result
     * is always a JSON array string, "[]" when nothing is saved.
     */
    private String getQueryString() {
        ArrayList<ReporItemPresenter> list = mAdapter.getItems();
        JSONArray array = new JSONArray();
        for (ReporItemPresenter itemPresenter : list) {
            ReportQueryBean bean = itemPresenter.save();
            if (bean != null) {
                try {
                    JSONObject object = new JSONObject();

                    object.put("Id", bean.getId());
                    object.put("DestValue", bean.getDestValue());
                    object.put("StartValue", bean.getStartValue());
                    object.put("EndValue", bean.getEndValue());
                    object.put("Operator", bean.getOperator());

                    array.put(object);
                } catch (JSONException e) {
                    LoggerUtil.e(e);
                } catch (NullPointerException e) {
                    LoggerUtil.e(e);
                } catch (Exception e) {
                    LoggerUtil.e(e);
                }

            }
        }

        return array.toString();
    }

    /**
     * Walks from the last index down to index 1 and passes each row not marked popular, together
     * with the last index, to MathUtil.reorder. Going backwards means an entry moved to the end is
     * not visited again.
     */
    private void sortListData() {
        // 非常用的查询条件移到列表末尾
        if (listData != null) {
            ReportTplDataBean.QueryColumnsEntity entity;
            for (int i = listData.size() - 1; i > 0; i--) {
                entity = listData.get(i);
                if (!entity.isIsPopular()) {
                    MathUtil.reorder(listData, i, listData.size() - 1);
                }
            }
        }
    }

    /**
     * Empty actions handed to the edit dialog as its ok and cancel handlers; the entered text
     * arrives through the JZFieldViewValueListener instead.
     */
    Runnable ok = new Runnable() {
        @Override
        public void run() {

        }
    };

    Runnable cancel = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Stores the caller before opening the dialog, because the dialog's callback reads these
     * fields when it fires.
     */
    private void showInputEdit(JZDefaultCallbackListener listener, String text, String title, String ID, String hint) {
        editTextListener = listener;
        editTextId = ID;
        showEditDialog(title, text, hint);
    }

    private void showInputListEdit(JZDefaultCallbackListener listener, ArrayList listData, String title, String ID) {
        editTextListener = listener;
        editTextId = ID;

        MessageBox.showListDialog(getActivity(), listData, title, editTextListener, editTextId);
    }

    /**
     * On confirm, the text is sent to the saved listener as an EDITTEXT_TEXT order from
     * ActionBarInputEditPop, carrying the id that is stored when the callback fires.
     */
    private void showEditDialog(String title, String value, String hint) {
        MessageBox.showEditDialog(getActivity(), getActivity().getResources().getString(R.string.ok), getActivity().getResources().getString(R.string.cancel),
                title, new JZFieldViewValueListener() {
                    @Override
                    public void getViewValue(String viewID, String text) {
                editTextListener.defaultCallback(ActionBarInputEditPop.class.getSimpleName(), new EventOrder(ActionBarInputEditPop.class.getSimpleName(), editTextId, "EDITTEXT_TEXT", text));
                    }
                }, new Thread(ok), new Thread(cancel), value, hint);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Same as the query button, but closes the host activity directly.
            case R.id.action_ok:
                save();
                getActivity().finish();
                break;
        }
        return false;
    }

}

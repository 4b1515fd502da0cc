/*
 * Shows a full-screen list of report totals, with each row pairing one total value with the column
 * that defines it. onCreate parses the "data" JSON as a list and keeps only its first object as
 * map. It takes that object's keys as the rows and parses the "tpl" JSON into the column
 * definitions. For each key, the adapter finds the column whose fieldMap matches and formats the
 * value with that column's tail digits, header and summary label.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.fragment.JZBaseDialogFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.RecyclerFaultToleranceAdapter;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportTotalDialogFragment extends JZBaseDialogFragment {

    /**
     * Both arguments are JSON strings: data holds an array of objects and tpl holds one
     * ReportTplDataBean.
     */
    public static ReportTotalDialogFragment newInstance(String data,String tpl) {
        ReportTotalDialogFragment jzFilterFragment = new ReportTotalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        bundle.putString("tpl",tpl);
        jzFilterFragment.setArguments(bundle);
        return jzFilterFragment;
    }

    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    ReportTotalAdapter mAdapter;

    /**
     * Row keys in the order DataUtil.hashMapGetKeys returns them; each key becomes one adapter
     * item.
     */
    ArrayList keys;
    ReportTplDataBean mReportTplDataBean;

    /**
     * First object of the data array; Gson's untyped parsing yields a LinkedTreeMap whose numbers
     * come back as Double.
     */
    LinkedTreeMap map;

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen theme without a title bar, so the layout's own toolbar serves as the header.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        try {
            String dataS=getArguments().getString("data");
            // Any parse failure here, including get(0) on an empty array, is caught and logged,
            // and keys stays null.
            map=((ArrayList<LinkedTreeMap>) GlobalVariable.gson.fromJson(dataS,ArrayList.class)).get(0);
            keys= DataUtil.hashMapGetKeys(map);
            mReportTplDataBean=GlobalVariable.gson.fromJson(getArguments().getString("tpl",""),ReportTplDataBean.class);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        // The adapter is created only when StringUtil.isNull rejects keys; otherwise mAdapter
        // stays null and onCreateView attaches no adapter.
        if(!StringUtil.isNull(keys)){
            mAdapter=new ReportTotalAdapter(getActivity());
            mAdapter.addAll(keys);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_list, container, false);

        mToolbar=(Toolbar)view.findViewById(R.id.toolbar);
        mToolbar.setTitle(getActivity().getResources().getString(R.string.total_text));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mToolbar.setBackgroundColor(getResources().getColor(R.color.report_color));

        mRecyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    class ReportTotalAdapter  extends RecyclerFaultToleranceAdapter<String,RecyclerView.ViewHolder> {

        public ReportTotalAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_item_form_total, parent, false);
            ReportTotalHolder holder = new ReportTotalHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) throws Exception {
            ReportTotalHolder holder= (ReportTotalHolder) h;
            String key=getItem(position);
            // Scans the columns in order for the first one whose fieldMap equals the key; if none
            // matches, the row's text views are not written at all.
            List<ReportTplDataBean.ColumnsEntity> list=mReportTplDataBean.getColumns();
            for (int i = 0; i < list.size(); i++) {
                ReportTplDataBean.ColumnsEntity entity=list.get(i);
                if(entity.getFieldMap()!=null&&entity.getFieldMap().equals(key)){
                    // Gson stores JSON numbers as Double, so a total of 12 comes back as "12.0",
                    // which Double.valueOf parses back before DataUtil.round applies the column's
                    // tail digits.
                    String value=map.get(key).toString();
                    double valueD=Double.valueOf(value);
                    value=DataUtil.round(valueD,entity.getTailDigits());
                    holder.title.setText(entity.getHeader());
                    holder.num.setText(value);
                    holder.label.setText(entity.getSummary().toString());
                    break;
                }
            }
        }

        class ReportTotalHolder extends JZViewHolder {

            TextView title,num,label;

            public ReportTotalHolder(View itemView) {
                super(itemView);
                num=(TextView)itemView.findViewById(R.id.num);
                title=(TextView)itemView.findViewById(R.id.title);
                label=(TextView)itemView.findViewById(R.id.label);
                // The blue background is set once per holder, so every recycled row keeps it.
                label.setBackgroundResource(R.drawable.shape_color_blue_bg);
            }

        }
    }

}

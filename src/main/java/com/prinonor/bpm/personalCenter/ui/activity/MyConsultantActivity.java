/*
 * Fetches the consultant list with the getMyConsultants action as soon as the screen is created
 * and hands it to MyConsultantsAdapter. A progress layout covers the wait and every callback hides
 * it. A failed reply or a failed request shows a toast and leaves the list empty. An empty list
 * closes the screen after a toast.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.personalCenter.ui.adapter.MyConsultantsAdapter;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.my_consultants.entity.ConsultantBean;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * "我的顾问": the implementation consultants assigned to the tenant (ashx getMyConsultants), each with
 * call, SMS and e-mail buttons. With no consultant the screen says so and closes.
 */
public class MyConsultantActivity extends BaseActivity {

    /**
     * Set once in onCreate; getData's callbacks fill it with the reply's rows.
     */
    private MyConsultantsAdapter adapter;
    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain list screen: toolbar, result list, empty view and progress layout.
        setContentView(R.layout.activity_form_list_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is set in code because this layout serves other list screens too.
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("我的顾问");
        progressLayout = findViewById(R.id.progressLayout);
        emptyView = findViewById(R.id.emptyView);
        RecyclerView recyclerView = findViewById(R.id.resultListRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyConsultantsAdapter(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Every callback below hides this again, so no path leaves the spinner up.
        progressLayout.show();
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetMyConsultants);
        // The anonymous TypeToken subclass keeps the full generic type, so the reply is parsed as
        // an envelope whose data is a List of ConsultantBean.
        Type type = new TypeToken<JZNetDataModel<List<ConsultantBean>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String originalResponse) {
                progressLayout.hide();
                // Unchecked cast; it holds only because the type passed above matches this shape.
                JZNetDataModel<List<ConsultantBean>> model = (JZNetDataModel<List<ConsultantBean>>) responseObj;
                // A server-side failure shows its message and keeps the screen open with nothing
                // in the list.
                if (!model.isSuccess()) {
                    ToastControl.showToast(MyConsultantActivity.this, model.getMessage());
                    return;
                }
                List<ConsultantBean> list = model.getData();
                // Both a missing and an empty list count as "no consultants": a toast, then the
                // screen closes.
                if (list == null || list.size() == 0) {
                    ToastControl.showToast(MyConsultantActivity.this, "还未指定任何实施顾问");
                    finish();
                    return;
                }
                // The empty view is hidden only once there are rows to show.
                emptyView.setVisibility(View.GONE);
                // The adapter gets a fresh copy rather than the parsed model's own list.
                adapter.setData(new ArrayList<>(list));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // A request error and a network error are handled the same way: log, hide the
                // spinner, and toast the exception's message.
                JZLogUtils.e(TAG, e);
                progressLayout.hide();
                ToastControl.showToast(MyConsultantActivity.this, e.getMessage());
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(TAG, e);
                progressLayout.hide();
                ToastControl.showToast(MyConsultantActivity.this, e.getMessage());
            }
        }));
    }
}

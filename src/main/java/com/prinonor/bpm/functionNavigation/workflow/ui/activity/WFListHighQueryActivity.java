/*
 * Screen for building an exact workflow search. A WFHighQueryPresenter, given the
 * JZWFDataProcessor from the intent extras, supplies groups of query fields, and this activity
 * shows them in a FormGroupListAdapter list through the WorkFlowListQueryView callbacks. Tapping
 * the search menu item collects the presenter's query data and returns it as the "queryData" extra
 * with RESULT_OK, while the close icon just finishes. ButterKnife binds the views in onCreate, and
 * onDestroy unbinds them and releases the presenter.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.presenter.WFHighQueryPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowListQueryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WFListHighQueryActivity extends BaseActivity implements WorkFlowListQueryView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.hight_query_rv)
    RecyclerView hightQueryRv;
    private Unbinder bind;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    private WFHighQueryPresenter wfHighQueryPresenter;
    private FormGroupListAdapter wfListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wflist_high_query_active);
        // ButterKnife fills the annotated fields; the findViewById calls below assign the same
        // views again.
        bind = ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        titleTv = findViewById(R.id.titleTv);
        hightQueryRv = findViewById(R.id.hight_query_rv);
        initToolBar();
        // The list starts without data until the presenter calls setData.
        wfListAdapter = new FormGroupListAdapter(null, this,true);
        hightQueryRv.setLayoutManager(new LinearLayoutManager(this));
        hightQueryRv.setAdapter(wfListAdapter);
        // The presenter gets its view before init, so any view callback made during initialisation
        // has a target.
        wfHighQueryPresenter = new WFHighQueryPresenter();
        wfHighQueryPresenter.setWorkFlowView(this);
        Bundle extras = getIntent().getExtras();
        // The extras bundle is required here: if the intent has none, getExtras returns null and
        // this line throws.
        JZWFDataProcessor jzwfDataProcessor = (JZWFDataProcessor) extras.getSerializable("JZWFDataProcessor");
        wfHighQueryPresenter.init(jzwfDataProcessor);
    }

    private void initToolBar() {
        //设置导航图标
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        //设置标题
        titleTv.setText(getString(R.string.exactSearch));
        //inflate menu文件
        toolbar.inflateMenu(R.menu.menu_wf_list_high_query);
        //设置按钮点击事件
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                case R.id.action_search: {//点击查询
                    // The presenter supplies the query values as a list of maps; putExtra stores
                    // the ArrayList through its Serializable overload.
                    ArrayList<Map> queryData = wfHighQueryPresenter.getQueryData();
                    Intent data = new Intent();
                    data.putExtra("queryData", queryData);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                // Consumes the click; any other item falls through to return false and default
                // handling.
                return true;
                default:
                    break;
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading(String message) {
        if(progressLayout != null){
            progressLayout.show(message);
        }
    }

    @Override
    public void hideLoading() {
        if(progressLayout != null){
            progressLayout.hide();
        }
    }

    @Override
    public void setData(List<JZFormGroupData> jzFormGroupDatas) {
        // Replaces the adapter's groups and redraws the whole list.
        wfListAdapter.setFormDatas(jzFormGroupDatas);
        wfListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChange() {
        // Redraws the list after changes inside the current groups without replacing them.
        wfListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound fields to null, so nothing may use them afterwards; the
        // presenter is then released.
        bind.unbind();
        wfHighQueryPresenter.onDestory();
    }

    @Override
    public Context context() {
        // Supplies this activity as the Context the presenter works with.
        return this;
    }
}

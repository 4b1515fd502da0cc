/*
 * Shows workflow form groups in a sticky-header RecyclerView and serves as the WorkFlowDataView
 * for WFDataPresenter. initData hides the toolbar, builds the adapter, then wires a presenter with
 * the JZFormDataProcessor parcelable from the arguments and calls init. The presenter sends
 * content back through setData and upData and drives the loading indicator and the messages. The
 * presenter is destroyed in onDestroy.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.functionNavigation.workflow.presenter.WFDataPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowDataView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

@Deprecated
public class WFDataFragment extends BaseFragment implements WorkFlowDataView {


    @BindView(R.id.form_recycleview)
    RecyclerView formRecycleview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.customProgressLayout)
    CustomProgressLayout customProgressLayout;


    private WFDataPresenter presenter;

    private boolean isFocus;

    private Menu menu;

    private FormGroupListAdapter formGroupListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_form;
    }

    @Override
    protected void initData(View view) {
        toolbar.setVisibility(View.GONE);

        // Created before the arguments check, so setData and upData have an adapter even when
        // initData returns early.
        formGroupListAdapter = new FormGroupListAdapter(this, getActivity(), true);


        Bundle arguments = getArguments();

        // Without arguments, no presenter is made and the RecyclerView gets neither a layout
        // manager nor an adapter.
        if (arguments == null) {
            return;
        }

        JZFormDataProcessor dataProcessor = arguments.getParcelable("formDataProcessor");

        presenter = new WFDataPresenter();
        presenter.setDataProcessor(dataProcessor);
        presenter.setFormView(this);
        presenter.init();

        StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
        formRecycleview.setLayoutManager(layoutManager);
        formRecycleview.setAdapter(formGroupListAdapter);
    }


    /**
     * The bundle should carry the "formDataProcessor" parcelable that initData reads.
     */
    public static WFDataFragment newInstance(Bundle bundle) {

        WFDataFragment fragment = new WFDataFragment();

        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public Context context() {
        return getActivity();
    }

    @Override
    public void setData(List<JZFormGroupData> dataSource) {
        formGroupListAdapter.setFormDatas(dataSource);
        formGroupListAdapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public void setFocus(boolean focus) {
    }

    @Override
    public void showLoading() {
        if (customProgressLayout != null) {
            customProgressLayout.show();
        }

    }

    @Override
    public void hideLoading() {
        if (customProgressLayout != null) {
            customProgressLayout.hide();
        }

    }

    /**
     * Only logs the message under "TAG"; title is not used and nothing is shown to the user.
     */
    @Override
    public void showErrorMessage(String title, String message) {
        JZLogUtils.e("TAG", message);
    }

    /**
     * Shows a toast and also logs the message at info level.
     */
    @Override
    public void showMessage(String message) {
        ToastControl.showToast(getContext(), message);
        JZLogUtils.i("TAG", message);
    }


    @Override
    public void submitFinish() {

    }

    @Override
    public void upData() {
        formGroupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when initData returned early for missing arguments.
        if (presenter != null) {
            presenter.destroy();
        }
    }

}

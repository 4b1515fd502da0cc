/*
 * Shows the editable query conditions of one report template and lets the user either close with
 * RESULT_OK or hand the conditions to the presenter through reportQuery(). The template's
 * JZReportDataProcessor is looked up in GlobalVariable.reportDataProcessorMap under the
 * "reportTplId" argument. Its operators map goes to ReportQueryAdapter, and the processor itself
 * goes to ReportQueryPresenter. The presenter then drives the screen back through the
 * ReportQueryView callbacks: loading, errors, toasts, row data and the title dialog. An address
 * picked elsewhere comes back through onActivityResult and is written into the matching row model.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressData;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportQueryModel;
import com.prinonor.bpm.functionNavigation.report.presenter.ReportQueryPresenter;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportQueryAdapter;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.ReportQueryView;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;

public class ReportQueryFragment extends BaseFragment implements ReportQueryView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.query)
    View query;
    @BindView(R.id.report_query)
    View reportQuery;
    @BindView(R.id.buttonContent)
    View buttonContent;
    private ReportQueryPresenter presenter;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    private ReportQueryAdapter queryAdapter;

    @Override
    protected void initData(View view) {
        // The extras null check keeps an activity started without extras from throwing; only an
        // explicit true "isGon" hides the button row.
        if(getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().getBoolean("isGon")) {
            buttonContent.setVisibility(View.GONE);
        }
        String tplId = getArguments().getString("reportTplId");
        // The processor must already be registered under this id, because
        // processor.getOperatorsMap() below dereferences it directly.
        JZReportDataProcessor processor = GlobalVariable.reportDataProcessorMap.get(tplId);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        queryAdapter = new ReportQueryAdapter(this,getActivity(), processor.getOperatorsMap());
        recyclerview.setAdapter(queryAdapter);
        // The view and the processor are both handed to the presenter before init(), so both are
        // in place by the time init runs.
        presenter = new ReportQueryPresenter();
        presenter.setReportQueryView(this);
        presenter.setDataProcessor(processor);
        presenter.init(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_query;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void showLoading(String msg) {
        // After unbind, the bound views are null, so loading callbacks that arrive once the view
        // is gone do nothing.
        if(progressLayout != null) {
            progressLayout.show(msg);
        }
    }

    @Override
    public void hideLoading() {
        if(progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // A null listener leaves the positive button with AlertDialog's default behaviour of just
        // dismissing.
        dialog.setPositiveButton(R.string.sure, null);
        dialog.show();
    }

    @Override
    public Context context() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setData(ArrayList<Object> data) {
        // The adapter's whole list is replaced and fully redrawn; there are no per-item change
        // notifications.
        queryAdapter.setData(data);
        queryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.query, R.id.report_query})
    public void onViewClicked(View view) {
        // One handler serves both bound buttons and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.query:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.report_query:
                presenter.reportQuery();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @Override
    public void showInputDialog() {
        // Inflated with a null root because the dialog builder takes ownership of the view.
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.report_query_dialog, null, false);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        title.setText(getContext().getString(R.string.alertSetATiltle));
        final TextInputEditText inputText = dialogView.findViewById(R.id.search_text);
        inputText.setText("");
        // After clearing, the cursor goes to the end of the empty text, which is position 0.
        inputText.setSelection(inputText.getText().toString().length());
        TextView confirm = dialogView.findViewById(R.id.confirm);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        // Asks for the soft keyboard to appear as soon as the dialog opens, so the title can be
        // typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = inputText.getText().toString();
                // Empty input falls back to the processor's default title. If that is also null or
                // empty, for example no text and a default of "", a toast is shown and the dialog
                // closes without saving.
                if (title.length() == 0) {
                    title = presenter.getDataProcessor().getDefaultTitle();
                }
                if (title == null || title.length() == 0) {
                    showMessage(getString(R.string.alertTitleCantBeNull));
                    dialog.dismiss();
                    return;
                }
                // Only a non-empty title reaches the presenter, and the dialog closes after the
                // save call is made.
                presenter.saveReportData(title);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if initData never ran, so the check avoids a crash on early
        // destruction.
        if(presenter != null){
            presenter.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        // Only a RESULT_OK answer to request code 111 is handled; a null intent is ignored.
        if(reqCode == 111 && resultCode == Activity.RESULT_OK){
            if(intent == null){
                return;
            }
            AddressData data = intent.getExtras().getParcelable("addressData");
            // The cast unboxes the extra, so "itemPosition" must be present as an Integer index
            // into the adapter's list.
            int pos = (int)intent.getExtras().get("itemPosition");
            if(queryAdapter != null){
                JZReportQueryModel model = (JZReportQueryModel) queryAdapter.getData().get(pos);
                // The five address parts are joined with '|'. For example "A", "B", "C", "D" and
                // "E" give "A|B|C|D|E"; a null part appears as the text "null".
                model.setDestValue(data.getCountry()+"|"+data.getProvince()+"|"+data.getCity()+"|"+data.getDistrict()+"|"+data.getStreet());
                queryAdapter.notifyDataSetChanged();
            }
        }
    }
}

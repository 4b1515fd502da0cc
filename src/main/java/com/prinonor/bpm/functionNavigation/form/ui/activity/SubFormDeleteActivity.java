/*
 * Lets the user pick rows of a parent subform field and hands the chosen rows back to the calling
 * screen. init reads the parent field from GlobalVariable.fatherFieldModel and wraps its live rows
 * as JZFormData for a SubFormDeleteAdapter. Each checkbox toggle adds the row to
 * selectedListModelArray or removes it, and relabels the delete button with the count. On
 * confirmation the selected rows' JZSubFormCellModel objects go into GlobalVariable.subFormsArray,
 * the field id goes into the result Intent as "fieldId", and the screen finishes with RESULT_OK.
 * The caller therefore has to read both the extra and the global.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.SubFormDeleteAdapter;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SubFormDeleteActivity extends BaseActivity {

    @BindView(R.id.form_list_rV)
    RecyclerView formListRV;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;

    private Unbinder bind;
    /**
     * Static, so it is shared by all instances and outlives this screen. init replaces it only
     * when a parent field is present; without one, the list left from an earlier instance is
     * shown.
     */
    public static ArrayList<JZFormData> formDataList = new ArrayList<>();
    private JZFormFieldCellModel formFieldCellModel;

    /**
     * Rows the user has ticked, in tick order. The toggle listener keeps each row at most once,
     * because it removes a row that is already present instead of adding it again.
     */
    protected ArrayList<JZFormData> selectedListModelArray;

    private SubFormDeleteAdapter subFormDeleteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_form_delete);
        // Binding must come before init, which uses the bound toolbar, title and list views
        // straight away.
        bind = ButterKnife.bind(this);
        init();
    }


    private void init() {
        // Read before initToolbar, because the title is built from this model's caption.
        formFieldCellModel = GlobalVariable.fatherFieldModel;
        initToolbar();
        if (formFieldCellModel != null) {
            formDataList = getFormDataList(formFieldCellModel);
        }
        selectedListModelArray = new ArrayList<>();
        subFormDeleteAdapter = new SubFormDeleteAdapter(this, formDataList);
        // The adapter reports only the row, not its new checked state, so the listener infers the
        // state from membership. For example, ticking rows A and B gives a size of 2, and the
        // button shows the form_delete_count text with "2". Unticking both brings back the plain
        // remove text.
        subFormDeleteAdapter.setOnCheckedChangeListener(new SubFormDeleteAdapter.CheckedChangeListener() {
            @Override
            public void onCheckedChange(JZFormData model) {
                if (selectedListModelArray.contains(model)) {
                    selectedListModelArray.remove(model);
                } else {
                    selectedListModelArray.add(model);
                }
                if (selectedListModelArray.size() > 0) {
                    deleteBtn.setText(String.format(getString(R.string.form_delete_count), "" + selectedListModelArray.size()));
                } else deleteBtn.setText(getString(R.string.remove));
            }
        });
        formListRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        formListRV.setAdapter(subFormDeleteAdapter);
    }


    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (formFieldCellModel != null) {
            titleTv.setText(String.format(getString(R.string.form_delete), "" + formFieldCellModel.getCaption()));
        }
    }

    @OnClick({R.id.cancel_btn, R.id.delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.delete_btn:
                deleteSubForm();
                break;
        }
    }

    private void deleteSubForm() {
        // With nothing selected it shows a toast and returns without opening the confirmation
        // dialog.
        if(selectedListModelArray.size() == 0) {
            ToastControl.showToast(this, "请至少选择一条数据!");
            return;
        }

        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setMessage(String.format(getString(R.string.alertConfirmDeleteSubForms), selectedListModelArray.size()))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Collects the selected rows' cell models in selection order and removes
                        // each row from the shared static list. No action is set on the models
                        // here; the receiver only gets them through GlobalVariable.subFormsArray.
                        ArrayList<JZSubFormCellModel> subFormCellModels = new ArrayList<>();
                        for (int i = 0; i < selectedListModelArray.size(); i++) {
                            JZFormData formData = selectedListModelArray.get(i);
                            //删除这条数据
                            subFormCellModels.add(formData.getSubFormCellModel());
                            formDataList.remove(formData);
                        }
                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        // The result carries only the field id. The removed rows travel through
                        // the global that is assigned on the next line.
                        bundle.putString("fieldId", formFieldCellModel.getId());
                        GlobalVariable.subFormsArray = subFormCellModels;
                        data.putExtras(bundle);
                        setResult(RESULT_OK, data);
                        finish();

                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // Clears the shared parent model when this screen is finished, so a later screen does not
        // read this field. A screen that is only being recreated (e.g. rotated) keeps it for its
        // new instance.
        if (isFinishing()) {
            GlobalVariable.fatherFieldModel = null;
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds one JZFormData per row of the field's real data source. Each entry keeps the row's
     * index in that source as innerPosition, so skipped rows do not shift the positions of later
     * rows. For example, rows [live, delete, live] give two entries with innerPosition 0 and 2. A
     * field whose control type is not 10, or whose source is null, yields an empty list.
     */
    private ArrayList<JZFormData> getFormDataList(JZFormFieldCellModel formFieldCellModel) {
        ArrayList<JZFormData> formDataList = new ArrayList<>();
        // 10 is the subform control type
        if (formFieldCellModel.getControlTypes() == 10) {
            ArrayList<JZSubFormCellModel> realData = (ArrayList<JZSubFormCellModel>) formFieldCellModel.getRealDataSource();
            if (realData != null) {
                int subFormCount = realData.size();
                for (int i = 0; i < subFormCount; i ++) {
                    JZSubFormCellModel subFormCellModel = realData.get(i);
                    // A row with no Action entry is treated as live and listed.
                    String selfAction = (String) subFormCellModel.getDataDic().get("Action");

                    // rows already marked for deletion are skipped
                    boolean canAddSelfToList = true;
                    if (selfAction != null) {
                        if (selfAction.equals("delete")) {
                            canAddSelfToList = false;
                        }
                    }

                    if (canAddSelfToList) {
                        JZFormData formData = new JZFormData();
                        formData.setInnerPosition(i);
                        formData.setFormData(formFieldCellModel);
                        formData.setSubFormCellModel(subFormCellModel);
                        formDataList.add(formData);
                    }
                }
            }
        }
        return formDataList;
    }
}

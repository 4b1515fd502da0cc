/*
 * Shows the rows of a parent subform field and lets the user switch into a selection mode to mark
 * rows as deleted. init reads the parent field from GlobalVariable.fatherFieldModel, decides
 * whether to show the statistics button, and wraps live rows as JZFormData for a
 * SubFormListAdapter. Confirming a delete sets each selected row's action to delete, keeps the row
 * in subFormsArray, removes it from the shown list and posts a NotifyGenerateData event on
 * EventBus. Leaving through the close icon or the back key calls setResult. When at least one row
 * was deleted, it returns "fieldId" with RESULT_OK and puts the accumulated rows in
 * GlobalVariable.subFormsArray.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSummaryModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormListDialogAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.SubFormListAdapter;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubFormListActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.form_list_rV)
    RecyclerView formListRV;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.form_statistics)
    TextView formStatistics;

    private Unbinder bind;
    private JZFormFieldCellModel formFieldCellModel;
    /**
     * Holds only the rows still shown. The checked-change listener indexes into it with the
     * adapter's position, so the adapter must always show this same list.
     */
    private ArrayList<JZFormData> formDataList;
    private ArrayList<JZFormData> selectedListModelArray;

    /**
     * Rows deleted over every confirmation on this screen. It is created on the first confirm and
     * not cleared, so several deletes made before leaving are all returned together.
     */
    private ArrayList<JZSubFormCellModel> subFormsArray;

    private SubFormListAdapter subFormListAdapter;
    /**
     * Selection-mode flag. changShowCheckBox flips it together with the adapter state and the
     * bottom bar.
     */
    private boolean showCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_form_list);
        bind = ButterKnife.bind(this);
        init();
    }

    private void init() {
        showCheckBox = false;
        // The model must be set before this screen starts, because init and initToolbar use it
        // directly.
        formFieldCellModel = GlobalVariable.fatherFieldModel;

        // count the summaries whose appearance mode is not 4
        int summaryArrayNum = 0;
        if (formFieldCellModel.getCountResultArray() != null) {
            for (JZSummaryModel countResult : (List<JZSummaryModel>) formFieldCellModel.getCountResultArray()) {
                if (countResult.getPassiveAppearanceMode() != 4) {
                    summaryArrayNum += 1;
                }
            }
        }
        // For example, three summaries with modes 1, 4 and 2 give a count of 2. The statistics
        // button then appears only if the field also has at least one row.
        if (summaryArrayNum > 0) {
            if (formFieldCellModel.getRealDataSource() != null && ((List) formFieldCellModel.getRealDataSource()).size() > 0) {
                formStatistics.setVisibility(View.VISIBLE);
            }
        }
        formDataList = getFormDataList(formFieldCellModel);
        selectedListModelArray = new ArrayList<>();
        subFormListAdapter = new SubFormListAdapter(this);
        subFormListAdapter.setData(formDataList);
        // This adapter reports the new checked state and the row position, so the row is added or
        // removed directly. The position is looked up in formDataList, which the delete
        // confirmation shrinks and then passes back to the adapter through setData.
        subFormListAdapter.setOnCheckedChangeListener(new SubFormListAdapter.CheckedChangeListener() {
            @Override
            public void onCheckedChange(boolean isSelect, int position) {
                JZFormData selectedModel = formDataList.get(position);
                if(formFieldCellModel != null) {
                    if (isSelect) {//选中
                        selectedListModelArray.add(selectedModel);
                    } else {//取消选中
                        selectedListModelArray.remove(selectedModel);
                    }
                    if (selectedListModelArray.size() > 0) {
                        deleteBtn.setText(String.format(getString(R.string.form_delete_count), "" + selectedListModelArray.size()));
                    } else deleteBtn.setText(getString(R.string.remove));
                }
            }
        });
        initToolbar();
        formListRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        formListRV.setAdapter(subFormListAdapter);
    }


    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });
        // Concatenating with "" turns a null caption into the text "null".
        titleTv.setText("" + formFieldCellModel.getCaption());

        toolbar.inflateMenu(R.menu.menu_sub_form_list);
        // Returns true for the two listed ids and false for any other, which leaves that item
        // unhandled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_add:
                        break;
                    case R.id.action_delete:
                        changShowCheckBox();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Toggles selection mode. The adapter gets the new state before the flag flips, and the bottom
     * bar with cancel and delete is visible only while the mode is on. The selection is cleared in
     * both directions, so ticks never carry over into a new selection session.
     */
    private void changShowCheckBox() {
        subFormListAdapter.setShowCheckBox(!showCheckBox);
        showCheckBox = !showCheckBox;
        if (showCheckBox) {
            llContent.setVisibility(View.VISIBLE);
        } else {
            llContent.setVisibility(View.GONE);
        }
        subFormListAdapter.notifyDataSetChanged();
        selectedListModelArray.clear();
    }

    @OnClick({R.id.cancel_btn, R.id.delete_btn, R.id.form_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                changShowCheckBox();
                break;
            case R.id.delete_btn:
                onDeleteButtonClicked();
                break;
            case R.id.form_statistics:
                // Inflates a dialog listing every summary of the field, including those with mode
                // 4 that the visibility check in init left out of its count.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).
                        inflate(R.layout.form_list_dialog, null);
                TextView captionTv = linearLayout.findViewById(R.id.captionTv);
                ListView listView = linearLayout.findViewById(R.id.listview);

                List<JZSummaryModel> summaryModelList = formFieldCellModel.getCountResultArray();
                FormListDialogAdapter adapter = new FormListDialogAdapter(LayoutInflater.from(this), summaryModelList);
                listView.setAdapter(adapter);
                captionTv.setText(String.format(getString(R.string.resultForColumn), formFieldCellModel.getCaption()));
                new AlertDialog.Builder(this, R.style.DialogStyle)
                        .setView(linearLayout)
                        .show();
        }
    }

    private void onDeleteButtonClicked() {

        if(selectedListModelArray.size() == 0) {
            ToastControl.showToast(this, "请至少选择一条数据!");
            return;
        }

        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setMessage(getString(R.string.alertConfirmDeleteSubForms, selectedListModelArray.size()))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Created on first use, so setResult can tell that nothing was deleted
                        // from a null or empty list.
                        if (subFormsArray == null) {
                            subFormsArray = new ArrayList<>();
                        }
                        for (int i = 0; i < selectedListModelArray.size(); i++) {
                            JZFormData formData = selectedListModelArray.get(i);
                            List<JZSubFormCellModel> realData = (List<JZSubFormCellModel>) formData.getFormData().getRealDataSource();
                            JZSubFormCellModel subFormCellModel = formData.getSubFormCellModel();

                            // Marks the row deleted on the model the field itself holds, then
                            // keeps the model so it is returned when the screen is left.
                            subFormCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);
                            subFormsArray.add(subFormCellModel);

                            formDataList.remove(formData);
                        }

                        // Posts once per confirmation, using the message UUID of the first
                        // selected row's parent field. All rows share formFieldCellModel as their
                        // parent, because getFormDataList sets it on each entry.
                        if (selectedListModelArray.size() > 0) {
                            EventBus.getDefault().post(new JZNotification("NotifyGenerateData",
                                    null,
                                    selectedListModelArray.get(0).getFormData().getMessageUUID()));
                        }
                        //刷新数据
                        subFormListAdapter.setData(formDataList);
                        // After this clear, changShowCheckBox flips the mode off, hides the bottom
                        // bar and clears the selection again.
                        selectedListModelArray.clear();
                        changShowCheckBox();
                        ToastControl.showToast(SubFormListActivity.this, "删除完成!");
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Does nothing when no row was deleted, so the caller keeps the default canceled result.
     * Otherwise it clears fatherFieldModel, because the screen is about to finish, and hands the
     * deleted rows over through GlobalVariable.subFormsArray.
     */
    private void setResult() {
        if (subFormsArray != null && subFormsArray.size() > 0) {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("fieldId", formFieldCellModel.getId());
            GlobalVariable.fatherFieldModel = null;
            GlobalVariable.subFormsArray = subFormsArray;
            data.putExtras(bundle);
            setResult(RESULT_OK, data);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only redraws the adapter's current rows; formDataList is not rebuilt from the model.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_SUB_FORM && resultCode == RESULT_OK) {
            getIntent().getExtras();
            if (subFormListAdapter != null) {
                subFormListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so that setResult runs before finish, as it does for the close
        // icon. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the same rule as in SubFormDeleteActivity: one entry per row whose action is not
     * delete, each keeping its index in the source.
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

/*
 * Edits one sub-form row of a parent form on its own screen and finishes the host activity when
 * the edit is done. initData reads the sub-form model and its parent field from GlobalVariable
 * statics, passes them to SubFormPresenter, and shows the presenter's groups through a
 * sticky-header list adapter. The presenter reports back through the FormView methods. Toolbar
 * submit, back handling and the results from report-pick, scan, map and image screens update the
 * models, post EventBus notifications and set the activity result. The isScanInput flag starts
 * from the fragment arguments and can change on scan results. It decides which result is set and
 * whether the parent-field static is cleared on teardown.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressData;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.presenter.SubFormPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormView;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 子表单页面
 */
public class SubFormFragment extends BaseFragment implements FormView {


    /**
     * ButterKnife fills these view fields in initData. The Unbinder nulls them in onDestroyView,
     * so they are only usable between those two calls.
     */
    @BindView(R.id.form_recycleview)
    RecyclerView formRecyclerView;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.customProgressLayout)
    CustomProgressLayout customProgressLayout;


    /**
     * These three progress views are shown by getAutoFillProgress while progress is below 100, and
     * hidden at 100 or more.
     */
    @BindView(R.id.progressLayout)
    ProgressBar progressBar;

    @BindView(R.id.progress_text)
    TextView progressText;

    @BindView(R.id.circle_percent_layout)
    ConstraintLayout circlePercentLayout;

    /**
     * Unbinder returned by ButterKnife.bind in initData. onDestroyView calls unbind on it without
     * a null check, so initData must have run first.
     */
    private Unbinder bind;

    /**
     * Created in initData. It holds the sub-form model and parent field that the toolbar, back and
     * result handlers read back through its getters.
     */
    SubFormPresenter presenter;

    private FormGroupListAdapter formGroupListAdapter;

    //是否为扫一扫输入子表单，
    private boolean isScanInput;


    /**
     * initData reads the "isScanInput" boolean from getArguments() without a null check, so the
     * bundle passed here must not be null.
     */
    public static SubFormFragment newInstance(Bundle bundle) {
        SubFormFragment fragment = new SubFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_form;
    }

    @Override
    protected void initData(View view) {
        // Views must be bound before initToolBar, because initToolBar uses the toolbar field
        // straight away.
        bind = ButterKnife.bind(this, view);

        initToolBar();

        presenter = new SubFormPresenter();

        // Both models come from static fields rather than the arguments bundle. onDestroyView
        // clears the sub-form static and, outside scan mode, the parent-field static.
        JZSubFormCellModel subFormCellModel = GlobalVariable.subFormCellModel;
        JZFormFieldCellModel fatherFieldModel = GlobalVariable.fatherFieldModel;

        // Defaults to false when the key is absent.
        isScanInput = getArguments().getBoolean("isScanInput", false);

        formRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        // The adapter is attached before presenter.init, so a setData callback during init finds
        // formGroupListAdapter non-null.
        formGroupListAdapter = new FormGroupListAdapter(this, getActivity(), true);
        formRecyclerView.setAdapter(formGroupListAdapter);

        //---------------------设置presenter数据-----------------------
        presenter.setFatherFieldModel(fatherFieldModel);
        presenter.setSubFormCellModel(subFormCellModel);
        presenter.setFormView(this);

        //-----------------------初始化有数据-----------------------------
        presenter.init();
        // In scan mode the scanner opens right after the presenter is initialised.
        // onActivityResult handles request code 133 as a scan result.
        if (isScanInput) {
            //扫一扫
            JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                @Override
                public void onSuccess() {
                    JZLogUtils.i(getClass().getSimpleName(), "进入扫描");
                    JZScanUtil.startScan(getActivity());
                }

                @Override
                public void onError() {
                    JZLogUtils.i(getSimpleName(), "扫描，获取权限失败");
                    // If the permission is refused, scan mode is dropped. onDestroyView then
                    // clears the parent-field static and back handling sets the normal result
                    // instead of the cancel result.
                    isScanInput = false;
                    Toast.makeText(getActivity(), "初始化权限失败!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The close icon goes through the same onBackPressed logic as a back request. The menu's
     * submit item validates, saves and finishes the screen.
     */
    private void initToolBar() {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.inflateMenu(R.menu.menu_sub_form);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                // When checkNoNullableField returns false, nothing else happens in this handler
                // and the screen stays open.
                if (id == R.id.action_submit) {
                    JZLogUtils.i(SubFormFragment.this.getClass().getSimpleName(), "提交");
                    //检查非空字段都填充了
                    if (presenter.getSubFormCellModel().checkNoNullableField()) {
                        // No scheduler is applied, so with RxJava 1 the map step and the
                        // subscriber both run synchronously on the thread that handled the menu
                        // click.
                        Observable.just("")
                                .map(new Func1<String, Intent>() {
                                    @Override
                                    public Intent call(String s) {
                                        // The row is closed and switched to the save action before
                                        // NotifyGenerateData is posted. Then the parent field's
                                        // passive-rule totals are recounted, and
                                        // refreshLaseBalanceField runs last.
                                        presenter.getSubFormCellModel().setShowing(false);

                                        presenter.getSubFormCellModel().changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);

                                        //通知主表刷新数据
                                        EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, presenter.getSubFormCellModel().getMessageUUID()));

                                        presenter.getFatherFieldModel().countSubFormFieldsUsePassiveRule(true, null, false);

                                        presenter.refreshLaseBalanceField();

                                        return new Intent();
                                    }
                                })
                                .subscribe(new Observer<Intent>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        JZLogUtils.e("TAG", e);
                                    }

                                    @Override
                                    public void onNext(Intent intent) {
                                        // onSubFormSave is posted only when the presenter reports
                                        // edits. The presenter is then destroyed, and the activity
                                        // finishes with RESULT_OK and an intent carrying the
                                        // current scan flag.
                                        if (presenter.isModify()) {
                                            EventBus.getDefault().post(
                                                    new JZNotification("onSubFormSave", presenter.getSubFormCellModel(),
                                                            presenter.getSubFormCellModel().getMessageUUID()));
                                        }

                                        presenter.destroy();
                                        JZLogUtils.i(getSimpleName(), "子表返回");

                                        intent.putExtra("isScanInput", isScanInput());

                                        getActivity().setResult(Activity.RESULT_OK, intent);

                                        getActivity().finish();
                                    }
                                });
                    }
                }
                // Returns false for every item, including submit.
                return false;
            }
        });
    }


    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void loadWebView(String url) {

    }


    @Override
    public void refreshWebViewData(String dataString) {

    }

    @Override
    public void setData(List<JZFormGroupData> groupDatas) {
        formGroupListAdapter.setFormDatas(groupDatas);
        formGroupListAdapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public Context context() {
        return getActivity();
    }

    /**
     * The null check covers calls made before initData binds the views or after onDestroyView
     * unbinds them. hideLoading uses the same guard.
     */
    @Override
    public void showLoading(String title) {
        if (customProgressLayout != null) {
            customProgressLayout.show(title);
        }
    }

    @Override
    public void hideLoading() {
        if (customProgressLayout != null) {
            customProgressLayout.hide();
        }
    }

    @Override
    public void showMessageWithDialog(String message) {

    }

    /**
     * Only the message is logged. The error argument is ignored and nothing is shown to the user.
     */
    @Override
    public void showErrorMessage(String error, String message) {
        JZLogUtils.e(getSimpleName(), message);
    }

    @Override
    public void showMessage(String message) {
        JZLogUtils.i(getSimpleName(), message);
    }

    @Override
    public void update() {
        // Uses the plain RecyclerView refresh. notifyDataSetChanged below uses the sectioned
        // adapter's notifyAllSectionsDataSetChanged and guards against a null adapter.
        formGroupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateListViewHolder() {

    }

    @Override
    public void saveFinish() {

    }

    @Override
    public void saveError() {

    }

    @Override
    public void submitFinish() {

    }


    @Override
    public void submitError() {

    }

    @Override
    public void finishViewForOperationNode() {

    }

    @Override
    public void setFocus(boolean isFocus) {
    }

    @Override
    public void getAutoFillProgress(int progress) {
        // The UI work is posted with runOnUiThread, so callers may report progress from any
        // thread. For example, progress 40 shows the label ending in "40%" and makes all three
        // views visible, while progress 100 hides them.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = "执行中 " + progress + "%";
                progressText.setText(msg);
                progressText.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                circlePercentLayout.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onLoadDataCompleted() {

    }


    @Override
    public void notifyDataSetChanged() {
        if (formGroupListAdapter != null) {
            formGroupListAdapter.notifyAllSectionsDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // presenter.destroy may already have run from the submit, back or scan paths, so it can be
        // called a second time here.
        super.onDestroyView();
        bind.unbind();
        if (presenter != null) {
            presenter.destroy();
        }
        // In scan mode the parent-field static is kept for the caller. The sub-form static is
        // always cleared.
        if (!isScanInput()) {
            GlobalVariable.fatherFieldModel = null;
        }
        GlobalVariable.subFormCellModel = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch requires sourceFormFieldId to split on "_" into exactly three parts, and the
        // third part is looked up in getSameLineFieldsDic. For example, "a_b_c" looks up "c". Any
        // other part count leaves formFieldModel null and returns.
        if (requestCode == JZActivityRequestCode.REQUEST_PICK_DATA_FROM_REPORT && resultCode == Activity.RESULT_OK) {

            //可以直接使用，表示从子表返回的数据
            if (data != null) {
                String sourceFormFieldId = data.getStringExtra("sourceFormFieldId");
                if (TextUtils.isEmpty(sourceFormFieldId)) {
                    //如果没有传数据，就不作操作
                    return;
                } else {
                    //查找到子表里面包含子表的字段
                    JZSubFormCellModel subFormCellModel = presenter.getSubFormCellModel();

                    JZFormFieldCellModel formFieldModel = null;
                    String[] ids = sourceFormFieldId.split("_");
                    //防止有多夹一个id情况
                    if (ids.length == 3) {
                        formFieldModel = subFormCellModel.getSameLineFieldsDic().get(ids[2]);
                    }
                    if (formFieldModel == null) {
                        return;
                    }

                    if (GlobalVariable.tempFolderData == null)
                        return;

                    // The loop does not break, so when several configs are named LinkToReport the
                    // last one wins. Without any LinkToReport config the method returns without
                    // changing the field.
                    AdvanceFunctionConfig advanceFunctionConfig = null;

                    List<AdvanceFunctionConfig> list = formFieldModel.getAdvanceFunctionConfigList();
                    //拿到前端支持的高级功能
                    for (AdvanceFunctionConfig config : list) {
                        if ("LinkToReport".equals(config.getFuncName())) {
                            advanceFunctionConfig = config;
                        }
                    }

                    if (advanceFunctionConfig == null)
                        return;

                    String columnId = advanceFunctionConfig.getSingleColumnId();

                    //用逗号拼接一个字段的数据
                    StringBuilder builder = new StringBuilder();
                    // Joins the chosen column of every picked report row in list order, with a
                    // missing value written as empty. For example, rows holding "A", null and "C"
                    // give "A,,C"; a comma follows every row except the last.
                    for (JZReportLineModel model : GlobalVariable.tempFolderData) {
                        Object val = model.getValueForColumnIdDic().get(columnId);
                        val = val == null ? "" : val;
                        builder.append(val.toString());
                        if (GlobalVariable.tempFolderData.indexOf(model) != GlobalVariable.tempFolderData.size() - 1) {
                            builder.append(",");
                        }
                    }

                    formFieldModel.setValue(builder.toString());
                }
            }
        } else if (requestCode == 133) {
            // This branch does not check resultCode, and only result_type 1 is handled. Other
            // result types fall through without action.
            JZLogUtils.i(getClass().getSimpleName(), "扫描结果返回");

            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    switch (bundle.getInt("result_type")) {
                        case 1:{
                            ArrayList<HashMap<String, Object>> extjsonForSubForm = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("result_list");
                            if (extjsonForSubForm == null) {
                                return;
                            }
                            JZFormFieldCellModel fatherField = presenter.getFatherFieldModel();
                            JZSubFormCellModel subFormModel = presenter.getSubFormCellModel();

                            // The parent field's formulation must split on "." into exactly five
                            // parts. Part index 3 lists sub-form field ids separated by commas.
                            // For example, "p0.p1.p2.f1,f2.p4" selects fields f1 and f2.
                            String formulation = fatherField.getFormulation();
                            if (!TextUtils.isEmpty(formulation) && formulation.split("\\.") != null
                                    && formulation.split("\\.").length == 5) {
                                String[] formList = formulation.split("\\.");
                                //获取子表的字段
                                ArrayList<JZFormFieldCellModel> subFormFields = subFormModel.getFieldsArray();

                                //不为空判断子表是否都为空，如果为空就赋值
                                if (formList[3].split(",") != null) {
                                    String[] formFields = formList[3].split(",");
                                    String showValue = "";
                                    List<JZFormFieldCellModel> fieldCellModels = new ArrayList<>();
                                    for (String fieldId : formFields) {
                                        for (JZFormFieldCellModel fields : subFormFields) {
                                            if (fields.getId().equals(fieldId)) {
                                                if (JZCommonUtil.checkNotNull(fields.getValue())) {
                                                    showValue += fields.getValue();
                                                }
                                                fieldCellModels.add(fields);
                                            }
                                        }
                                    }
                                    // The first scanned map fills the listed fields only when
                                    // their joined current values are empty and at least one map
                                    // remains. That map is then removed, and the row is closed as
                                    // saved. The rest of the list goes back to the caller in the
                                    // result below.
                                    if (TextUtils.isEmpty(showValue) && extjsonForSubForm.size() > 0) {
                                        //子表为空
                                        HashMap<String, Object> fieldsMap = extjsonForSubForm.get(0);
                                        //将第一个匹配的数据自动填入
                                        for (JZFormFieldCellModel formFieldCellModel : fieldCellModels) {
                                            formFieldCellModel.setValue(fieldsMap.get(formFieldCellModel.getId()));
                                        }
                                        //删除第一条数据
                                        extjsonForSubForm.remove(0);
                                        //结束子表编辑
                                        subFormModel.setShowing(false);
                                        subFormModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                                    }
                                } else {
                                    subFormModel.setShowing(false);
                                }

                                //将剩余数据传递
                                Intent intent = new Intent();
                                intent.putExtra("result_list", extjsonForSubForm);
                                intent.putExtra("needToDelSubList", data.getExtras().getSerializable("needToDelSubList"));
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                presenter.destroy();
                                getActivity().finish();
                            } else {
                                // Without a five-part formulation, the scan is a single string
                                // applied to fieldId by presenter.setScanValue.
                                String result = bundle.getString("result_string");

                                String fieldId = bundle.getString("fieldId");
                                JZLogUtils.i(getSimpleName(), "扫描结果: " + result);
                                presenter.setScanValue(fieldId, result);

                                //子表字段进行扫码的操作，需要继续扫
                                if (TextUtils.isEmpty(fieldId)) {
                                    // Turning scan mode on here changes what onBackPressed sets as
                                    // the result and stops onDestroyView from clearing the
                                    // parent-field static.
                                    setScanInput(true);
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                //表示扫描之后，没有获取相关信息
                if (isScanInput()) {
                    // The flag is cleared before finishing, so onDestroyView also clears the
                    // parent-field static.
                    setScanInput(false);
                    presenter.destroy();
                    getActivity().finish();
                }
            }
        } else if (requestCode == JZActivityRequestCode.KEY_MAP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //地址控件返回数据
            if (data == null) {
                return;
            }
            // itemPosition and groupIndex locate the edited row inside the adapter's groups. The
            // stored value joins country, province, city, district, street, the POI name wrapped
            // in "poi_(" and ")_poi", and "lat,lng" with "|". For example, latitude 31.2 and
            // longitude 121.5 end the value with "31.2,121.5".
            AddressData addressData = data.getExtras().getParcelable("addressData");
            JZLogUtils.i(getSimpleName(), "地址控件获取地址返回，新地址: " + addressData.toString());
            int itemPosition = (int) data.getExtras().get("itemPosition");
            int groupIndex = (int) data.getExtras().get("groupIndex");

            JZFormData jzFormData = formGroupListAdapter.getFormDatas().get(groupIndex).getFormDataList().get(itemPosition);
            jzFormData.getFormData().setValue(addressData.getCountry() + "|"
                    + addressData.getProvince() + "|"
                    + addressData.getCity() + "|"
                    + addressData.getDistrict() + "|"
                    + addressData.getStreet() + "|"
                    + "poi_(" + addressData.getPoiName() + ")_poi" + "|"
                    + addressData.getLatitude() + "," + addressData.getLongitude());

            // Only the changed row is redrawn, not the whole list.
            formGroupListAdapter.notifySectionItemChanged(groupIndex, itemPosition);
        } else if ((requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW
                || requestCode == JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD) && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            SimpleField simpleField = data.getParcelableExtra("simpleField");
            JZLogUtils.i(getSimpleName(), "图片控件返回: " + simpleField.toString());

            // Both the image preview and image upload screens return a SimpleField, and it goes to
            // the presenter unchanged.
            presenter.setImgList(simpleField);
        }
    }

    /**
     * Handles a close request and always returns true. In scan mode it sets a result with
     * "isCancel".
     */
    public boolean onBackPressed() {
        // The scan-mode result also carries the parent field model and the scan flag. Every later
        // setResult in this method is skipped in scan mode, so this result stands.
        if (isScanInput()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("jzFatherFieldModel", presenter.getFatherFieldModel());
            bundle.putBoolean("isScanInput", isScanInput());
            bundle.putBoolean("isCancel", true);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        // With edits pending, the method returns true as soon as the dialog is shown. The closing
        // work runs only from the positive button, and the negative button leaves the screen open.
        if (presenter.isModify()) {
            //如果提交完数据，或者没有编辑数据都不进入这里

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind);
            builder.setMessage(R.string.alertSaveChanges);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.getSubFormCellModel().setShowing(false);

                    //如果是新增子表
                    if (presenter.isNew()) {
                        presenter.getSubFormCellModel().changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getFatherFieldModel().countSubFormFieldsUsePassiveRule(true, null, false);

                                presenter.destroy();

                                if (!isScanInput()) {
                                    getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                                }

                                getActivity().finish();
                            }
                        }).start();
                    } else {
                        // An existing row refills its fields before teardown, and then the screen
                        // finishes with the caller's own intent as the result.
                        presenter.getSubFormCellModel().fillFieldsData();                            //每个控件的value从自己的data进行回填

                        presenter.destroy();

                        if (!isScanInput()) {
                            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                        }

                        getActivity().finish();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            return true;
        } else {
            //如果是新增子表
            presenter.getSubFormCellModel().setShowing(false);

            // Follows the confirmed-dialog path but skips the fillFieldsData step. A new row is
            // still deleted and recounted on a separate thread.
            if (presenter.isNew()) {
                presenter.getSubFormCellModel().changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getFatherFieldModel().countSubFormFieldsUsePassiveRule(true, null, false);
                        presenter.destroy();

                        if (!isScanInput()) {
                            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                        }

                        getActivity().finish();
                    }
                }).start();
            } else {
                presenter.destroy();

                if (!isScanInput()) {
                    getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
                }

                getActivity().finish();
            }

            return true;
        }
    }

    public boolean isScanInput() {
        return isScanInput;
    }

    /**
     * Changing the flag after initData changes the result that onBackPressed sets and whether
     * onDestroyView clears the parent-field static.
     */
    public void setScanInput(boolean scanInput) {
        isScanInput = scanInput;
    }
}

/*
 * Shows one form inside a host screen. initData reads the fragment arguments, builds or takes a
 * JZFormDataProcessor, hands it and the ids to a FormPresenter, and then starts either a workflow
 * form or a standalone form. The presenter calls back through the FormView methods to fill a
 * sectioned RecyclerView with a sticky header overlay, or to switch to a WebView page. Save and
 * submit disable themselves until the presenter reports finish or error, and upDateMenu recomputes
 * the visible buttons and overflow items from the presenter's role and state. Child screens
 * started for a result return through onActivityResult, which writes values into field models and
 * exchanges other data through static GlobalVariable and JZScanUtil fields shared with those
 * screens.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.popupmenu.OptionMenu;
import com.prinonor.bpm.customViews.popupmenu.OptionMenuView;
import com.prinonor.bpm.customViews.popupmenu.PopupMenuView;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressData;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.presenter.FormPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AttachmentsListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.holder.FormListHeadViewHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormView;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.XclSingleton;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * Serves as both the presenter's view and the cell click listener, so initRecycleView passes this
 * fragment to the adapter twice.
 */
public class FormFragment extends BaseFragment implements FormView, OnFormCellClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.customProgressLayout)
    CustomProgressLayout customProgressLayout;

    @BindView(R.id.saveBtn)
    View saveBtn;

    @BindView(R.id.submitBtn)
    View submitBtn;

    @BindView(R.id.bottomBtnLayout)
    View bottomBtnLayout;

    @BindView(R.id.progressLayout)
    ProgressBar progressBar;

    @BindView(R.id.progress_text)
    TextView progressText;

    @BindView(R.id.circle_percent_layout)
    ConstraintLayout circlePercentLayout;

    /**
     * Hidden by loadWebView when the form is shown as a web page instead of the native list.
     */
    @BindView(R.id.formListLayout)
    ViewGroup formListLayout;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.form_recycleview)
    RecyclerView formRecyclerView;

    /**
     * Prompt used only in workflow mode when an object template name is given; tapping it opens
     * the form list only when enableClick is set.
     */
    @BindView(R.id.choose_form)
    TextView chooseForm;

    /**
     * Overlay that sits above the list; the scroll listener shows it and binds it through
     * listViewHolder, or hides it.
     */
    @BindView(R.id.sticky_header_view)
    View stickyHeaderView;

    /**
     * Created in initData and nulled in onDestroy; most handlers dereference it without a null
     * check, so they rely on being called between those two points.
     */
    FormPresenter presenter;

    private FormGroupListAdapter formGroupListAdapter;


    /**
     * Created by loadWebView and registered with the WebView under the name MOBILE;
     * refreshWebViewData forwards save results to it and does nothing before a page is loaded.
     */
    private FormWebViewJsInterface myJavaScriptInterface;
    /**
     * Off-screen menu inflated from menu_form_more in initData; it is not attached to the toolbar
     * but holds the items whose visibility upDateMenu toggles and which the popup lists when
     * action_more_menu is tapped.
     */
    private MenuBuilder menuBuilder;
    /**
     * Read from the arguments; when true the toolbar is hidden and upDateMenu returns early,
     * leaving the buttons as laid out.
     */
    private boolean isWorkFlow;
    private String wfInstanceId;
    /**
     * Defaults to true; only the non-workflow path overwrites it from the arguments, before
     * initToolbar decides whether to inflate the form menu.
     */
    private boolean showRightMenu = true;

    /**
     * Holds the toolbar menu after inflation when showRightMenu is true, and stays null otherwise.
     */
    private Menu menu;


    /**
     * Set by submitFinish; from then on upDateMenu keeps the save button hidden for this fragment.
     */
    private boolean submited = false;

    /**
     * Starts from presenter.isCreated() after setup and becomes true after a submit by a role
     * model that has neither the MySU nor the MyU flag.
     */
    private boolean canReload = false;
    /**
     * Binds the single sticky header overlay; the scroll listener points it at whichever field
     * sits under the header area.
     */
    private FormListHeadViewHolder listViewHolder;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_form;
    }

    /**
     * Order matters: the header holder and adapter must exist before the presenter can push data,
     * and the presenter must have its ids, processor and flags before regedit, initWorkFlowForm or
     * init is called.
     */
    @Override
    protected void initData(View rootView) {
        JZLogUtils.i(getSimpleName(),"init");
        MenuInflater inflater = new MenuInflater(getContext());
        menuBuilder = new MenuBuilder(getContext());
        // These items never appear directly; they feed the popup menu built in the toolbar
        // listener and the visibility logic in upDateMenu.
        inflater.inflate(R.menu.menu_form_more, menuBuilder);

        listViewHolder = new FormListHeadViewHolder(this, stickyHeaderView, getContext());

        initRecycleView();

        presenter = new FormPresenter();
        presenter.setFormView(this);

        // getArguments is dereferenced without a check, so the fragment needs an arguments bundle,
        // as newInstance provides.
        Bundle bundle = getArguments();
        isWorkFlow = bundle.getBoolean("isWorkFlow", false);
        wfInstanceId = bundle.getString("wfInstanceId", null);
        JZLogUtils.i(getSimpleName(), "是否是工作流中的表单：" + isWorkFlow);
        // The default processor comes from a static handoff slot that onDestroy clears; the
        // workflow path replaces it with the parcel from the arguments, even when that parcel is
        // absent.
        JZFormDataProcessor dataProcessor = GlobalVariable.tempJZFormDataProcessor;

        if (isWorkFlow) {
            dataProcessor = bundle.getParcelable("dataProcessor");
            // formDataFromWF is read here, so setFormDataFromWF must be called before the view is
            // created, or the processor receives null.
            if (dataProcessor != null)
                dataProcessor.setFormDataFromWF(formDataFromWF);
        }
        String formInstanceId = bundle.getString("formInstanceId");
        JZLogUtils.d(getSimpleName(), "表单实例ID: " + formInstanceId);
        String formTplId = bundle.getString("formTplId");
        JZLogUtils.d(getSimpleName(), "表单模板ID: " + formTplId);

        // These setters run before the workflow split; the non-workflow branch sets the processor
        // again after it may have built a fresh one.
        presenter.setFormTplId(formTplId);
        presenter.setInstanceId(formInstanceId);
        presenter.setDataProcessor(dataProcessor);

        boolean isAspect = bundle.getBoolean("isAspect", false);


        String subEntityFormId = bundle.getString("subEntityFormId");
        JZLogUtils.d(getSimpleName(), "subEntityFormId: " + subEntityFormId);

        String reportTplId = bundle.getString("reportTplId");
        JZLogUtils.d(getSimpleName(), "reportTplId: " + reportTplId);

        String tempFolderDataKey = bundle.getString("tempFolderData");
        JZLogUtils.d(getSimpleName(), "tempFolderData: " + tempFolderDataKey);

        // The report rows are not in the bundle; they are fetched from the singleton store under
        // the key passed in the arguments, and a missing entry yields null, which the log reports
        // as size 0.
        ArrayList<JZReportLineModel> tempFolderData = (ArrayList<JZReportLineModel>) XclSingleton.getInstance().get(tempFolderDataKey);
        JZLogUtils.d(getSimpleName(), "report tempFolderData size : " + (tempFolderData == null ? 0 : tempFolderData.size()));


        presenter.setAspect(isAspect);
        presenter.setSubEntityFormId(subEntityFormId);
        presenter.setReportTplId(reportTplId);
        presenter.setTempFolderData(tempFolderData);

        // Workflow forms are embedded in a host screen, so the toolbar is hidden and no title or
        // menu is set up here.
        if (isWorkFlow) {
            presenter.regedit();
            toolbar.setVisibility(View.GONE);
            // getBoolean returns false when the key is absent, so the boxed value is never null
            // when it is tested below.
            Boolean requiredEntityForm = bundle.getBoolean("isValid");
            JZLogUtils.d(getSimpleName(), "isValid: " + requiredEntityForm);
            String objTplName = bundle.getString("objTplName");
            JZLogUtils.d(getSimpleName(), "objTplName: " + objTplName);
            presenter.setObjTplName(objTplName);


            // Without an object template name there is nothing to choose, so the prompt hides;
            // otherwise its text is alertWFSetNoExtraForm when isValid is true or alertChooseObj
            // when false, each formatted with the template name.
            if (objTplName == null) {
                chooseForm.setVisibility(View.GONE);
            } else {
                chooseForm.setVisibility(View.VISIBLE);

                String chooseFormText;
                if (requiredEntityForm) {
                    chooseFormText = String.format(getString(R.string.alertWFSetNoExtraForm), objTplName);
                } else {
                    chooseFormText = String.format(getString(R.string.alertChooseObj), objTplName);
                }
                chooseForm.setText(chooseFormText);
            }

            // When choosing is enabled the list stays hidden until a form is picked; the
            // REQUEST_OPEN_A_FORM_LIST result makes it visible again.
            boolean enableClick = bundle.getBoolean("enableClick", false);
            if (enableClick) {
                chooseForm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment's own arguments bundle is reused and extended, so the list
                        // screen also receives every original key, and the added keys remain in
                        // the arguments afterwards.
                        Bundle bundle = getArguments();
                        bundle.putString("formListTitle", objTplName);
                        bundle.putString("formTplId", formTplId);
                        bundle.putBoolean("isForChoose", true);
                        // The default query is one map with Id status, Value1 1 and Value2 empty,
                        // sent as a serializable list; openFormListAndChooseInstance builds the
                        // same list.
                        Map defaultQuery = new HashMap();
                        defaultQuery.put("Id", "status");
                        defaultQuery.put("Value1", "1");
                        defaultQuery.put("Value2", "");

                        List<Map> mapList = new ArrayList<>();
                        mapList.add(defaultQuery);

                        bundle.putSerializable("defaultQueryKey", (Serializable) mapList);

                        Intent intent = new Intent(getContext(), FormListActivity.class);
                        intent.putExtras(bundle);
                        JZLogUtils.d(getSimpleName(), "start FormListActivity");
                        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM_LIST);
                    }
                });
                formRecyclerView.setVisibility(View.GONE);
            }

            // The workflow form loads here only when there is no object template to choose; with
            // one, loading waits for the form list result handled in onActivityResult.
            if (dataProcessor != null && presenter.getObjTplName() == null) {
                String preSetValues = bundle.getString("preSetValue", "");

                if (!TextUtils.isEmpty(preSetValues)) {
                    // Preset values arrive as a JSON array string and are parsed with Gson into
                    // FormPreSetValue objects; an empty or missing string skips parsing.
                    List<FormPreSetValue> setValues = JZCommonUtil.getGson().fromJson(preSetValues, new TypeToken<List<FormPreSetValue>>() {
                    }.getType());
                    dataProcessor.setPreSetValues(setValues);
                }

                presenter.initWorkFlowForm(false);
            }

        } else {
            // Standalone path: title, menu flag, role model and list model come from the
            // arguments, and the toolbar is set up before the form loads.
            String title = bundle.getString("title");
            showRightMenu = bundle.getBoolean("showRightMenu", true);
            JZRoleActionModel roleActionModel = (JZRoleActionModel) bundle.getSerializable("roleActionModel");
            JZFormListCellModel formListModel = (JZFormListCellModel) bundle.getSerializable("formListModel");

            initToolbar(title, rootView);

            // A fresh processor is built only when the static handoff slot was empty; a
            // handed-over processor keeps its own ids and only gets the role model and presets
            // below.
            if (dataProcessor == null) {
                dataProcessor = new JZFormDataProcessor();
                dataProcessor.setFormInstanceId(formInstanceId);
                dataProcessor.setFormTplId(formTplId);

                boolean isStartFromOperationNode = bundle.getBoolean("isStartFromOperationNode", false);
                // Copies the main workflow template, instance and node ids into the processor; the
                // local wfInstanceId shadows the field, so the field keeps the value read earlier.
                if (isStartFromOperationNode) {
                    dataProcessor.setStartFromOperationNode(true);

                    String templateID = bundle.getString("mainWFTplId");
                    String wfInstanceId = bundle.getString("mainWFInstanceId");
                    String wfNodeId = bundle.getString("mainWFNodeId");

                    dataProcessor.setMainWFTplId(templateID);
                    dataProcessor.setMainWFInstanceId(wfInstanceId);
                    dataProcessor.setMainWFNodeId(wfNodeId);
                }
            }
            dataProcessor.setTplRoleActionModel(roleActionModel);
            presenter.setDataProcessor(dataProcessor);
            presenter.setFormListModel(formListModel);

            String preSetValues = bundle.getString("preSetValue", "");

            if (!TextUtils.isEmpty(preSetValues)) {
                List<FormPreSetValue> setValues = JZCommonUtil.getGson().fromJson(preSetValues, new TypeToken<List<FormPreSetValue>>() {
                }.getType());
                dataProcessor.setPreSetValues(setValues);
            }

            // init is called only after the processor, list model and presets are in place on the
            // presenter.
            presenter.init();
        }

        canReload = presenter.isCreated();

        // Each button disables itself on tap and is re-enabled only by the matching finish or
        // error callback, which blocks repeated taps while the request runs.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZLogUtils.d(getSimpleName(), "Form 暂存");
                saveBtn.setEnabled(false);
                presenter.saveForm();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZLogUtils.d(getSimpleName(), "Form 提交");
                submitBtn.setEnabled(false);
                presenter.submit();
                // The activity result is set to RESULT_OK as soon as submit is called, before
                // submitFinish or submitError arrives.
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * StickyHeaderLayoutManager lays out the sectioned FormGroupListAdapter; the separate
     * stickyHeaderView overlay is driven by the scroll listener below.
     */
    private void initRecycleView() {
        formRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        formGroupListAdapter = new FormGroupListAdapter(this, requireActivity(), true, this);

        formRecyclerView.setAdapter(formGroupListAdapter);

        formRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (stickyHeaderView == null) return;

                // Probes the child at the horizontal middle of the header, at dp2px(60) plus 5
                // down; if dp2px gives 180, the probe is at y 185. A child tagged with a
                // JZFormData under the sticky_header_view id shows the overlay bound to that
                // field; any other child, or none, hides it.
                View viewUnder = recyclerView.findChildViewUnder(stickyHeaderView.getMeasuredWidth() / 2, DisplayUtil.dp2px(getContext(), 60) + 5);
                if (viewUnder != null) {
                    if (viewUnder.getTag(R.id.sticky_header_view) != null && stickyHeaderView != null) {
                        stickyHeaderView.setVisibility(View.VISIBLE);
                        JZFormData formData = (JZFormData) viewUnder.getTag(R.id.sticky_header_view);
                        listViewHolder.setData(formData.getFormData());
                    } else {
                        stickyHeaderView.setVisibility(View.GONE);
                    }
                } else {
                    stickyHeaderView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebinds the header holder to the field it already shows, so the overlay reflects a changed
     * value; returns quietly when the views or holder are not yet created.
     */
    @Override
    public void updateListViewHolder() {
        if (stickyHeaderView == null || formRecyclerView == null || listViewHolder == null)
            return;

        JZFormFieldCellModel fieldCellModel = listViewHolder.getFormData();
        listViewHolder.setData(fieldCellModel);
    }

    /**
     * Finishes the whole host activity with RESULT_OK for its caller.
     */
    @Override
    public void finishViewForOperationNode() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * The given bundle must carry the keys initData reads; the same object becomes the arguments,
     * so the choose-form click handler writes into it.
     */
    public static FormFragment newInstance(Bundle bundle) {
        FormFragment formFragment = new FormFragment();
        formFragment.setArguments(bundle);
        return formFragment;
    }

    /**
     * Both the close icon and home go through onBackPressed, so closing asks first when the
     * presenter reports changes.
     */
    private void initToolbar(String title, View view) {
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (showRightMenu) {
            toolbar.inflateMenu(R.menu.form);
            menu = toolbar.getMenu();
        }

        // Only home and action_more_menu are handled; any other id returns false.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {


                switch (menuItem.getItemId()) {
                    case android.R.id.home: {
                        JZLogUtils.d(getSimpleName(), "Form onBack");
                        onBackPressed();
                        return true;
                    }
                    case R.id.action_more_menu: {
                        // The popup is rebuilt on every tap from menuBuilder's visible items, so
                        // it reflects the latest upDateMenu visibility.
                        List<OptionMenu> menuArrayList = new ArrayList<>();

                        if (menuBuilder != null) {
                            ArrayList<MenuItemImpl> menuItems = menuBuilder.getVisibleItems();
                            if (menuItems != null) {
                                for (MenuItemImpl menu : menuItems) {
                                    menuArrayList.add(new OptionMenu(menu));
                                }
                            }
                        }


                        PopupMenuView optionMenuView = new PopupMenuView(getContext());
                        optionMenuView.setMenuItems(menuArrayList);
                        optionMenuView
                                .setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                                    @Override
                                    public boolean onOptionMenuClick(int position, final OptionMenu menu) {
                                        switch (menu.getId()) {
                                            case R.id.action_copy_form_other_report: {

                                                JZLogUtils.d(getSimpleName(), "Form 从其他报表复制");

                                                // When an instance id already exists, copying would
                                                // overwrite its data, so the user confirms first;
                                                // with no instance the list opens directly.
                                                if (JZCommonUtil.checkNotNull(presenter.getFormInstanceId())) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                                                    builder.setTitle(R.string.alertKindnessRemind)
                                                            .setMessage(R.string.alertFormCover)
                                                            .setNegativeButton(R.string.cancel, null)
                                                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                    openFormListAndChooseInstance();

                                                                }
                                                            });
                                                    builder.show();

                                                    // Returning here skips the direct open below, so the
                                                    // list opens only from the dialog's positive button.
                                                    return true;
                                                }

                                                openFormListAndChooseInstance();

                                            }
                                            break;

                                        }
                                        return true;
                                    }
                                });

                        optionMenuView.showAtBottom(toolbar.findViewById(R.id.action_more_menu));
                        return true;
                    }
                }

                return false;
            }
        });
    }


    @Override
    public void setTitle(String title) {
        titleTv.setText(title);
    }


    /**
     * The menu is refreshed before the data is swapped, then every section of the list is redrawn.
     */
    @Override
    public void setData(List<JZFormGroupData> formDatas) {
        upDateMenu();

        formGroupListAdapter.setFormDatas(formDatas);
        JZLogUtils.i(getSimpleName(), "notifyAllSectionsDataSetChanged");
        formGroupListAdapter.notifyAllSectionsDataSetChanged();


    }

    @Override
    public Context context() {
        return getContext();
    }

    /**
     * Both loading methods check the bound view for null, so they do nothing when it is absent.
     */
    @Override
    public void showLoading(String message) {
        if (customProgressLayout != null)
            customProgressLayout.show(message);
    }

    @Override
    public void hideLoading() {
        if (customProgressLayout != null)
            customProgressLayout.hide();
    }

    /**
     * Only logs the message; the title is ignored and nothing appears on screen.
     */
    @Override
    public void showErrorMessage(String title, String message) {
        JZLogUtils.e(message);
    }

    /**
     * Posts to the UI thread so callers on other threads can report progress. Below 100 the label,
     * bar and circle show; at 100 or more all three hide. For example 42 shows the label with 42
     * percent, and 100 clears the overlay.
     */
    @Override
    public void getAutoFillProgress(int progress) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String progressString = "执行中 " + progress + "%";
                progressText.setText(progressString);
                progressText.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                circlePercentLayout.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastControl.showToast(getContext(), message);
        JZLogUtils.i(getSimpleName(), message);

    }

    @Override
    public void showMessageWithDialog(String message) {
        showErrorDialog(message);
    }

    /**
     * Uses a fixed title string and a single OK button that only dismisses.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setTitle("执行失败");
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sure, null);
        builder.show();
    }

    /**
     * Plain RecyclerView notify on the calling thread, unlike notifyDataSetChanged below, which
     * posts a section-wide refresh to the UI thread.
     */
    @Override
    public void update() {
        formGroupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadDataCompleted() {
        upDateMenu();
    }

    @Override
    @Deprecated
    public String getTitle() {
        return titleTv.getText().toString();

    }

    /**
     * After a submit, a role model with neither MySU nor MyU makes canReload true, while a null
     * role model leaves it unchanged; upDateMenu then runs with submited set, so the save button
     * hides.
     */
    @Override
    public void submitFinish() {
        submited = true;
        if (presenter.getRoleActionModel() != null && !presenter.getRoleActionModel().isMySU() && !presenter.getRoleActionModel().isMyU()) {
            canReload = true;
        }
        upDateMenu();
        submitBtn.setEnabled(true);
    }

    @Override
    public void submitError() {
        submitBtn.setEnabled(true);
    }


    @Override
    public void saveFinish() {
        upDateMenu();
        saveBtn.setEnabled(true);
    }

    @Override
    public void saveError() {
        saveBtn.setEnabled(true);
    }

    /**
     * Skips the refresh when the adapter has not been created yet.
     */
    @Override
    public void notifyDataSetChanged() {
        if (formGroupListAdapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    formGroupListAdapter.notifyAllSectionsDataSetChanged();
                }
            });
        }
    }

    /**
     * Buttons show when the role has MySU, the form is newly created, the form is not valid, or
     * the role has MyU and the form is not blocked or not valid. Example: an existing valid form
     * whose role has only MyU and isBlock true fails every clause, so submit and the copy item
     * hide.
     */
    private void upDateMenu() {
        if (menuBuilder == null) {
            return;
        }
        // Workflow screens return before any change, leaving the buttons as laid out.
        if (isWorkFlow) {
            return;
        }

        if ((presenter.getRoleActionModel() != null && presenter.getRoleActionModel().isMySU())
                || presenter.isNewCreate()
                || !presenter.isValid()
                || (presenter.getRoleActionModel() != null && presenter.getRoleActionModel().isMyU() && (!presenter.isBlock() || !presenter.isValid()))) {
            if (presenter.disableCopyFormOtherForm()) {
                menuBuilder.findItem(R.id.action_copy_form_other_report).setVisible(false);
            } else {
                menuBuilder.findItem(R.id.action_copy_form_other_report).setVisible(true);
            }
            submitBtn.setVisibility(View.VISIBLE);
            // Save hides for a valid form, after a submit in this fragment, or when the presenter
            // disables saving, so submit can show alone.
            if (presenter.isValid() || submited || presenter.disableSave()) {
                saveBtn.setVisibility(View.GONE);
            } else {

                saveBtn.setVisibility(View.VISIBLE);
            }
        } else {
            menuBuilder.findItem(R.id.action_copy_form_other_report).setVisible(false);
            submitBtn.setVisibility(View.GONE);
        }
        // The else branch above leaves saveBtn's visibility unchanged, so the bottom bar stays
        // when a save button was already showing.
        if (saveBtn.getVisibility() == View.GONE && submitBtn.getVisibility() == View.GONE) {
            bottomBtnLayout.setVisibility(View.GONE);
        } else {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        }

        // The more item shows only when menuBuilder has at least one visible item; when
        // showRightMenu was false the toolbar menu lacks the item and the method returns here.
        ArrayList<MenuItemImpl> items = menuBuilder.getVisibleItems();
        MenuItem item = toolbar.getMenu().findItem(R.id.action_more_menu);
        if (item == null)
            return;
        if (items.size() == 0) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
    }


    /**
     * Dispatches on the request code; the 133 branch neither checks resultCode nor calls super,
     * while every other code first goes to super and then to its matching branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //扫描二维码返回
        if (requestCode == 133) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    JZLogUtils.d(getSimpleName(), "取消扫描二维码");
                    return;
                }
                // Only result_type 1 is applied; the target field is read from the static
                // JZScanUtil.fieldCellModel and cleared afterwards, whether or not the value was
                // accepted.
                if (bundle.getInt("result_type") == 1) {

                    String content = bundle.getString("result_string");
                    JZLogUtils.d(getSimpleName(), "扫描结果：" + content);

                    JZFormFieldCellModel fieldCellModel = JZScanUtil.fieldCellModel;
                    // The value is written only when the field accepts it; otherwise the field
                    // keeps its old value.
                    if (fieldCellModel.isValidateValue(content)) {
                        JZLogUtils.d(getSimpleName(), "设置扫描结果：" + content + ",formData:" + fieldCellModel.toString());
                        fieldCellModel.setValue(content);
                    } else {
                        JZLogUtils.d(getSimpleName(), "扫描结果不合法");
                    }

                    JZScanUtil.fieldCellModel = null;

                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);

            //选地址返回
            if (requestCode == JZActivityRequestCode.KEY_MAP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                if (data == null) return;
                // The address is stored as one pipe-separated string: country, province, city,
                // district, street, the POI name wrapped in poi_( and )_poi, then
                // latitude,longitude. For example a POI named Park at 31.2, 121.5 ends with
                // |poi_(Park)_poi|31.2,121.5.
                AddressData addressData = data.getExtras().getParcelable("addressData");
                JZLogUtils.d(getSimpleName(), "返回地址：" + addressData.toString());
                // itemPosition and groupIndex come back from the map screen to locate the cell,
                // and only that one item is redrawn.
                int itemPosition = (int) data.getExtras().get("itemPosition");
                int groupIndex = (int) data.getExtras().get("groupIndex");
                JZFormData sectionData = formGroupListAdapter.getFormDatas().get(groupIndex).getFormDataList().get(itemPosition);
                sectionData.getFormData().setValue(addressData.getCountry() + "|" + addressData.getProvince() + "|" + addressData.getCity() + "|" + addressData.getDistrict() + "|"
                        + addressData.getStreet() + "|poi_(" + addressData.getPoiName() + ")_poi|"
                        + addressData.getLatitude() + "," + addressData.getLongitude());
                formGroupListAdapter.notifySectionItemChanged(groupIndex, itemPosition);
            }


            else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_SUB_FORM && resultCode == Activity.RESULT_OK) {
                // A non-null result_list is written back through setBarCodeValue against the
                // static fatherFieldModel; a null list clears the static parent and subform slots,
                // reloads the form and redraws every section.
                ArrayList<HashMap<String, Object>> result_list = (ArrayList<HashMap<String, Object>>) data.getExtras().getSerializable("result_list");


                if (result_list != null) {

                    ArrayList<String> needToDelSubList = (ArrayList<String>) data.getExtras().getSerializable("needToDelSubList");
                    presenter.setBarCodeValue(GlobalVariable.fatherFieldModel, result_list, needToDelSubList);
                } else {
                    GlobalVariable.fatherFieldModel = null;
                    GlobalVariable.subFormCellModel = null;
                    JZLogUtils.d(getSimpleName(), "子表返回");

                    presenter.reLoadData(false);
                    formGroupListAdapter.notifyAllSectionsDataSetChanged();
                }
            }


            //选择图片/拍照返回
            else if (data != null && (requestCode == JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD || requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW) && resultCode == Activity.RESULT_OK) {
                SimpleField simpleField = data.getParcelableExtra("simpleField");

                JZLogUtils.d(getSimpleName(), "选择图片/拍照返回：" + simpleField.toString());

                // Indices default to -1, and any index outside the adapter's current lists returns
                // without changes, so a missing or stale index never reaches get.
                int itemIndex = data.getIntExtra("itemIndex", -1);
                int groupIndex = data.getIntExtra("groupIndex", -1);
                if (groupIndex == -1 || itemIndex == -1) return;
                if (formGroupListAdapter == null) return;
                ArrayList<JZFormGroupData> formGroupDataArrayList = formGroupListAdapter.getFormDatas();
                if (formGroupDataArrayList == null || formGroupDataArrayList.size() <= groupIndex)
                    return;

                ArrayList<JZFormData> formDataList = formGroupDataArrayList.get(groupIndex).getFormDataList();
                if (formDataList.size() <= itemIndex)
                    return;
                JZFormData formData = formDataList.get(itemIndex);

                JZFormFieldCellModel fieldCellModel = formData.getFormData();
                String formInstanceId = "";
                List<JZAttachmentsModel> list = new ArrayList<>();

                // With no attachments in the result the field gets an empty instance id and an
                // empty list; otherwise each attachment is stamped with this field's entity form
                // id before the list is stored.
                if (simpleField != null && simpleField.getValue() != null) {
                    formInstanceId = simpleField.getFormInstanceId();
                    list.addAll(simpleField.getValue());
                }
                fieldCellModel.setFormInstanceId(formInstanceId);
                for (JZAttachmentsModel attachmentsModel : list) {
                    attachmentsModel.setEntityFormId(fieldCellModel.getEntityFormId());
                }

                fieldCellModel.setModify(simpleField.isModify());
                fieldCellModel.setValue(list);
                formGroupListAdapter.notifySectionItemChanged(groupIndex, itemIndex);
            }


            //删除子表返回
            else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
                // Subform models come from the static subFormsArray, which is copied and then
                // cleared so a later result does not reuse it; the presenter updates the field
                // named by fieldId and reloads before the list is redrawn.
                JZLogUtils.d(getSimpleName(), "删除子表返回");
                Bundle extras = data.getExtras();
                ArrayList<JZSubFormCellModel> subFormCellModels = new ArrayList<>();
                if (GlobalVariable.subFormsArray != null && GlobalVariable.subFormsArray.size() > 0) {
                    subFormCellModels.addAll(GlobalVariable.subFormsArray);
                    GlobalVariable.subFormsArray = null;
                }
                String fieldId = extras.getString("fieldId");
                presenter.updateSubFormData(fieldId, subFormCellModels);

                presenter.reLoadData(false);

                formGroupListAdapter.notifyAllSectionsDataSetChanged();
            }

            //创建子表返回
            else if (requestCode == JZActivityRequestCode.REQUEST_CREATE_SUB_FORM && resultCode == Activity.RESULT_OK) {

                // Same shape as the subform branch above, but needToDelSubList is read as a string
                // list and the static parent slots are not cleared when result_list is null.
                ArrayList<HashMap<String, Object>> need_to_upload_list = (ArrayList<HashMap<String, Object>>) data.getExtras().getSerializable("result_list");
                if (need_to_upload_list != null) {

                    ArrayList<String> needToDelSubList = data.getExtras().getStringArrayList("needToDelSubList");
                    presenter.setBarCodeValue(GlobalVariable.fatherFieldModel, need_to_upload_list, needToDelSubList);
                } else {
                    JZLogUtils.d(getSimpleName(), "创建子表返回");
                    presenter.reLoadData(false);
                    formGroupListAdapter.notifyAllSectionsDataSetChanged();
                }
            }

            //其他表单复制 返回
            else if (requestCode == JZActivityRequestCode.REQUEST_CHOOSE_A_FORM && resultCode == Activity.RESULT_OK) {

                JZLogUtils.d(getSimpleName(), "从其他表复制回调");
                // The chosen instance id goes to refreshDataWithFormInstanceId, and the list,
                // which the choose flow may have hidden, is shown again.
                String instanceId = data.getStringExtra("instanceId");
                presenter.refreshDataWithFormInstanceId(instanceId);
                formRecyclerView.setVisibility(View.VISIBLE);

            }

            //工作流表单 打开表单列表选择的回调
            else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_A_FORM_LIST && resultCode == Activity.RESULT_OK) {

                JZLogUtils.d(getSimpleName(), "打开表单列表选择的回调");
                // The presenter loads the template on the first pick and only refreshes data on
                // later picks; in a workflow the prompt switches to the re-choose text and a
                // JZWorkFlowSelectForm notification with the template id is posted on the default
                // EventBus.
                String instanceId = data.getStringExtra("instanceId");
                presenter.setInstanceId(instanceId);
                if (!presenter.isHasGetFormTemplateDone()) {
                    presenter.initWorkFlowForm(true);
                } else {
                    presenter.refreshDataWithFormInstanceId(instanceId);
                }

                formRecyclerView.setVisibility(View.VISIBLE);
                if (isWorkFlow) {
                    chooseForm.setText(String.format(getString(R.string.alertReChooseObj), presenter.getObjTplName()));
                    EventBus.getDefault().post(new JZNotification("JZWorkFlowSelectForm", presenter.getFormTplId(), null));
                }


            }
            //从报表选择 回调
            else if (requestCode == JZActivityRequestCode.PICK_DATAF_ROME_REPORT) {
                // This branch does not check resultCode; rows come from the static tempFolderData,
                // copied and then cleared, and isCover defaults to false when absent.
                JZLogUtils.d(getSimpleName(), "从报表选择回填的回调");
                if (data == null || data.getExtras() == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                String reportTplId = bundle.getString("reportTplId");
                boolean isCover = bundle.getBoolean("isCover", false);

                ArrayList<JZReportLineModel> reportLineModels = new ArrayList<>();
                if (GlobalVariable.tempFolderData != null) {
                    reportLineModels.addAll(GlobalVariable.tempFolderData);
                    GlobalVariable.tempFolderData = null;
                }
                presenter.fillReportDataToListFiled(reportLineModels, reportTplId, isCover);
            }


            //从报表回填 回调
            else if (requestCode == JZActivityRequestCode.REQUEST_PICK_DATA_FROM_REPORT && resultCode == Activity.RESULT_OK) {

                if (data == null) return;

                String sourceEntityFormFieldId = data.getStringExtra("sourceFormFieldId");
                if (TextUtils.isEmpty(sourceEntityFormFieldId)) return;
                if (presenter.getDataProcessor() == null) return;

                // The id is split on underscores; a three-part id is ignored and any other id is
                // looked up whole in the processor's field dictionary, so a_b is looked up as a_b.
                String[] idArray = sourceEntityFormFieldId.split("_");
                ConcurrentHashMap<String, JZFormFieldCellModel> formDic = presenter.getDataProcessor().getFormDicWithFieldId();
                //三段式的字段ID不处理
                if (idArray.length == 3) {

                } else {
                    JZFormFieldCellModel fieldCellModel = formDic.get(sourceEntityFormFieldId);
                    if (fieldCellModel == null)
                        return;
                    if (GlobalVariable.tempFolderData == null)
                        return;
                    // When several configs are named LinkToReport the last one wins, since the
                    // loop does not break.
                    AdvanceFunctionConfig config = null;
                    for (AdvanceFunctionConfig tempConfig : fieldCellModel.getAdvanceFunctionConfigList()) {
                        if ("LinkToReport".equals(tempConfig.getFuncName()))
                            config = tempConfig;
                    }
                    if (config == null)
                        return;
                    String singleColumnId = config.getSingleColumnId();

                    // 以逗号拼接所选报表行中该列的值
                    StringBuilder sb = new StringBuilder();
                    // Joins the chosen column across all report rows, turning null cells into
                    // empty strings, so rows holding A, null and C give A,,C; tempFolderData is
                    // left in place here.
                    for (JZReportLineModel model : GlobalVariable.tempFolderData) {
                        Object obj = model.getValueForColumnIdDic().get(singleColumnId);
                        sb.append(obj == null ? "" : obj.toString());

                        int index = GlobalVariable.tempFolderData.indexOf(model);
                        if (index != (GlobalVariable.tempFolderData.size() - 1)) {
                            sb.append(",");
                        }
                    }

                    fieldCellModel.setValue(sb.toString());
                }

            }
        }
    }

    /**
     * Opens SubFormActivity in scan-input mode under REQUEST_CREATE_SUB_FORM, so its result goes
     * through the create-subform branch.
     */
    private void scanInput() {


        Bundle bundle = new Bundle();
        bundle.putBoolean("isScanInput", true);

        Intent intent = new Intent(getContext(), SubFormActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_CREATE_SUB_FORM);
    }


    @Override
    public void setFocus(boolean isFocus) {

    }

    /**
     * Releases the presenter and clears the static processor slot read at the start of initData,
     * so a later form does not pick up this one's processor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        GlobalVariable.tempJZFormDataProcessor = null;
    }


    /**
     * When the presenter reports modifications the user must confirm before leaving, and cancel
     * keeps the form open; both paths finish the whole host activity.
     */
    public void onBackPressed() {
        if (presenter.isModify()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind)
                    .setMessage(R.string.alertSaveChanges)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    });
            builder.show();
            return;
        }
        getActivity().finish();
    }

    /**
     * The title is alertChooseObj filled with the template's international name, so the processor
     * and its template model must already be loaded.
     */
    private void openFormListAndChooseInstance() {

        Intent intent = new Intent(getContext(), FormListActivity.class);
        String formListTitle = getString(R.string.alertChooseObj, presenter.getDataProcessor().getTemplateModel().getInternationalName());
        intent.putExtra("formListTitle", formListTitle);
        intent.putExtra("isForChoose", true);
        intent.putExtra("formTplId", presenter.getFormTplId());

        Map defaultQuery = new HashMap();
        defaultQuery.put("Id", "status");
        defaultQuery.put("Value1", "1");
        defaultQuery.put("Value2", "");
        List<Map> mapList = new ArrayList<>();
        mapList.add(defaultQuery);
        intent.putExtra("defaultQueryKey", (Serializable) mapList);
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_CHOOSE_A_FORM);
    }


    /**
     * Attachments open only for a created form and a selectedPos above 0; the field is passed
     * through the static fatherFieldModel and the activity starts without a result. Otherwise a
     * tip dialog shows file_cell_tip_cannot_open for a position of 0 or less, or
     * file_cell_tip_cannot_upload when the form is not yet created.
     */
    @Override
    public void onFileCellClick(JZFormFieldCellModel fieldCellModel, int selectedPos) {
        if (presenter.isCreated()) {
            if (selectedPos > 0) {
                GlobalVariable.fatherFieldModel = fieldCellModel;
                Intent intent = new Intent(getContext(), AttachmentsListActivity.class);
                intent.putExtra("isEnable", fieldCellModel.isEnable());
                startActivity(intent);
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                builder.setTitle(R.string.tip)
                        .setMessage(R.string.file_cell_tip_cannot_open)
                        .setPositiveButton(R.string.sure, null);
                builder.show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
            builder.setTitle(R.string.tip)
                    .setMessage(R.string.file_cell_tip_cannot_upload)
                    .setPositiveButton(R.string.sure, null);
            builder.show();
        }
    }

    /**
     * Swaps the native list for a web page: hides the list and the more item, enables JavaScript
     * and registers a FormWebViewJsInterface under MOBILE with the form instance id, workflow
     * instance id, presenter and workflow flag. The interface is added before loadUrl so the
     * loaded page can see it.
     */
    @Override
    public void loadWebView(String url) {
        formListLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_more_menu);
        if (item != null) {
            item.setVisible(false);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        myJavaScriptInterface = new FormWebViewJsInterface(this, webView, presenter.getFormInstanceId(), wfInstanceId, presenter, isWorkFlow);
        webView.addJavascriptInterface(myJavaScriptInterface, "MOBILE");

        //设置自适应屏幕，两者合用
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(false);  //不使用内置的缩放控件
        webSettings.setUseWideViewPort(true);     //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.loadUrl(url);
        Log.d("uaString", "ua string: " + webView.getSettings().getUserAgentString());
    }

    /**
     * Passes the presenter's save result to the page's JavaScript bridge, if one exists.
     */
    @Override
    public void refreshWebViewData(String saveFormResult) {
        if (myJavaScriptInterface != null) {
            myJavaScriptInterface.setSaveFormResult(saveFormResult);
        }

    }

    /**
     * Raw map from the workflow host; it is read only in initData's workflow branch, so it must be
     * set before the view is created to take effect.
     */
    private Map formDataFromWF;

    public void setFormDataFromWF(Map formDataFromWF) {
        this.formDataFromWF = formDataFromWF;
    }
}

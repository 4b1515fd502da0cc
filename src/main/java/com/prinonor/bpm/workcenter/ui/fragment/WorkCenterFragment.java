/*
 * Builds the work center tab: a header with the current user's name, position, tenant and avatar,
 * above a grouped list of entries loaded by WorkCenterPresenter. When showStaticItems is true, the
 * adapter is told to include its fixed entries and the decoration draws two group headers;
 * otherwise it draws one. The menu is requested once when the tab first becomes visible and again
 * on pull-to-refresh, while each resume refreshes the to-do count and the header. Tapping a fixed
 * entry opens its screen by id. Tapping a menu item routes by its object type to a form list, a
 * report, a web page, a workflow list, a sign-in screen or a submenu.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.itemDecoration.GroupItem;
import com.prinonor.bpm.customViews.itemDecoration.GroupItemDecoration;
import com.prinonor.bpm.functionNavigation.dataModels.ConfigData;
import com.prinonor.bpm.functionNavigation.dataModels.ExtendConfigModel;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormListFragment;
import com.prinonor.bpm.functionNavigation.fragment.JZSubMenuFragment;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;
import com.prinonor.bpm.personalCenter.ui.activity.ChangePositionActivity;
import com.prinonor.bpm.signIn.ui.SignInActivity;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.ui.SelectDefaultTenantActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.adapter.WorkCenterAdapter;
import com.prinonor.bpm.workcenter.model.WorkCenterDataModel;
import com.prinonor.bpm.workcenter.presenter.WorkCenterPresenter;
import com.prinonor.bpm.workcenter.ui.DataBoardActivity;
import com.prinonor.bpm.workcenter.ui.ProjectAssistantActivity;
import com.prinonor.bpm.workcenter.ui.TaskCategoryListActivity;
import com.prinonor.bpm.workcenter.ui.ToDoListActivity;
import com.prinonor.bpm.workcenter.ui.view.WorkCenterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkCenterFragment extends BaseFragment implements WorkCenterView, View.OnClickListener {
    private WorkCenterPresenter presenter;
    private TextView titleTv;
    private ImageView headImageView;
    private TextView tenantNameTv;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView currentPosition;
    private CustomProgressLayout progressLayout;
    private WorkCenterAdapter adapter;
    /**
     * Cleared in initView only when the base URL's host equals the literal compared there; it
     * decides both what the adapter shows and how many group headers are drawn.
     */
    private boolean showStaticItems = true;
    /**
     * Set once the menu has been requested on first visibility, so later visibility changes do not
     * reload it.
     */
    private boolean isFirstVisible;

    @Override
    public void initView(View view) {
        super.initView(view);
        titleTv = view.findViewById(R.id.titleTv);
        headImageView = view.findViewById(R.id.head_image_view);
        tenantNameTv = view.findViewById(R.id.tenant_name_tv);
        recyclerView = view.findViewById(R.id.recycle_view);
        currentPosition = view.findViewById(R.id.current_position);
        progressLayout = view.findViewById(R.id.progressLayout);
        currentPosition.setOnClickListener(this);
        view.findViewById(R.id.changeTenantLayout).setOnClickListener(this);
        adapter = new WorkCenterAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Inflated without a parent and handed to the decoration, which fills in its textView
        // child through buildGroupView.
        View groupHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.work_center_list__header, null);
        recyclerView.addItemDecoration(new GroupItemDecoration(getActivity(), groupHeaderView, new
                GroupItemDecoration.DecorationCallback() {
                    @Override
                    public void setGroup(List<GroupItem> list) {
                        // The field is read each time the decoration asks for groups, so the value
                        // set further down in initView applies to calls made after that point.
                        // With static items there are two groups, numbered 0 and 1; without them,
                        // the single remaining group takes number 0.
                        if (showStaticItems) {
                            GroupItem todoGrouItem = new GroupItem(0);
                            todoGrouItem.setData("name", "日常工作");
                            list.add(todoGrouItem);
                            GroupItem groupItem = new GroupItem(1);
                            groupItem.setData("name", "业务管理");
                            list.add(groupItem);
                        } else {
                            GroupItem groupItem = new GroupItem(0);
                            groupItem.setData("name", "业务管理");
                            list.add(groupItem);
                        }
                    }

                    @Override
                    public void buildGroupView(View view, GroupItem groupItem) {
                        TextView title = view.findViewById(R.id.textView);
                        Object name = groupItem.getData("name");
                        // A group without a name shows an empty title rather than the text null.
                        title.setText(name == null ? "" : name.toString());
                    }
                }));
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // A parse failure is only logged and leaves showStaticItems at true; a URL with no host
        // also gives true, since the literal never equals null.
        try {
            Uri uri = Uri.parse(JZNetContacts.getBaseUrl());
            String host = uri.getHost();
            showStaticItems = !"portal.example".equals(host);
        } catch (Exception e) {
            JZLogUtils.e("WOrkCenterFragment", "域名解析失败", e);
        }
        adapter.setShowStaticItems(showStaticItems);
    }

    @Override
    protected void initData(View view) {
        presenter = new WorkCenterPresenter();
        presenter.init(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads with false, while the first load in setUserVisibleHint
                // passes true; hideLoading then ends the refresh animation.
                presenter.getSystemMenu(false);
            }
        });
        adapter.setOnItemClickListener(new WorkCenterAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(WorkCenterDataModel data) {
                // Item type 1 marks the fixed entries, told apart by ids 0 to 3, and any other id
                // does nothing. Every other item carries its menu model in extra, which must be a
                // JZFunctionMenuCellModel for the cast below.
                if (data.getItemType() == 1) {
                    switch (data.getId()) {
                        case 0://待办
                            Intent intent = new Intent(getContext(), ToDoListActivity.class);
                            startActivity(intent);
                            break;
                        case 1: //数据看板
                            intent = new Intent(getContext(), DataBoardActivity.class);
                            startActivity(intent);
                            break;
                        case 2: //任务中心
                            intent = new Intent(getContext(), TaskCategoryListActivity.class);
                            startActivity(intent);
                            break;
                        case 3://项目助手
                            intent = new Intent(getContext(), ProjectAssistantActivity.class);
                            startActivity(intent);
                            break;
                    }
                } else {
                    JZFunctionMenuCellModel menuCellModel = (JZFunctionMenuCellModel) data.getExtra();
                    onMenuClick(menuCellModel);
                }
            }
        });
    }

    @Override
    public void getSystemMenuCompleted(List<WorkCenterDataModel> dataList) {
        // Swaps in the whole list and redraws every row.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String msg) {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
        // Also ends a running pull-to-refresh, so one callback closes both kinds of loading
        // indicator.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_center;
    }

    @Override
    public void refreshTodoCount(int newTodoCount) {
        // Ignored while the adapter does not exist yet. Position 0 is notified with a non-empty
        // payload list, so the adapter can update only the count instead of fully rebinding the
        // row.
        if (adapter != null) {
            adapter.refreshTodoCount(newTodoCount);
            List<Integer> payloads = new ArrayList<>();
            payloads.add(0);
            adapter.notifyItemChanged(0, payloads);
        }
    }

    private void onMenuClick(JZFunctionMenuCellModel item) {
        // A null model, such as an item whose extra was null, is ignored.
        if (item == null) return;
        // Only a leaf with no child list opens directly; anything else, including a leaf whose
        // child list is non-null even if empty, goes to the submenu branch at the end.
        if (item.isLeaf() && item.getChildren() == null) {
            // A leaf without a URL opens nothing, whatever its object type.
            if (item.getUrl() == null) {
                return;
            }
            switch (item.getObjType()) {
                // Object type 1 opens a form list in this screen's container, with the menu text
                // as title and the URL as the form template id.
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("formListTitle", item.getInternationalText());
                    bundle.putString("formTplId", item.getUrl());
                    String extendConfig = item.getExtendConfig();
                    if (!TextUtils.isEmpty(extendConfig)) {
                        try {
                            JSONArray jsonArray = new JSONArray(extendConfig);
                            int length = jsonArray.length();
                            // Only the first array entry with EnableScanning true is used. Its
                            // scanning type (0 when missing) and two template ids (empty strings
                            // when missing) go into the bundle, and the loop stops. Bad JSON is
                            // logged and the list opens with no scanning keys, because the
                            // exception can only come before any key is put.
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                boolean enableScanning = jsonObject.optBoolean("EnableScanning", false);
                                if (!enableScanning) {
                                    continue;
                                }
                                int scanningType = jsonObject.optInt("ScanningType");
                                String scanningFormTplId = jsonObject.optString("ScanningFormTplId");
                                String scanningReportTplId = jsonObject.optString("ScanningReportTplId");
                                bundle.putBoolean("enableExtendScanning", true);
                                bundle.putInt("extendScanningType", scanningType);
                                bundle.putString("extendScanningFormTplId", scanningFormTplId);
                                bundle.putString("extendScanningReportTplId", scanningReportTplId);
                                break;
                            }
                        } catch (JSONException e) {
                            JZLogUtils.e("WorkCenterFragment", "解析菜单扩展字段失败", e);
                        }
                    }
                    FormListFragment formListFragment = new FormListFragment();
                    formListFragment.setArguments(bundle);
                    pushFragment(R.id.container, formListFragment);
                    break;
                // Object type 3 opens ReportActivity as a new activity. Every Q is removed from
                // the URL to form the report template id, so Q12Q becomes 12; if the URL is empty,
                // nothing is launched.
                case 3:
                    bundle = new Bundle();
                    String reportTplId = item.getUrl();
                    if (!TextUtils.isEmpty(reportTplId)) {
                        reportTplId = reportTplId.replace("Q", "");
                        bundle.putString("default_title", item.getInternationalText());
                        bundle.putString("reportTplId", reportTplId);
                        // Scanning and picking data are turned on, and multi-select off, only for
                        // the one template id compared here; for any other id the first two are
                        // false and isMultiSelector stays unset.
                        bundle.putBoolean("enableScanning", "5d8d2343-524a-4e07-ab2a-2fe8a4f57e5d".equals(reportTplId));
                        bundle.putBoolean("isPickDataFromReport", "5d8d2343-524a-4e07-ab2a-2fe8a4f57e5d".equals(reportTplId));
                        if ("5d8d2343-524a-4e07-ab2a-2fe8a4f57e5d".equals(reportTplId)) {
                            bundle.putBoolean("isMultiSelector", false);
                        }
                        bundle.putString("menuId", item.getId());
                        extendConfig = item.getExtendConfig();
                        // Same first-enabled-entry scan of the extend config as for forms, with
                        // the same defaults and the same handling of bad JSON.
                        if (!TextUtils.isEmpty(extendConfig)) {
                            try {
                                JSONArray jsonArray = new JSONArray(extendConfig);
                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    boolean enableScanning = jsonObject.optBoolean("EnableScanning", false);
                                    if (enableScanning) {
                                        int scanningType = jsonObject.optInt("ScanningType");
                                        String scanningFormTplId = jsonObject.optString("ScanningFormTplId");
                                        String scanningReportTplId = jsonObject.optString("ScanningReportTplId");
                                        bundle.putBoolean("enableExtendScanning", true);
                                        bundle.putInt("extendScanningType", scanningType);
                                        bundle.putString("extendScanningFormTplId", scanningFormTplId);
                                        bundle.putString("extendScanningReportTplId", scanningReportTplId);
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                JZLogUtils.e("WorkCenterFragment", "解析菜单扩展字段失败", e);
                            }
                        }
                        // 这里把实体创建和删除开放出来
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        // Set for every report, whatever its template.
                        bundle.putBoolean("enableCreateAndDelete", true);
                        bundle.putInt("createObjType", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                // Object type 2 opens the URL in the app's web activity, titled with the menu
                // text, or with the net_info string when that text is null.
                case 2:
                    if (item.getUrl() == null) {
                        return;
                    }
                    String title = item.getInternationalText() == null ? getString(R.string.net_info) : item.getInternationalText();
                    startActivity(JZWebActivity.getCallingIntent(getContext(), item.getUrl(), title));
                    break;
                // Object type 4 opens a workflow list in the container, with the URL as the
                // workflow template id.
                case 4: {
                    bundle = new Bundle();
                    bundle.putString("menuId", item.getId());
                    bundle.putString("title", item.getInternationalText());
                    bundle.putString("WFTplId", item.getUrl());
                    extendConfig = item.getExtendConfig();
                    if (!TextUtils.isEmpty(extendConfig)) {
                        try {
                            Type listType = new TypeToken<List<ExtendConfigModel>>() {
                            }.getType();
                            // The extend config is read as a list of ExtendConfigModel. Only the
                            // first model's WFVersion is used, and only when present; otherwise
                            // the key is left out. Malformed JSON is logged and the list opens
                            // without it.
                            List<ExtendConfigModel> configModels = JZCommonUtil.getGson().fromJson(extendConfig, listType);
                            if (configModels != null && configModels.size() > 0) {
                                Long wfVersion = configModels.get(0).getWFVersion();
                                if (wfVersion != null) {
                                    bundle.putLong("WFVersion", wfVersion);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            JZLogUtils.e("WorkCenterFragment", "解析菜单扩展字段失败", e);
                        }
                    }
                    WorkFlowListFragment workFlowListFragment = new WorkFlowListFragment();
                    workFlowListFragment.setArguments(bundle);
                    pushFragment(R.id.container, workFlowListFragment);
                    break;
                }
                case 99: {
                    // Object type 99 keeps a JSON config in the URL field; only a config whose
                    // name equals the literal below opens the sign-in screen, and any other name
                    // or a null parse result does nothing.
                    String configData = item.getUrl();
                    if (!TextUtils.isEmpty(configData)) {
                        Gson gson = JZCommonUtil.getGson();
                        ConfigData config = gson.fromJson(configData, ConfigData.class);
                        String configName = config == null ? "" : config.getConfigName();
                        if ("签到功能配置v2".equals(configName)) {
                            Intent intent = new Intent(getActivity(), SignInActivity.class);
                            intent.putExtra("signStyle", "功能菜单");
                            startActivity(intent);
                        }
                    }
                    break;
                }
                case 109: {
                    // Object type 109 keeps an id in the URL field and passes it to the sign-in
                    // screen as Id.
                    String id = item.getUrl();
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("signStyle", "功能菜单");
                        intent.putExtra("Id", id);
                        startActivity(intent);
                    }
                    break;
                }
                // Other object types are ignored.
                default:
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            // The whole model goes into the bundle as a Serializable for the submenu fragment.
            bundle.putSerializable("subMenu", item);
            JZSubMenuFragment subMenuFragment = new JZSubMenuFragment();
            subMenuFragment.setArguments(bundle);
            pushFragment(R.id.container, subMenuFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a position or tenant change made in another screen shows when
        // the user returns, and the to-do count is fetched again.
        presenter.refreshTodoCount();
        titleTv.setText(JZNetContacts.getCurrentUser().getUserRealName());
        currentPosition.setText(JZNetContacts.getCurrentUser().getCurrentPositionName());
        tenantNameTv.setText(JZNetContacts.getCurrentUser().getTenantRealName());
        ImageBean headImage = JZNetContacts.getCurrentUser().getHeadImage();
        // Uses the head image's Bmiddle URL when there is one; otherwise it falls back to the
        // default avatar drawable converted to a URI string, so the view is always set.
        if (headImage != null && !TextUtils.isEmpty(headImage.getBmiddle())) {
            ImageLoaderController.showImageAsCircle(headImageView, Uri.parse(headImage.getBmiddle()));
        } else {
            ImageLoaderController.showImageAsCircle(headImageView, Uri.parse(JZCommonUtil.drawable2UriString(getContext(), R.drawable.ic_default_avatar)));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Requests the menu only on the first visible hint that arrives after initData has created
        // the presenter. A hint before that is skipped without setting the flag, so a later hint
        // still triggers the load.
        if (isVisibleToUser && !isFirstVisible && presenter != null) {
            isFirstVisible = true;
            presenter.getSystemMenu(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // With the presenter set to null, the null check in setUserVisibleHint stops any menu
            // load after destruction.
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_position: {
                Intent intent = new Intent(getContext(), ChangePositionActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.changeTenantLayout: {
                // Tenant switching is offered only outside experience mode and when the platform
                // config allows it; otherwise the tap does nothing.
                if (!JZNetContacts.isExperienceMode() && !PlatformConfigManager.getInstance().disableTenantSwitch) {
                    Intent intent = new Intent(getActivity(), SelectDefaultTenantActivity.class);
                    // Started from the host activity, so the result goes to the activity's
                    // onActivityResult rather than to this fragment.
                    getActivity().startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SELECT_DEFAULT_TENANT);
                }
                break;
            }
        }
    }
}

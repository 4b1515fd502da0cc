/*
 * Shows one level of a menu tree and routes taps on its entries. initData(View) reads the node
 * stored under "subMenu", puts its text in the toolbar, and fills the list with its converted
 * children, or shows the empty view when the node is a leaf. A tapped child that is not a leaf is
 * pushed as a new instance of this fragment under the same argument key, so deeper levels repeat
 * the same path. A leaf is dispatched on getObjType() to a form list, report, workflow list, web
 * page or sign-in screen, with extras taken from its url and its extendConfig JSON.
 */
package com.prinonor.bpm.functionNavigation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.adapter.SubMenuAdapter;
import com.prinonor.bpm.functionNavigation.dataModels.ExtendConfigModel;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormListFragment;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;
import com.prinonor.bpm.signIn.ui.SignInActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JZSubMenuFragment extends BaseFragment {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sub_menu_list_rv)
    RecyclerView subMenuListRv;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * The node this page displays; case 4 also reads it through this.menuCellModel, separately
     * from the tapped child passed into initLeafData.
     */
    private JZFunctionMenuCellModel menuCellModel;
    String title;
    private SubMenuAdapter adapter;
    /**
     * Raw list of the child nodes; adapter positions index into it, and initLeafData casts entries
     * back to JZFunctionMenuCellModel.
     */
    private ArrayList dataSourceArray;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_menu;
    }

    @Override
    protected void initData(View rootView) {
        // The loading indicator stays up only while the synchronous setup below runs, since
        // hideLoading follows it in the same call.
        showLoading("加载中");
        initToolbar();

        // The key "subMenu" matches the one written in initLeafData, so a child level receives its
        // node the same way.
        menuCellModel = (JZFunctionMenuCellModel) getArguments().getSerializable("subMenu");
        dataSourceArray = new ArrayList();
        subMenuListRv = (RecyclerView) rootView.findViewById(R.id.sub_menu_list_rv);

        subMenuListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        initData();
        hideLoading();
    }

    /**
     * Leaf nodes get only the empty view and no adapter. Otherwise the list is cleared and
     * refilled from getChildren() converted by JZDataService, so a repeat call does not stack
     * duplicates.
     */
    private void initData() {
        if (menuCellModel != null) {
            title = menuCellModel.getInternationalText();
            titleTv.setText(title);
            JZLogUtils.d(getSimpleName(), "进入菜单 --------> " + title);
            if (menuCellModel.isLeaf()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                dataSourceArray.clear();
                ArrayList list = (ArrayList) menuCellModel.getChildren();
                List childList = JZDataService.getMenuListDataWithArray(list);
                dataSourceArray.addAll(childList);
                // The adapter is built once with dataSourceArray; later calls only notify it that
                // the list was refilled.
                if (adapter == null) {
                    adapter = new SubMenuAdapter(getContext(), dataSourceArray);
                    subMenuListRv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                adapter.setOnItemClickListener(new SubMenuAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, int position) {
                        // Passes the tapped child itself together with its position, which the
                        // non-leaf branch reuses to fetch the same entry.
                        initLeafData((JZFunctionMenuCellModel) dataSourceArray.get(position), position);
                    }
                });
            }
        }
    }

    /**
     * Branches first on isLeaf(): a leaf opens a destination chosen by its object type, and a
     * non-leaf entry opens another submenu level.
     */
    private void initLeafData(JZFunctionMenuCellModel menuCellModel, int position) {
        if (menuCellModel.isLeaf()) {
            switch (menuCellModel.getObjType()) {
                case 1: {//表单列表
                    Bundle bundle = new Bundle();
                    bundle.putString("formListTitle", menuCellModel.getInternationalText());
                    // For form lists the node's url carries the form template id.
                    bundle.putString("formTplId", menuCellModel.getUrl());
                    String extendConfig = menuCellModel.getExtendConfig();
                    if (!TextUtils.isEmpty(extendConfig)) {
                        try {
                            // extendConfig is read as a JSON array of objects; an entry without
                            // EnableScanning, or with it false, is skipped.
                            JSONArray jsonArray = new JSONArray(extendConfig);
                            int len = jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                boolean extendEnableScanning = jsonObject.optBoolean("EnableScanning", false);
                                if (extendEnableScanning) {
                                    // Missing keys default through optInt and optString to 0 and
                                    // an empty string.
                                    int extendScanningType = jsonObject.optInt("ScanningType");
                                    String extendScanningFormTplId = jsonObject.optString("ScanningFormTplId");
                                    String extendScanningReportTplId = jsonObject.optString("ScanningReportTplId");
                                    bundle.putBoolean("enableExtendScanning", true);
                                    bundle.putInt("extendScanningType", extendScanningType);
                                    bundle.putString("extendScanningFormTplId", extendScanningFormTplId);
                                    bundle.putString("extendScanningReportTplId", extendScanningReportTplId);
                                    // Only the first entry with scanning enabled is copied; later
                                    // entries are ignored.
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            // On malformed JSON the error is logged, and the form list still opens
                            // with only its title and template id.
                            JZLogUtils.e("WorkCenterFragment", "解析菜单扩展字段失败", e);
                        }
                    }
                    FormListFragment formListFragment = new FormListFragment();
                    formListFragment.setArguments(bundle);
                    // Opens the form list inside R.id.container.
                    pushChildFragment(R.id.container, formListFragment);
                }
                break;
                case 3: {//报表
                    Bundle bundle = new Bundle();
                    String url = menuCellModel.getUrl();
                    // An empty url opens nothing for a report entry.
                    if (!TextUtils.isEmpty(url)) {
                        // Every letter Q is removed, not just a prefix: "Q12" becomes "12" and
                        // "A1Q2" becomes "A12".
                        String fixedReportId = url.replace("Q", "");
                        bundle.putString("default_title", menuCellModel.getInternationalText());
                        bundle.putString("reportTplId", fixedReportId);
                        // Only the one fixed report id turns on scanning and data picking and puts
                        // isMultiSelector false. For any other id both flags are false and
                        // isMultiSelector is not put.
                        bundle.putBoolean("enableScanning", "5d8d2343-524a-4e07-ab2a-2fe8a4f57e5d".equals(fixedReportId));
                        bundle.putBoolean("isPickDataFromReport", "5d8d2343-524a-4e07-ab2a-2fe8a4f57e5d".equals(fixedReportId));
                        if ("5d8d2343-524a-4e07-ab2a-2fe8a4f57e5d".equals(fixedReportId)) {
                            bundle.putBoolean("isMultiSelector", false);
                        }
                        bundle.putString("menuId", menuCellModel.getId());
                        String extendConfig = menuCellModel.getExtendConfig();
                        // Same scanning extraction as the form-list case: the first entry with
                        // EnableScanning true wins, and a parse error is logged while the report
                        // still opens.
                        if (!TextUtils.isEmpty(extendConfig)) {
                            try {
                                JSONArray jsonArray = new JSONArray(extendConfig);
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    boolean extendEnableScanning = jsonObject.optBoolean("EnableScanning", false);
                                    if (extendEnableScanning) {
                                        int extendScanningType = jsonObject.optInt("ScanningType");
                                        String extendScanningFormTplId = jsonObject.optString("ScanningFormTplId");
                                        String extendScanningReportTplId = jsonObject.optString("ScanningReportTplId");
                                        bundle.putBoolean("enableExtendScanning", true);
                                        bundle.putInt("extendScanningType", extendScanningType);
                                        bundle.putString("extendScanningFormTplId", extendScanningFormTplId);
                                        bundle.putString("extendScanningReportTplId", extendScanningReportTplId);
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                JZLogUtils.e("WorkCenterFragment", "解析菜单扩展字段失败", e);
                            }
                        }
                        // Every report opened here allows create and delete, with creation typed
                        // as object type 1.
                        bundle.putBoolean("enableCreateAndDelete", true);
                        bundle.putInt("createObjType", 1);
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
                case 4: {//工作流
                    Bundle bundle = new Bundle();
                    // This first menuId comes from the page's own node. The later put of the same
                    // key replaces it with the tapped child's id, which is what the workflow list
                    // receives.
                    bundle.putString("menuId", this.menuCellModel.getId());
                    bundle.putString("title", menuCellModel.getInternationalText());
                    bundle.putString("WFTplId", menuCellModel.getUrl());
                    bundle.putString("menuId", menuCellModel.getId());
                    String extendConfig = menuCellModel.getExtendConfig();
                    if (!TextUtils.isEmpty(extendConfig)) {
                        try {
                            // An anonymous TypeToken subclass keeps the generic
                            // List<ExtendConfigModel> type that Gson needs to build typed
                            // elements.
                            Type listType = new TypeToken<List<ExtendConfigModel>>() {
                            }.getType();
                            List<ExtendConfigModel> model = JZCommonUtil.getGson().fromJson(extendConfig, listType);
                            // Only the first element's WFVersion is used, and a null version
                            // leaves the WFVersion extra out.
                            if (model != null && model.size() > 0) {
                                Long wfVersion = model.get(0).getWFVersion();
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
                    pushChildFragment(R.id.container, workFlowListFragment);
                }
                break;
                case 2: {
                    if (menuCellModel.getUrl() != null) {
                        // Falls back to the net_info string when the node has no text; a null url
                        // opens nothing.
                        String title = (menuCellModel.getInternationalText() == null ? getString(R.string.net_info) : menuCellModel.getInternationalText());
                        startActivity(JZWebActivity.getCallingIntent(getContext(), menuCellModel.getUrl(), title));
                    }
                }
                break;
                // Types 99 and 109 open the same sign-in screen and pass the url as the Id extra;
                // an empty url opens nothing.
                case 99: {
                    String url = menuCellModel.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("signStyle", "功能菜单");
                        intent.putExtra("Id", url);
                        startActivity(intent);
                    }
                }
                break;
                case 109: {
                    String url = menuCellModel.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getActivity(), SignInActivity.class);
                        intent.putExtra("signStyle", "功能菜单");
                        intent.putExtra("Id", url);
                        startActivity(intent);
                    }
                }
                // Any other object type on a leaf does nothing.
                default:
                    break;
            }

        } else {
            Bundle bundle = new Bundle();
            // dataSourceArray.get(position) is the same entry that was passed in as menuCellModel,
            // stored as the new page's "subMenu".
            bundle.putSerializable("subMenu", (Serializable) dataSourceArray.get(position));
            JZSubMenuFragment subMenuFragment = new JZSubMenuFragment();
            subMenuFragment.setArguments(bundle);
            pushChildFragment(R.id.container, subMenuFragment);
        }
    }


    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow leaves this level through goBackInCurrentPage.
                goBackInCurrentPage();
            }
        });
    }


    /**
     * Each loading helper does nothing when progressLayout is null.
     */
    private void showLoading(String message) {
        if (progressLayout != null) {
            progressLayout.show(message);
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

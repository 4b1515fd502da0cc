/*
 * Shows the function navigation menu as a four-column grid and routes a tapped item to a fragment,
 * an activity or a submenu based on the item's type. initData registers with EventBus, sets up the
 * grid and pull-to-refresh, then starts the first load. The same load runs on a swipe with
 * isRefresh true, and on a "userPositionChange" notification with false. Each load shows the
 * progress HUD, replaces dataSourceArray on success, creates or refreshes the adapter, and
 * dismisses the HUD. onResume refreshes the position name and avatar. onDestroy clears the list
 * and adapter and unregisters from EventBus, pairing with the registration in initData.
 */
package com.prinonor.bpm.functionNavigation.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.functionNavigation.adapter.FunctionAdapter;
import com.prinonor.bpm.functionNavigation.dataModels.ConfigData;
import com.prinonor.bpm.functionNavigation.dataModels.JZFunctionMenuCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormListFragment;
import com.prinonor.bpm.functionNavigation.organizationStructure.ui.fragment.OrganizationFragment;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;
import com.prinonor.bpm.personalCenter.ui.activity.ChangePositionActivity;
import com.prinonor.bpm.signIn.ui.SignInActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JZMainMenuFragment extends BaseFragment {

    /**
     * Created on the first load callback, whether or not the load succeeded, and reused after that
     * with setData plus notifyDataSetChanged.
     */
    private FunctionAdapter functionAdapter;
    /**
     * Starts as an empty list and is replaced whole by each successful load; a failed load keeps
     * the previous list.
     */
    private ArrayList<JZFunctionMenuCellModel> dataSourceArray;
    @BindView(R.id.function_refresh_spl)
    SwipeRefreshLayout functionRefreshSpl;
    @BindView(R.id.function_rv)
    RecyclerView functionRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.iv_position)
    ImageView iv_position;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.rl_position)
    RelativeLayout rl_position;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_function;
    }

    @Override
    protected void initData(View rootView) {
        EventBus.getDefault().register(this);
        titleTv.setText(R.string.function_nav);
        // Four columns, so for example ten menu items lay out as rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        functionRv.setLayoutManager(gridLayoutManager);
        functionRv.setItemAnimator(new DefaultItemAnimator());
        initData();
        rl_position.setVisibility(View.VISIBLE);
        rl_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChangePositionActivity.class));
            }
        });


    }

    private void initData() {
        dataSourceArray = new ArrayList<>();
        if (functionRefreshSpl != null) {
            functionRefreshSpl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe gesture's spinner stays on until the load callback turns it off.
                    functionRefreshSpl.setRefreshing(true);
                    getSystemMenuForRefresh(true);
                }
            });
        }
        getSystemMenuForRefresh(false);
    }

    /**
     * isRefresh is passed on to JZDataService unchanged. The HUD reuses a single dialog, so
     * overlapping loads update one dialog rather than stacking new ones.
     */
    public void getSystemMenuForRefresh(boolean isRefresh) {
        JZProgressHUD.hudExecutingWithMessage(getActivity(), "加载中...");

        JZDataService.getInstanse(getContext()).getSystemMenuForRefresh(isRefresh, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object result, boolean success, final JZDataService.GetDoneBlockExecutedBlock executedBlock) {

                // A failed first load leaves the empty list from initData, so the adapter is still
                // created and shows no items.
                if (success) {
                    dataSourceArray = (ArrayList<JZFunctionMenuCellModel>) result;
                }

                // functionRv is nulled when the views are unbound, so a callback that arrives
                // after that only closes the HUD.
                if (functionRv == null) {
                    JZProgressHUD.hudDismiss();
                    return;
                }
                if (functionAdapter == null) {
                    functionAdapter = new FunctionAdapter(getContext());
                    functionAdapter.setData(dataSourceArray);
                    // The listener reads the dataSourceArray field at click time, so after a
                    // reload a position indexes the newest list rather than the one passed to
                    // setData here.
                    functionAdapter.setOnItemClickListener(new FunctionAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            JZFunctionMenuCellModel menuCellModel = dataSourceArray.get(position);
                            onMenuClick(menuCellModel);
                        }
                    });
                    functionRv.setAdapter(functionAdapter);
                } else {
                    functionAdapter.setData(dataSourceArray);
                    functionAdapter.notifyDataSetChanged();
                }

                // functionRefreshSpl is null after onDestroy, which skips this step for late
                // callbacks.
                if (functionRefreshSpl != null) {
                    functionRefreshSpl.setRefreshing(false);
                }
                // Reached on both success and failure, so the HUD opened in
                // getSystemMenuForRefresh is always closed unless the views are gone (handled
                // above).
                JZProgressHUD.hudDismiss();

            }
        });


    }

    /**
     * A leaf item with no children triggers an action chosen by objType; any other item opens as a
     * submenu. A leaf with a null url returns here, even for types 15 and 16 whose actions never
     * read the url. Types not listed in the switch do nothing.
     */
    private void onMenuClick(JZFunctionMenuCellModel menuCellModel) {

        if (menuCellModel == null) {
            return;
        }

        if (menuCellModel.isLeaf() && menuCellModel.getChildren() == null) {
            if (menuCellModel.getUrl() == null) {

                return;
            }
            switch (menuCellModel.getObjType()) {
                case 1://表单列表
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("formListTitle", menuCellModel.getInternationalText());
                    bundle.putString("formTplId", menuCellModel.getUrl());
                    FormListFragment formListFragment = new FormListFragment();
                    formListFragment.setArguments(bundle);
                    pushFragment(R.id.container, formListFragment);
                }
                break;
                case 2://网页
                {
                    if (menuCellModel.getUrl() == null) {
                        return;
                    }
                    // When the item has no international text, the generic network-info string is
                    // used as the page title.
                    String title = menuCellModel.getInternationalText() == null ? getString(R.string.net_info) : menuCellModel.getInternationalText();
                    startActivity(JZWebActivity.getCallingIntent(getContext(), menuCellModel.getUrl(), title));
                }
                break;
                case 3://查询
                {
                    // 去掉地址中的 Q 得到报表模板 id
                    String reportTplId = menuCellModel.getUrl().replace("Q", "");
                    // For example, a url of "Q42" gives reportTplId "42"; replace removes every Q,
                    // not only a leading one.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", menuCellModel.getInternationalText());
                    bundle.putString("reportTplId", reportTplId);
                    bundle.putBoolean("enableCreateAndDelete", true);
                    bundle.putInt("createObjType", 1);
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
                case 4://流程列表
                {

                    Bundle bundle = new Bundle();
                    bundle.putString("title", menuCellModel.getInternationalText());
                    bundle.putString("WFTplId", menuCellModel.getUrl());
                    WorkFlowListFragment requestListFragment = new WorkFlowListFragment();
                    requestListFragment.setArguments(bundle);
                    pushFragment(R.id.container, requestListFragment);
                }
                break;
                //组织架构
                case 15:
                {
                    Bundle bundle = new Bundle();
                    // Cases 15 and 16 differ only in showType, 0 here and 1 below.
                    bundle.putInt("editMode", -1);
                    bundle.putInt("showType", 0);
                    OrganizationFragment organizationFragment = new OrganizationFragment();
                    organizationFragment.setArguments(bundle);
                    pushFragment(R.id.container, organizationFragment);

                }
                break;
                case 16:
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("editMode", -1);
                    bundle.putInt("showType", 1);
                    OrganizationFragment organizationFragment = new OrganizationFragment();
                    organizationFragment.setArguments(bundle);
                    pushFragment(R.id.container, organizationFragment);
                }
                break;
                case 99:
                {
                    String url = menuCellModel.getUrl();

                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // For type 99 the url holds JSON for ConfigData. Gson throws on malformed
                    // JSON, and nothing here catches it.
                    ConfigData configData = JZCommonUtil.getGson().fromJson(url, ConfigData.class);
                    String teg = "";
                    if (configData != null) {
                        teg = configData.getConfigName();
                    }
                    // Only this exact config name opens SignInActivity; any other name, or a null
                    // configData, does nothing.
                    if ("签到功能配置v2".equals(teg)) {
                        startActivity(new Intent(getActivity(), SignInActivity.class));
                    }

                }
                break;
                case 109:
                {
                    String url = menuCellModel.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // For type 109 the url string itself is passed to SignInActivity as the "Id"
                    // extra.
                    Intent intent = new Intent(getActivity(),
                            SignInActivity.class);
                    intent.putExtra("Id", url);
                    startActivity(intent);

                }
                break;
            }

        } else {
            // The whole model is passed as a Serializable under "subMenu", so JZSubMenuFragment
            // receives the item along with its children.
            Bundle bundle = new Bundle();
            bundle.putSerializable("subMenu", menuCellModel);
            JZSubMenuFragment subMenuFragment = new JZSubMenuFragment();
            subMenuFragment.setArguments(bundle);
            pushFragment(R.id.container, subMenuFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * The refresh view is nulled so that a load finishing after destruction skips setRefreshing.
     * The adapter is also told to release its data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        functionRefreshSpl = null;
        if (dataSourceArray != null) {
            for (JZFunctionMenuCellModel model : dataSourceArray) {
            }
            dataSourceArray.clear();
            dataSourceArray = null;
        }
        if (functionAdapter != null) {
            functionAdapter.setNull();
            functionAdapter = null;
        }
        Log.i("TAG", "JZMainMenuFragment onDestroy");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread. Only "userPositionChange" causes a reload and other names are
     * ignored. A null name throws NullPointerException in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notice) {
        String noticeName = notice.getName();
        switch (noticeName) {
            case "userPositionChange":
                getSystemMenuForRefresh(false);
                break;
        }

    }

    /**
     * Runs on every resume, so coming back from ChangePositionActivity shows the new position
     * name.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_position.setText(JZNetContacts.getCurrentUser().getCurrentPositionName());
        try {


            // An empty avatar URL falls back to a bundled portrait: male when gender is "male" or
            // "男", female for any other value, including null. Any exception, such as a missing
            // head image, is logged and leaves the current image in place.
            String url = JZNetContacts.getCurrentUser().getHeadImage().getBmiddle();
            if (TextUtils.isEmpty(url)) {
                if ("male".equals(JZNetContacts.getCurrentUser().getGender()) || "男".equals(JZNetContacts.getCurrentUser().getGender())) {
                    url = JZCommonUtil.drawable2Uri(getContext(), R.drawable.icon_user_portrait_male);
                } else {
                    url = JZCommonUtil.drawable2Uri(getContext(), R.drawable.icon_user_portrait_female);
                }
            }
            ImageLoaderController.showImageAsCircle(iv_position, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

/*
 * Shows either the home screen or, when the "ObjectType" argument is 4, a to-do list, as a
 * pull-to-refresh RecyclerView whose data comes from MyJobPresenter. initData picks the source. If
 * the remembered user's current URL entry disables the dynamic start page, it loads the to-do
 * list; otherwise it loads the portal configuration. Both paths also refresh the header image.
 * Results come back through the MyJobView callbacks, which record whether more pages exist, clear
 * the loading flag, stop the refresh animation, update the adapter and toggle the empty view.
 * Header taps push list fragments into the container, and row taps open a workflow whose OK result
 * triggers a reload.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.RecyclerViewDivider;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.myJobsActions.adapter.MyJobsAdapter;
import com.prinonor.bpm.myJobsActions.fragment.view_interface.MyJobView;
import com.prinonor.bpm.myJobsActions.presenter.MyJobPresenter;
import com.prinonor.bpm.signIn.ui.SignInActivity;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyJobFragment extends BaseFragment
        implements MyJobsAdapter.OnItemClickListener, MyJobsAdapter.OnHeadSignInClickListener, MyJobsAdapter.OnHeadByMeClickListener
        , MyJobsAdapter.OnHeadDealMeClickListener, MyJobsAdapter.OnHeadNewsClickListener, MyJobView, MyJobsAdapter.OpenReportListener, MyJobsAdapter.OpenFileListener, MyJobsAdapter.OnHeadRemindMeClickListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.work_content_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.progressBar)
    CustomProgressLayout progressLayout;
    @BindView(R.id.iv_empty)
    View iv_empty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Set in onCreateView and released at the end of onDestroyView.
     */
    Unbinder unbinder;
    private MyJobsAdapter myJobsAdapter;
    private MyJobPresenter presenter;
    /**
     * A value of 4 selects to-do list mode; any other value shows the home screen. The portal
     * configuration callback overwrites it.
     */
    private int objectType;
    /**
     * Set by both completion callbacks; it controls whether reaching the list end requests another
     * page and whether the adapter shows a footer.
     */
    private boolean hasMoreData;
    /**
     * True from the moment a next-page request is scheduled until a completion callback arrives,
     * so repeated idle scroll events send only one request.
     */
    private boolean isLoadingMore;
    /**
     * Chooses between refreshTodoList and getPortalConfiguration on first load, on pull-to-refresh
     * and after a workflow returns OK. It stays false when there is no remembered user or no
     * current URL entry.
     */
    private boolean isDisableDynamicStartPage;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initData(View rootView) {
        // Without an arguments bundle objectType stays 0; a bundle without the key gives 1. Both
        // cases take the home branch below.
        if (getArguments() != null) {
            this.objectType = getArguments().getInt("ObjectType", 1);
        }
        //是否开启动态开始页功能
        RememberedUserModel rememberedUserModel = JZNetContacts.rememberedUserModel;
        if (rememberedUserModel != null) {
            RememberedUserModel.UrlBean dic = rememberedUserModel.getUrlMap().getCurrentUrlDic();
            if (dic != null) {
                isDisableDynamicStartPage = dic.isDisableDynamicStartPage();
            }
        }
        presenter = new MyJobPresenter();
        // 4 表示待办列表页
        if (this.objectType == 4) {
            presenter.setObjectType(this.objectType);
            presenter.setTodoList(true);
            titleTv.setText(R.string.to_do_list);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBackInCurrentPage();
                }
            });
        } else {
            titleTv.setText("首页");
        }
        presenter.setMyJobView(this);
        presenter.init(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        // The adapter is told it is in to-do mode and shows a header only outside that mode, so
        // header clicks can only happen on the home screen.
        myJobsAdapter = new MyJobsAdapter(getActivity(), this, this.objectType == 4);
        myJobsAdapter.setHasHeader(this.objectType != 4);
        myJobsAdapter.setOnItemClickListener(this);
        myJobsAdapter.setOnHeadByMeClickListener(this);
        myJobsAdapter.setOnHeadDealMeClickListener(this);
        myJobsAdapter.setOnHeadNewsClickListener(this);
        myJobsAdapter.setOnHeadSignInClickListener(this);
        myJobsAdapter.setOnHeadRemindMeClickListener(this);
        myJobsAdapter.setOpenReportListener(this);
        myJobsAdapter.setOpenFileListener(this);
        recyclerView.setAdapter(myJobsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll in onScrolled and read once the scroll settles.
            public int lastVisibleItemPosition;
            private Handler handler = new Handler();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //1、第一个判断可以防止数据是空的时候，也去请求数据。
                if (hasMoreData) {
                    // Paging triggers only when scrolling stops with the last adapter position
                    // visible. For example, with 11 items (10 rows plus footer), a last visible
                    // position of 10 gives 10 + 1 == 11.
                    if (myJobsAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == myJobsAdapter.getItemCount()) {
                        //2、下拉刷新的过程中，不加载更多。
                        boolean isRefreshing = smartRefreshLayout.getState() == RefreshState.Refreshing;
                        // A pull-to-refresh already reloads the first page, so loading more is
                        // skipped while it runs.
                        if (isRefreshing) {
                            myJobsAdapter.notifyItemRemoved(myJobsAdapter.getItemCount());
                            return;
                        }
                        //3、如果已经在加载中,不再重复请求。
                        if (isLoadingMore) {
                            return;
                        } else {
                            isLoadingMore = true;
                        }
                        //4、加载下一页的数据
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (presenter != null) {
                                    presenter.getMoreTodoList();
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        // Uses the same source choice as the first load and also refreshes the header image on
        // every pull.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isDisableDynamicStartPage) {
                    presenter.refreshTodoList(true);
                } else {
                    presenter.getPortalConfiguration(true);
                }
                presenter.refreshHeadImage();
            }
        });
        //首次获取列表数据
        if (isDisableDynamicStartPage) {
            presenter.refreshTodoList(true);
        } else {
            presenter.getPortalConfiguration(true);
        }
        //首次更新头图
        presenter.refreshHeadImage();
    }

    @Override
    public void OnHeadByMeItemClick(View itemView, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("aboutMe", 0);
        WFTplListFragment wfTplListFragment = new WFTplListFragment();
        wfTplListFragment.setArguments(bundle);
        pushFragment(R.id.container, wfTplListFragment);
    }

    @Override
    public void OnHeadSignInItemClick(View contentView, int position, int type) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    /**
     * pos indexes the adapter's data source array directly. The version is added only when
     * non-null because putLong takes a primitive, and unboxing null would throw. The request code
     * lets onActivityResult recognise this screen's workflow.
     */
    @Override
    public void OnBottomItemClick(View itemView, int pos) {
        JZWFListCellModel currentModel = myJobsAdapter.getDataSourceArray().get(pos);
        Intent intent = new Intent(getContext(), WorkFlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", currentModel.getWFTplName());
        bundle.putString("wfTplId", currentModel.getWFTplId());
        bundle.putString("wfInstanceId", currentModel.getId());
        if (currentModel.getVersion() != null) {
            bundle.putLong("WFVersion", currentModel.getVersion());
        }
        JZWFDataProcessor processor = new JZWFDataProcessor();
        processor.setRoleActionModel(new JZRoleActionModel());
        bundle.putSerializable("dataProcessor", processor);
        intent.putExtras(bundle);
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW);
    }

    @Override
    public void OnHeadDealMeItemClick(View itemView, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("aboutMe", 1);
        WFTplListFragment wfTplListFragment = new WFTplListFragment();
        wfTplListFragment.setArguments(bundle);
        pushFragment(R.id.container, wfTplListFragment);
    }

    @Override
    public void OnHeadNewsItemClick(View itemView, int pos) {
        JZArticleListFragment fragment = new JZArticleListFragment();
        pushFragment(R.id.container, fragment);
    }

    @Override
    public void OnHeadRemindMeItemClick(View itemView, int pos) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRemindMe", true);
        WFTplListFragment wfTplListFragment = new WFTplListFragment();
        wfTplListFragment.setArguments(bundle);
        pushFragment(R.id.container, wfTplListFragment);
    }

    @Override
    public void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onGetTodoListCompleted(boolean isSuccess, boolean hasMoreData, List<JZWFListCellModel> todoList, String errorMsg) {
        this.hasMoreData = hasMoreData;
        isLoadingMore = false;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        myJobsAdapter.setHasFooter(hasMoreData);
        if (isSuccess) {
            myJobsAdapter.setDataSourceArray(todoList);
            myJobsAdapter.notifyDataSetChanged();
        } else {
            ToastControl.showToast(getContext(), errorMsg);
        }
        // 判断空白界面
        if (myJobsAdapter.getContentItemCount() == 0) {
            iv_empty.setVisibility(View.VISIBLE);
        } else {
            iv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshTodoCount(int count) {

    }

    @Override
    public void onGetHeadImageCompleted(String imageUrl) {
        myJobsAdapter.refreshHeadBanner(imageUrl);
        myJobsAdapter.notifyItemChanged(0);
    }

    @Override
    public void onGetPortalConfigurationCompleted(boolean isSuccess, int objectType, String title, List<JZWFListCellModel> cellModels, boolean hasMoreData, String errorMsg) {
        this.hasMoreData = hasMoreData;
        isLoadingMore = false;
        this.objectType = objectType;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        myJobsAdapter.setHasFooter(hasMoreData);
        if (isSuccess) {
            myJobsAdapter.setPortalConfiguration(objectType, title, cellModels);
            myJobsAdapter.notifyDataSetChanged();
        } else {
            ToastControl.showToast(getContext(), errorMsg);
        }
        // 判断空白界面
        if (myJobsAdapter.getContentItemCount() == 0) {
            iv_empty.setVisibility(View.VISIBLE);
        } else {
            iv_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter != null) {
            //fragment切换时，更新头图
            presenter.refreshHeadImage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        smartRefreshLayout = null;
        recyclerView = null;
        titleTv = null;
        progressLayout = null;
        iv_empty = null;
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (myJobsAdapter != null) {
            myJobsAdapter.setNull();
            myJobsAdapter = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onOpenReport(final String info) {
        //由于跳转报表的参数是json，json内部有包含特殊符号，所以使用隔开字段来识别
        final Pattern pattern = Pattern.compile("\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&");
        final Matcher matcher = pattern.matcher(info);
        if (matcher.find()) {
            String json = matcher.group(1);
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, String> map = JZCommonUtil.getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (map != null) {
                    String reportId = "";
                    String queryCondition = "";
                    if (map.containsKey("reportId")) {
                        reportId = map.get("reportId");
                    }
                    if (map.containsKey("queryCondition")) {
                        queryCondition = map.get("queryCondition");
                    }
                    if (!TextUtils.isEmpty(reportId)) {
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        intent.putExtra("reportTplId", reportId);
                        intent.putExtra("queryString", queryCondition);
                        intent.putExtra("isShowTempFelder", false);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onOpenFile(String info) {
        //由于打开文件的参数是json，json内部有包含特殊符号，所以使用隔开字段来识别
        final Pattern pattern = Pattern.compile("\\&\\&_\\(_\\&\\&(.*?)\\&\\&_\\)_\\&\\&");
        final Matcher matcher = pattern.matcher(info);
        if (matcher.find()) {
            String json = matcher.group(1);
            if (!TextUtils.isEmpty(json)) {
                String josn = null;
                try {
                    josn = URLDecoder.decode(json, "UTF-8");
                    JZAttachmentsModel fileModel = JZCommonUtil.getGson().fromJson(josn, JZAttachmentsModel.class);
                    presenter.openFile(fileModel);
                } catch (Exception e) {
                    JZLogUtils.e(getSimpleName(), e);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW && resultCode == Activity.RESULT_OK) {
            if (isDisableDynamicStartPage) {
                presenter.refreshTodoList(true);
            } else {
                presenter.getPortalConfiguration(true);
            }
        }
    }
}

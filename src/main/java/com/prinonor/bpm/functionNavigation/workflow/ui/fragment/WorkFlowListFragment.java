/*
 * Shows a paged, searchable list of workflow instances for one template and supports deleting
 * several of them at once, with a presenter doing the loading and reporting back through the
 * WorkFlowListView callbacks. initData reads the arguments, wires the toolbar, buttons, scroll,
 * search and row listeners, then configures the presenter and starts the first load. Results land
 * in onGetWFListDataCompleted and onGetMoreListDataCompleted, which update hasMore, the footer row
 * and the empty view. isUnderSelectMode, needToDeleteItems, isSearch and isLoadingMore are shared
 * between listeners and callbacks, so each path must set and clear them in step. Screens opened
 * for a result trigger a refresh or a filtered query when they return OK.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.presenter.WorkFlowListPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WFListHighQueryActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WFListSearchActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.WFListAdapter;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowListView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WorkFlowListFragment extends BaseFragment implements WorkFlowListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.addBtn)
    View addBtn;
    @BindView(R.id.moreBtn)
    View moreBtn;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.form_list_rV)
    RecyclerView recyclerView;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_delete_title)
    RelativeLayout rl_delete_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Created in initData; nearly every user action is delegated to it, and it answers through
     * this fragment's view callbacks.
     */
    private WorkFlowListPresenter presenter;
    /**
     * Receives the menu_form_list_more menu inflated in initData.
     */
    private MenuBuilder menuBuilder;
    private String title;
    /**
     * Template id from the arguments, handed to the presenter and forwarded to each opened
     * WorkFlowActivity under the key "wfTplId".
     */
    private String WFTplId;
    /**
     * Keeps the scroll listener from queuing a second load-more while one is pending; cleared
     * first thing in onGetMoreListDataCompleted.
     */
    private boolean isLoadingMore;
    /**
     * Last "more pages" flag reported by the presenter; the scroll listener loads more only while
     * it is true.
     */
    private boolean hasMore = false;
    private WFListAdapter adapter;
    /**
     * True from onPrepareDeleteTitle until endDeleteMode; while set, row taps toggle selection,
     * refreshMenu hides add and more, and onBack leaves select mode instead of navigating.
     */
    private boolean isUnderSelectMode;
    /**
     * Filled by the delete confirmation's map step and cleared in onDeleteInstanceCompleted on
     * both success and failure.
     */
    private List<JZWFListCellModel> needToDeleteItems = new ArrayList<>();
    /**
     * Set only by the advanced query result; while true no footer row is added and scrolling never
     * loads more.
     */
    private boolean isSearch;
    /**
     * Read from the "isRemindMe" argument (false when absent); passed to the adapter and the
     * detail screen, and makes opened rows turn read.
     */
    private boolean isRemindMe;
    /**
     * Unchecked cast of the serializable argument; given to the presenter before init.
     */
    private List<Map> defaultQueryKey;
    private boolean isFocus;//关注

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(View view) {
        // getArguments() must be non-null here; the keys read are "isRemindMe", "title", "WFTplId"
        // and "defaultQueryKey", with "WFVersion" and "menuId" read later by the add button.
        isRemindMe = getArguments().getBoolean("isRemindMe");
        presenter = new WorkFlowListPresenter();
        presenter.setWorkFlowListView(this);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        WFTplId = bundle.getString("WFTplId");
        defaultQueryKey = (List<Map>) bundle.getSerializable("defaultQueryKey");

        // A pull refresh repeats the adapter's last keyword search when it has one, otherwise
        // reloads plainly; the adapter is assigned further down, but this listener only reads it
        // once a refresh fires.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                String lastSearchedText = adapter.getLastSearchText();
                if (TextUtils.isEmpty(lastSearchedText)) {
                    presenter.refresh();
                } else {
                    presenter.search(lastSearchedText);
                }
            }
        });

        titleTv.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        // Hosted in Main2Activity, the back arrow navigates inside the current page; in any other
        // host it finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof Main2Activity) {
                    goBackInCurrentPage();
                } else {
                    getActivity().finish();
                }
            }
        });

        menuBuilder = new MenuBuilder(getContext());
        MenuInflater inflater = new MenuInflater(getContext());
        inflater.inflate(R.menu.menu_form_list_more, menuBuilder);

        // Opens WorkFlowActivity to create a new instance; its title is the createNew string
        // joined directly to the current title with no separator. WFVersion falls back to 0 when
        // the argument is absent, and an OK result triggers a refresh in onActivityResult.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.createNew) + titleTv.getText());
                bundle.putString("wfTplId", WFTplId);
                bundle.putLong("WFVersion", getArguments().getLong("WFVersion"));
                bundle.putSerializable("dataProcessor", presenter.getProcessor());
                bundle.putString("menuId", getArguments().getString("menuId"));
                Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW);
            }
        });

        // The bottom sheet built on each tap offers entering delete mode or dismissing.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.form_wf_list_more, null);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
                View delete = view.findViewById(R.id.delete);
                View cancel = view.findViewById(R.id.cancel);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                        // Every loaded row is flagged selectable before the fragment switches
                        // state; rows loaded later get the same flag in
                        // onGetMoreListDataCompleted.
                        for (JZWFListCellModel item : adapter.getData()) {
                            item.setUnderSelectedMode(true);
                        }
                        adapter.notifyDataSetChanged();
                        onPrepareDeleteTitle();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        });
        setDeleteBackListener();
        setDeleteTextClickListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WFListAdapter(getContext());
        adapter.setRemindMe(isRemindMe);
        recyclerView.setAdapter(adapter);
        // Loads the next page only when scrolling stops with the last adapter position visible,
        // e.g. 20 items with last visible position 19 gives 19 + 1 == 20 and triggers, while 18
        // does not.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every onScrolled so the idle check sees the final position.
            private int lastVisibleItemPosition;
            private Handler handler = new Handler();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (hasMore) {
                    if (isSearch) {
                        // 搜索模式不加载更多
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                        // No page is requested while a pull refresh is running.
                        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            return;
                        }
                        if (!isLoadingMore) {
                            // Set before posting so idle events during the delay and the request
                            // cannot queue duplicate loads.
                            isLoadingMore = true;
                            // After a 1000 ms delay, fetches the next keyword-search page if a
                            // keyword is held, otherwise the next plain page; a null presenter
                            // skips the load.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (presenter != null) {
                                        String lastSearchedText = adapter.getLastSearchText();
                                        if (TextUtils.isEmpty(lastSearchedText)) {
                                            presenter.getMoreData();
                                        } else {
                                            presenter.searchMoreData(lastSearchedText);
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

        // The search bar opens the advanced query or keyword screens for a result, or runs an
        // inline keyword search.
        adapter.setOnSearchBarClickListener(new WFListAdapter.OnSearchBarClickListener() {
            @Override
            public void onAdvancedSearchBtnClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WFListHighQueryActivity.class);
                intent.putExtra("JZWFDataProcessor", presenter.getProcessor());
                startActivityForResult(intent, JZActivityRequestCode.WORK_FLOW_LIST_HIGH_QUERY);
            }

            @Override
            public void onKeyWordEtClick() {
                Intent intent = new Intent(getContext(), WFListSearchActivity.class);
                intent.putExtra("JZWFDataProcessor", presenter.getProcessor());
                // The literal 128 is the request code that onActivityResult matches to refresh
                // after the keyword screen returns OK.
                startActivityForResult(intent, 128);
            }

            @Override
            public void onKeywordSearch(String text) {
                presenter.search(text);
            }
        });

        adapter.setOnItemClickListener(new WFListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes adapter.getData() directly.
                JZWFListCellModel item = adapter.getData().get(pos);
                // In select mode a tap toggles the row's selection; otherwise it opens the detail
                // screen with the row model, its id and the presenter's processor.
                if (isUnderSelectMode) {
                    changeSelectedState(pos, item);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.getTitle());
                    bundle.putSerializable("wfListModel", item);
                    bundle.putString("wfTplId", WFTplId);
                    bundle.putString("wfInstanceId", item.getId());
                    bundle.putSerializable("dataProcessor", presenter.getProcessor());
                    // WFVersion is only sent when the row carries a version, so the detail screen
                    // sees no key rather than a null.
                    if (item.getVersion() != null) {
                        bundle.putLong("WFVersion", item.getVersion());
                    }
                    bundle.putBoolean("isRemindMe", isRemindMe);
                    Intent intent = new Intent(getContext(), WorkFlowActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW);
                    // In the remind-me list, the opened row's read flag is set to true and only
                    // that row is redrawn.
                    if (isRemindMe) {
                        item.setRead(true);
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        });

        // Template id and default query keys must reach the presenter before init; getData then
        // starts the first load, answered in onGetWFListDataCompleted.
        presenter.setWFTplId(WFTplId);
        presenter.setDefaultQueryKey(defaultQueryKey);
        presenter.init();
        presenter.getData();
    }

    @Override
    public void refreshMenu(boolean canAdd, boolean canMore) {
        if (isDetached()) return;
        if (!isUnderSelectMode && canAdd) {
            addBtn.setVisibility(View.VISIBLE);
        } else {
            addBtn.setVisibility(View.GONE);
        }
        if (!isUnderSelectMode && canMore) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public Boolean isSearchModel() {
        return isSearch;
    }


    /**
     * Deselecting is always allowed; selecting needs presenter.checkDeletePermission, and a
     * refused row stays unselected while an alert explains why. The delete label is recounted
     * after each change.
     */
    private void changeSelectedState(int pos, JZWFListCellModel item) {
        if (item.isSelected()) {
            item.setSelected(false);
            adapter.notifyItemChanged(pos);
            setDeleteMenuByItemCount();
        } else {
            if (presenter.checkDeletePermission(item)) {
                item.setSelected(true);
                adapter.notifyItemChanged(pos);
                setDeleteMenuByItemCount();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                builder.setMessage(R.string.alertCantDeleteForm);
                builder.setPositiveButton(R.string.sure, null);
                builder.show();
            }
        }
    }

    /**
     * With 3 rows selected the label reads mutableDelete formatted with 3; with none it becomes
     * INVISIBLE, keeping its space in the title bar.
     */
    private void setDeleteMenuByItemCount() {
        if (getSelectedItemCount() > 0) {
            tv_delete.setText(getString(R.string.mutableDelete, getSelectedItemCount()));
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading(String text) {
        // Null checks let presenter callbacks arrive when the bound view reference is null without
        // failing.
        if (progressLayout != null) {
            progressLayout.show(text);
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
    public void onGetWFListDataCompleted(boolean isSuccess, boolean hasMore, List<JZWFListCellModel> list) {
        if (smartRefreshLayout == null) return;
        adapter.setData(list);
        smartRefreshLayout.finishRefresh();
        hideLoading();
        this.hasMore = hasMore;
        if (hasMore && !isSearch) {
            adapter.addFooterItem("");
        } else {
            adapter.hideFooterItem();
        }
        adapter.notifyDataSetChanged();
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMoreListDataCompleted(boolean isSuccess, boolean hasMore, List<JZWFListCellModel> list) {
        // Cleared first so a failed page can be retried by the next idle scroll; on failure the
        // footer is hidden and the data left as it was.
        isLoadingMore = false;
        if (!isSuccess) {
            adapter.hideFooterItem();
            adapter.notifyDataSetChanged();
            return;
        }
        // Rows arriving during select mode must be selectable like those already shown.
        if (isUnderSelectMode) {
            for (JZWFListCellModel item : list) {
                item.setUnderSelectedMode(true);
            }
        }
        adapter.setData(list);
        this.hasMore = hasMore;
        if (hasMore && !isSearch) {
            adapter.addFooterItem("");
        } else {
            adapter.hideFooterItem();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckFocusCompleted(boolean isAdded) {

    }

    @Override
    public void onAddFocusCompleted(boolean isSuccess) {

    }

    @Override
    public void onRemoveFocusCompleted(boolean isSuccess) {

    }

    @Override
    public void onDeleteInstanceCompleted(boolean isSuccess) {
        if (isSuccess) {
            for (JZWFListCellModel item : needToDeleteItems) {
                presenter.removeData(item);
                adapter.getData().remove(item);
            }
            needToDeleteItems.clear();
            endDeleteMode();
            JZNotification notification = new JZNotification("WFListChange", "", "");
            EventBus.getDefault().post(notification);
            hideLoading();
        } else {
            needToDeleteItems.clear();
            hideLoading();
            ToastControl.showToast(getContext(), getString(R.string.alertDeleteFailed));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_flow_list;
    }

    /**
     * Scans all adapter data on every call; setDeleteMenuByItemCount calls it twice.
     */
    private int getSelectedItemCount() {
        int count = 0;
        for (JZWFListCellModel item : adapter.getData()) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Enters select mode: shows the delete title bar, hides the search bar and disables pull
     * refresh so the list is not reloaded while rows are being picked.
     */
    private void onPrepareDeleteTitle() {
        rl_delete_title.setVisibility(View.VISIBLE);
        isUnderSelectMode = true;
        adapter.setSearchBarVisible(false);
        adapter.notifyDataSetChanged();
        smartRefreshLayout.setEnabled(false);
        setDeleteMenuByItemCount();
        JZLogUtils.i("TAG", "refreshLayout.setEnabled(false);");
    }

    //删除标题栏中返回按钮的监听
    private void setDeleteBackListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDeleteMode();
            }
        });
    }

    /**
     * Reverses onPrepareDeleteTitle and resets both the selectable and selected flags on every
     * row, so a later select mode starts with nothing ticked.
     */
    private void endDeleteMode() {
        rl_delete_title.setVisibility(View.GONE);
        for (JZWFListCellModel item : adapter.getData()) {
            item.setUnderSelectedMode(false);
            item.setSelected(false);
        }
        adapter.notifyDataSetChanged();
        isUnderSelectMode = false;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnabled(true);
        }
        adapter.setSearchBarVisible(true);
        adapter.notifyDataSetChanged();
    }

    //设置删除按钮的监听
    private void setDeleteTextClickListener() {
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation states how many rows are selected; nothing is deleted on
                // cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                builder.setTitle(R.string.alertDeletForm);
                builder.setMessage(getString(R.string.alertConfirmDeleteForms, getSelectedItemCount()));
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading(getString(R.string.alertDeleting));
                        // The map step scans the rows on an io thread, appending each selected row
                        // to needToDeleteItems, and onNext runs on the main thread.
                        Observable.just(adapter.getData())
                                .map(new Func1<List<JZWFListCellModel>, List<JZWFListCellModel>>() {
                                    @Override
                                    public List<JZWFListCellModel> call(List<JZWFListCellModel> items) {
                                        List<JZWFListCellModel> selectedItems = new ArrayList<JZWFListCellModel>();
                                        for (JZWFListCellModel item : items) {
                                            if (item.isSelected()) {
                                                needToDeleteItems.add(item);
                                                selectedItems.add(item);
                                            }
                                        }
                                        return selectedItems;
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<JZWFListCellModel>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(List<JZWFListCellModel> selectedItems) {
                                        // Ids are joined with "|" and no trailing separator, e.g.
                                        // a1, b2, c3 give "a1|b2|c3", a single row gives its id
                                        // alone, and no rows give an empty string.
                                        String ids = "";
                                        for (int i = 0; i < selectedItems.size(); i++) {
                                            JZWFListCellModel item = selectedItems.get(i);
                                            if (i != selectedItems.size() - 1) {
                                                ids += (item.getId() + "|");
                                            } else {
                                                ids += (item.getId());
                                            }
                                        }
                                        presenter.deleteData(ids);
                                    }
                                });
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected boolean onBack() {
        if (isUnderSelectMode) {
            endDeleteMode();
            return true;
        }
        return super.onBack();
    }

    /**
     * Returns false unconditionally.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JZLogUtils.i("Alex", "WorkFlowListFragment Result");
        if (requestCode == JZActivityRequestCode.WORK_FLOW_LIST_HIGH_QUERY && resultCode == Activity.RESULT_OK) {
            ArrayList<Map> list = (ArrayList<Map>) data.getSerializableExtra("queryData");
            // A non-empty query list switches to search mode, disables pull refresh and runs the
            // filtered query; a null or empty list leaves search mode and re-enables refresh
            // without reloading.
            if (list != null && list.size() > 0) {
                smartRefreshLayout.setEnabled(false);
                isSearch = true;
                presenter.searchFormInstanceListDataWithQueryKeys(list);
            } else {//如果是从高级筛选返回的，并且结果为空则下拉刷新可用
                isSearch = false;
                smartRefreshLayout.setEnabled(true);
            }

        } else if (requestCode == 128 && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW && resultCode == Activity.RESULT_OK) {
            // A finished create or edit reloads the list behind a loading indicator.
            showLoading("正在刷新...");
            presenter.refresh();
        }
    }


    /**
     * Climbs the parent chain to the topmost fragment; it needs a non-null parent to start from.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released after the base class tears the view down.
        super.onDestroyView();
        presenter.onDestory();
    }
}

/*
 * Shows one form template's instances as a paged, pull-to-refresh list, and opens, creates, picks
 * or batch-deletes those instances. FormListPresenter loads and changes the data and calls back
 * through the FormListView methods here; those callbacks fill FormListAdapter and set the shared
 * flags hasMore, isSearch, isLoadingMore and isUnderSelectMode. Those flags decide whether
 * scrolling loads another page, whether item taps toggle selection, and how back navigation
 * behaves. initData must give the presenter its template id and default query keys before init and
 * the first getData call. Scan results that return through onActivityResult can pre-fill a new
 * form or search the list, depending on the fragment arguments.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormPreSetValue;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.presenter.FormListPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListHighQueryActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormListSearchActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormListAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormListView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs as a plain browser, as a picker (isForChoose) that hands one instance id back to its
 * caller, or as a delete window (isForDelete) that starts in selection mode.
 */
public class FormListFragment extends BaseFragment implements FormListView {

    private String TAG = "FormListFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.addBtn)
    View addBtn;
    @BindView(R.id.moreBtn)
    View moreBtn;
    @BindView(R.id.scanBtn)
    View scanBtn;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.form_list_rV)
    RecyclerView recyclerView;
     @BindView(R.id.iv_back)
    ImageView iv_back;
    private FormListPresenter presenter;
     @BindView(R.id.tv_delete)
    TextView tv_delete;
    private FormListAdapter formListAdapter;
    /**
     * When true, a tapped item's id goes back to the host activity with RESULT_OK and the activity
     * finishes. refreshMenu also hides the add and more buttons in this mode.
     */
    private boolean isForChoose;
    private boolean isForDelete;//是否是删除窗口
    /**
     * Set by onPrepareDeleteTitle and cleared only by endDeleteMode. Item taps, newly loaded pages
     * and back navigation all check it.
     */
    private boolean isUnderSelectMode;//是否处于选择模式
    private String title;
    private String formTplId;
    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    /**
     * Copied from each presenter callback. Together with !isSearch it decides whether the footer
     * is shown and whether the scroll listener may page.
     */
    private boolean hasMore = false;
    /**
     * Stays true from the moment a delayed page load is scheduled until
     * onGetMoreListDataCompleted. While true, further idle scroll events cannot schedule a second
     * load.
     */
    private boolean isLoadingMore;
    /**
     * Set true only when advanced query results are applied in onActivityResult. While true, the
     * footer is hidden and scroll paging is skipped.
     */
    private boolean isSearch,isFocus;
    /**
     * Set only from outside through setKeywordEt, and may be null, so every use here checks it
     * first.
     */
    private EditText keywordEt;
    private TextView searchBtn;
    private MenuBuilder menuBuilder;
    /**
     * Filled when a delete is confirmed and read in onDeleteInstanceCompleted, which drops each
     * listed item from the presenter and the adapter once the server reports success.
     */
    private List<JZFormListCellModel> needToDeleteItems = new ArrayList<>();
    /**
     * Taken from the fragment arguments and handed to the presenter before init, so the first load
     * already applies these query keys.
     */
    private List<Map> defaultQueryKey;


    private boolean enableExtendScanning = false;
    /**
     * The default -1 matches no case, both in the scan button switch and in the scan-result
     * switch.
     */
    private int extendScanningType = -1;


    @BindView(R.id.rl_delete_title)
    RelativeLayout rl_delete_title;//delete的title

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_form_list;
    }

    /**
     * Builds the presenter, reads the arguments, wires all listeners, and then starts the first
     * load. The arguments bundle must be present; otherwise the first getString call throws.
     */
    @Override
    protected void initData(View rootView) {
        presenter = new FormListPresenter();
        presenter.setFormListView(this);
        Bundle bundle = getArguments();
        title = bundle.getString("formListTitle");
        formTplId = bundle.getString("formTplId");
        isForChoose = bundle.getBoolean("isForChoose", false);
        isForDelete = bundle.getBoolean("isForDelete", false);
        // A delete window enters selection mode at once, so pages loaded later are already marked
        // selectable in onGetFormListDataCompleted.
        if (isForDelete) {
            isUnderSelectMode = true;
        }
        defaultQueryKey = (List<Map>) bundle.getSerializable("defaultQueryKey");
        // Pull-to-refresh clears the external search widgets. If the adapter still holds a last
        // keyword, the refresh reruns that search instead of a plain refresh, so the keyword
        // filter survives the refresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(keywordEt!=null){
                    keywordEt.setText("");
                }
                if(searchBtn!=null){
                    searchBtn.setText(R.string.exactSearch);
                }
                String lastQueryText =formListAdapter.getLastSearchText();
                if (TextUtils.isEmpty(lastQueryText)) {
                    presenter.refresh();
                }
                else {
                    presenter.search(lastQueryText);
                }

            }
        });
        initToolbar();
        //出现标题垫层需要删除的列表监听
        setDeleteBackListener();
        //删除按钮的点击监听
        setDeleteTextClickListener();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        formListAdapter = new FormListAdapter(getContext());
        recyclerView.setAdapter(formListAdapter);
        // Records the last visible position on every scroll. When scrolling stops on the final
        // adapter item, and more pages exist outside advanced search, it loads the next page. For
        // example, if getItemCount is 21 and the last visible index is 20, then 20 + 1 == 21 and a
        // load is scheduled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private Handler handler = new Handler();

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }

            public int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasMore && !isSearch && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition + 1 == formListAdapter.getItemCount()) {
                    // While a pull-to-refresh is running, the trailing item is notified as removed
                    // and no page is requested, so paging never overlaps a refresh.
                    boolean canLoadMore = smartRefreshLayout.getState() == RefreshState.Refreshing;
                    if (canLoadMore) {
                        formListAdapter.notifyItemRemoved(formListAdapter.getItemCount());
                        return;
                    }
                    if (isLoadingMore) return;
                    isLoadingMore = true;
                    // The load runs one second later on the main thread. Its result arrives in
                    // onGetMoreListDataCompleted, which clears isLoadingMore.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // presenter is nulled in onDestroy, so a load still pending after the
                            // fragment is destroyed does nothing.
                            if (presenter != null) {
                                // Uses the same keyword rule as pull-to-refresh: with a stored
                                // keyword it pages through the search results, otherwise through
                                // the plain list.
                                String lastQueryText =formListAdapter.getLastSearchText();
                                if (TextUtils.isEmpty(lastQueryText)){
                                    presenter.getMoreData();
                                }
                                else {
                                    presenter.searchMoreData(lastQueryText);
                                }
                                Log.d("test","load more completed");


                            }

                        }
                    }, 1000);
                }

            }
        });


        formListAdapter.setOnSearchBarClickListener(new FormListAdapter.OnSearchBarClickListener() {
            @Override
            public void onKeywordSearch(String keyword) {
                presenter.search(keyword);
            }

            @Override
            public void onAdvancedSearchBtnClick() {
                // The chosen query keys come back in onActivityResult under FORM_LIST_HIGH_QUERY.
                Intent intent = new Intent(getContext(), FormListHighQueryActivity.class);
                Bundle params = new Bundle();
                params.putSerializable("JZFormTplId", formTplId);
                intent.putExtras(params);
                startActivityForResult(intent,  JZActivityRequestCode.FORM_LIST_HIGH_QUERY);
            }

            @Override
            public void onKeyWordEtClick() {
                // Opens the keyword search screen from the host activity with request code 128.
                // When a 128 result reaches onActivityResult here, it is passed straight up and
                // the activity finishes.
                Intent intent = new Intent(getContext(), FormListSearchActivity.class);
                intent.putExtra("formTplId", formTplId);
                intent.putExtra("isForChoose", isForChoose);
                // Hands the presenter's data processor to the next screen through a static field.
                // It must be assigned before the screen is started.
                GlobalVariable.tempJZFormDataProcessor = presenter.getDataProcessor();
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                Bundle bundle = activityOptionsCompat.toBundle();
                ActivityCompat.startActivityForResult(getActivity() ,intent, 128, bundle);
            }
        });
        // Decides by priority: selection mode toggles the item, picker mode returns its id, and
        // otherwise the instance opens in FormActivity with the template's role actions.
        formListAdapter.setOnItemClickListener(new FormListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // The position is used directly as an index into getData(), so the tapped position
                // must line up with that list.
                JZFormListCellModel JZFormListCellModel = formListAdapter.getData().get(position);
                if (isUnderSelectMode) {
                    changeSelectedState(position, JZFormListCellModel);
                } else if (isForChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("instanceId", JZFormListCellModel.getId());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    JZLogUtils.i("Gerald", "isForChoose,setResult");
                    getActivity().finish();
                } else {
                    Bundle param = new Bundle();
                    param.putString("formTplId", formTplId);
                    param.putString("title", JZFormListCellModel.getTitle());
                    param.putString("formInstanceId", JZFormListCellModel.getId());
                    JZRoleActionModel tempRoleActionModel = presenter.getDataProcessor().getTplRoleActionModel();
                    param.putSerializable("roleActionModel", tempRoleActionModel);
                    param.putSerializable("formListModel", JZFormListCellModel);
                    GlobalVariable.tempJZFormDataProcessor = presenter.getDataProcessor();
                    Intent intent = new Intent(getContext(), FormActivity.class);
                    intent.putExtras(param);
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
                }


            }


        });

        // Without this flag the scan button stays at its layout default and gets no click
        // listener.
        enableExtendScanning = getArguments().getBoolean("enableExtendScanning", false);
        if (enableExtendScanning) {
            //显示扫码按钮
            scanBtn.setVisibility(View.VISIBLE);
            extendScanningType = getArguments().getInt("extendScanningType", -1);
            scanBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Types 1, 2 and 3 all request the camera permission and then start a scan
                    // flagged isUnderExtendScanning. Any other value makes the click do nothing,
                    // and a permission error is ignored.
                    switch (extendScanningType) {
                        case 1:
                        case 2:
                        case 3:
                        {
                            JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                                @Override
                                public void onSuccess() {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isUnderExtendScanning",true);
                                    JZScanUtil.startScan(FormListFragment.this, bundle);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                            break;
                        }
                    }
                }
            });
        }

        // These two setters must run before init and getData, because the first request depends on
        // both values.
        presenter.setFormTplId(formTplId);
        presenter.setDefaultQueryKey(defaultQueryKey);
        presenter.init();
        presenter.getData(enableExtendScanning, true);
        // This runs after the first request starts but before its data arrives. It marks only the
        // items already in the adapter; the later data is marked through isUnderSelectMode in the
        // completion callback.
        if (isForDelete) {
            toDeleteDataMode();
        }
        // Opens FormActivity without a formInstanceId, titled with the createNew text plus the
        // list title. The result returns under REQUEST_OPEN_A_FORM.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle param = new Bundle();
                param.putString("formTplId", formTplId);
                param.putString("title", getString(R.string.createNew) + title);
                JZRoleActionModel tempRoleActionModel = presenter.getDataProcessor().getTplRoleActionModel();
                param.putSerializable("roleActionModel", tempRoleActionModel);
                GlobalVariable.tempJZFormDataProcessor = presenter.getDataProcessor();
                Intent intent = new Intent(getContext(), FormActivity.class);
                intent.putExtras(param);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_A_FORM);
            }
        });
        // Shows a bottom sheet whose delete entry closes the sheet and enters selection mode. Its
        // cancel entry only closes the sheet.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View layout = LayoutInflater.from(getContext()).inflate(R.layout.form_wf_list_more, null);
                final BottomSheetDialog dlg = new BottomSheetDialog(getContext());
                dlg.setContentView(layout);
                dlg.show();
                View deleteBtn = layout.findViewById(R.id.delete);
                View cancelBtn = layout.findViewById(R.id.cancel);
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        toDeleteDataMode();
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
            }
        });
    }


    //绑定toolbar：标题和“返回键”返回图标
    private void initToolbar() {
        titleTv.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside Main2Activity, back navigation goes through goBackInCurrentPage; any
                // other host activity is finished.
                if (getActivity() instanceof Main2Activity) {
                    goBackInCurrentPage();
                } else {
                    getActivity().finish();
                }
            }
        });
        // The extra menu is inflated only for a delete window that is not also a picker.
        if (!isForChoose) {
            if (isForDelete) {
                toolbar.inflateMenu(R.menu.menu_form_list_2);
            }
        }

    }
    //某种情况下，进入DeleteData模式
    private void toDeleteDataMode() {
        // Marks every loaded item as selectable, switches the header to the delete title, and
        // hides the add and more buttons until endDeleteMode recomputes them.
        for (JZFormListCellModel JZFormListCellModel : formListAdapter.getData()) {
            JZFormListCellModel.setUnderSelectedMode(true);
        }
        formListAdapter.notifyDataSetChanged();
        onPrepareDeleteTitle();
        addBtn.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
    }
    //改变一个item的选择状态
    private void changeSelectedState(int position, JZFormListCellModel JZFormListCellModel) {
        // Selecting an item requires presenter.checkDeletePermission; without permission a dialog
        // explains why and the item stays unselected. Unselecting is always allowed. Both paths
        // refresh the delete label's count.
        if (!JZFormListCellModel.isSelected()) {
            if (presenter.checkDeletePermission(JZFormListCellModel)) {
                JZFormListCellModel.setSelected(true);
                formListAdapter.notifyItemChanged(position);
                setDeleteMenuByItemCount();
            } else {//如果没有删除权限
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                builder.setMessage(R.string.alertCantDeleteForm);
                builder.setPositiveButton(R.string.sure, null);
                builder.show();
            }
        } else {
            JZFormListCellModel.setSelected(false);
            formListAdapter.notifyItemChanged(position);
            setDeleteMenuByItemCount();
        }
    }

    private void setDeleteMenuByItemCount() {
        // With 3 items selected, the label shows mutableDelete formatted with 3. With none
        // selected it becomes INVISIBLE rather than GONE, so it keeps its space in the title bar.
        if(getSelectedItemCount()>0){
            tv_delete.setText(getString(R.string.mutableDelete,getSelectedItemCount()) );

            tv_delete.setVisibility(View.VISIBLE);
        }else {
            tv_delete.setVisibility(View.INVISIBLE);
        }
    }






    //FormListView接口有关
    @Override
    public void showLoading(String message) {
        if (progressLayout != null) {
            progressLayout.show(message);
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
    public void onGetFormListDataCompleted(boolean success, boolean hasMore, List<JZFormListCellModel> data) {
        // A null refresh layout means there is no bound view, so a late result is dropped without
        // touching the adapter.
        if(smartRefreshLayout==null){
            return;
        }
        // Pages that arrive during selection mode must be marked too, or their rows would show no
        // selection state.
        if (isUnderSelectMode) {
            for (JZFormListCellModel JZFormListCellModel : data) {
                JZFormListCellModel.setUnderSelectedMode(true);
            }
        }
        // The success flag is not checked here: the given list replaces the adapter data and the
        // loading state is closed either way.
        formListAdapter.setData(data);
        smartRefreshLayout.finishRefresh();
        hideLoading();
        this.hasMore = hasMore;
        if (hasMore&&!isSearch) {
            formListAdapter.addFooterItem("");
        } else {
            formListAdapter.hideFooterItem();
        }
        formListAdapter.notifyDataSetChanged();
        // Both a null list and an empty list show the empty view.
        if (data == null || data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onGetMoreListDataCompleted(boolean success, boolean hasMore, List<JZFormListCellModel> data) {
        // The flag is cleared before anything else, so even a failed page lets the next idle
        // scroll try again.
        isLoadingMore = false;
        // On failure the footer is removed and the current rows are kept. On success the list is
        // handled like a first page, minus the empty-view and refresh-layout updates.
        if (!success) {
            formListAdapter.hideFooterItem();
            formListAdapter.notifyDataSetChanged();
        } else {
            if (isUnderSelectMode) {
                for (JZFormListCellModel JZFormListCellModel : data) {
                    JZFormListCellModel.setUnderSelectedMode(true);
                }
            }
            formListAdapter.setData(data);
            this.hasMore = hasMore;
            if (hasMore&&!isSearch) {
                formListAdapter.addFooterItem("");
            } else {
                formListAdapter.hideFooterItem();
            }
            formListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDeleteInstanceCompleted(boolean success) {
        // On success each confirmed item is dropped from the presenter and the adapter, and
        // endDeleteMode redraws the list. On failure selection mode and the current selections
        // stay, so the user can retry.
        if (success) {
            for (JZFormListCellModel JZFormListCellModel : needToDeleteItems) {
                presenter.removeData(JZFormListCellModel);
                formListAdapter.getData().remove(JZFormListCellModel);
            }
            endDeleteMode();
            hideLoading();
        } else {
            hideLoading();
            ToastControl.showToast(getContext(), getString(R.string.alertDeleteFailed));
        }
    }
    @Override
    public void refreshMenu(boolean canCreate, boolean canDeleteForm) {
        // Picker mode hides both buttons whatever the permissions. Otherwise each button follows
        // its own flag.
        if (!isForChoose) {
            if (canCreate) {
                addBtn.setVisibility(View.VISIBLE);
            } else {
                addBtn.setVisibility(View.GONE);
            }
        } else {
            addBtn.setVisibility(View.GONE);
        }
        if (!isForChoose) {
            if (canDeleteForm) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void initSearchBar() {
        // Resets the advanced-search flag and the external keyword widgets, which exist only if
        // they were supplied through the setters.
        isSearch = false;
        if (searchBtn != null) {
            searchBtn.setText(getString(R.string.exactSearch));
        }
        if (keywordEt != null) {
            keywordEt.setText("");
        }
    }

    @Override
    public void onCheckFocusCompleted(boolean success) {
    }

    @Override
    public void onAddFocusCompleted(boolean success) {

    }

    @Override
    public void onRemoveFocusCompleted(boolean success) {

    }


    /**
     * Reports the advanced-search flag through the FormListView interface.
     */
    @Override
    public Boolean isSearchModel() {
        return isSearch;
    }

    //获取已经选择的item数量
    private int getSelectedItemCount() {
        // Counts over the adapter's current data each time it is called, so the result always
        // matches the items currently selected.
        int result = 0;
        for (JZFormListCellModel JZFormListCellModel : formListAdapter.getData()) {
            if (JZFormListCellModel.isSelected()) result++;
        }
        return result;
    }
    //准备删除
    private void onPrepareDeleteTitle() {
        // Hides the search bar and disables pull-to-refresh, so a reload cannot replace the list
        // while items are being selected.
        rl_delete_title.setVisibility(View.VISIBLE);
        isUnderSelectMode = true;
        formListAdapter.setSearchBarVisible(false);
        formListAdapter.notifyDataSetChanged();
        smartRefreshLayout.setEnabled(false);
        setDeleteMenuByItemCount();
        JZLogUtils.i("TAG","refreshLayout.setEnabled(false);");
    }




    //设置delete的title的点击监听
    private void setDeleteBackListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDeleteMode();
            }
        });

    }
    /**
     * Clears the selectable and selected marks on every item, re-enables pull-to-refresh and shows
     * the search bar again. It then recomputes the buttons from the template role actions: add
     * needs isC, and more needs isD or isC. If the role model is null, both buttons are hidden.
     * For example, isD true with isC false shows only more.
     */
    private void endDeleteMode() {
        rl_delete_title.setVisibility(View.GONE);
        for (JZFormListCellModel JZFormListCellModel : formListAdapter.getData()) {
            JZFormListCellModel.setUnderSelectedMode(false);
            JZFormListCellModel.setSelected(false);
        }
        formListAdapter.notifyDataSetChanged();
        isUnderSelectMode = false;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnabled(true);
            JZLogUtils.i("TAG","refreshLayout.setEnabled(true);");
        }
        formListAdapter.setSearchBarVisible(true);

        formListAdapter.notifyDataSetChanged();
        JZRoleActionModel tempRoleActionModel = presenter.getDataProcessor().getTplRoleActionModel();
        refreshMenu((tempRoleActionModel == null) ? false : tempRoleActionModel.isC(),
                (tempRoleActionModel == null) ? false : (tempRoleActionModel.isD() || tempRoleActionModel.isC()));
    }

    //设置删除标题的头标签（删除）的点击监听
    private void setDeleteTextClickListener() {
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation message includes the current selection count, which is
                // recounted each time the label is tapped.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                builder.setTitle(R.string.alertDeletForm);
                builder.setMessage(getString(R.string.alertConfirmDeleteForms,getSelectedItemCount()) );

                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading overlay stays up until onDeleteInstanceCompleted hides it on
                        // either outcome.
                        showLoading(getString(R.string.alertDeleting));
                        // Cleared first, so the list matches the new selection and not a previous
                        // attempt.
                        needToDeleteItems.clear();
                        // The selected items are gathered on an IO thread, and the ids are joined
                        // on the main thread with ',' between them. For example, ids a, b, c give
                        // "a,b,c", and a single id gives no separator. The label that opens this
                        // dialog is visible only when at least one item is selected.
                        Observable.just(formListAdapter.getData())
                                .map(new Func1<List<JZFormListCellModel>, List<JZFormListCellModel>>() {
                                    @Override
                                    public List<JZFormListCellModel> call(List<JZFormListCellModel> data) {
                                        List<JZFormListCellModel> result = new ArrayList<>();
                                        for (JZFormListCellModel JZFormListCellModel : data) {
                                            if (JZFormListCellModel.isSelected()) {
                                                needToDeleteItems.add(JZFormListCellModel);
                                                result.add(JZFormListCellModel);
                                            }
                                        }
                                        return result;
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<List<JZFormListCellModel>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(List<JZFormListCellModel> JZFormListCellModels) {
                                        String ids = "";
                                        for (int i = 0; i < JZFormListCellModels.size(); i++) {
                                            JZFormListCellModel tempModel = JZFormListCellModels.get(i);
                                            if (i != JZFormListCellModels.size() - 1) {
                                                ids += tempModel.getId() + ",";
                                            } else {
                                                ids += tempModel.getId();
                                            }
                                        }
                                        // Only one request is sent for all selected ids. Its
                                        // outcome arrives in onDeleteInstanceCompleted.
                                        presenter.deleteData(ids);
                                    }
                                });

                    }
                });
                builder.show();
            }
        });
    }

    //重写onBack父类方法
    @Override
    protected boolean onBack() {
        // In selection mode, back only leaves that mode and reports true. Otherwise the base class
        // decides.
        if (isUnderSelectMode) {
            endDeleteMode();
            return true;
        } else {
            return super.onBack();
        }
    }

    //重写goBack父类方法
    @Override
    public boolean goBack() {
        // In selection mode this leaves that mode and returns false instead of the base result.
        if (isUnderSelectMode) {
            endDeleteMode();
            return false;
        } else {
            return super.goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An advanced query result with keys starts a filtered search. An empty or missing key
        // list returns the list to its normal state without sending a new request.
        if (requestCode == JZActivityRequestCode.FORM_LIST_HIGH_QUERY&&resultCode==Activity.RESULT_OK) {
            List<Map> queryKeys = (List<Map>) data.getSerializableExtra("queryData");
            if (queryKeys != null && queryKeys.size() > 0) {
                // Pull-to-refresh is disabled while advanced results are shown. isSearch also
                // hides the footer and stops scroll paging.
                smartRefreshLayout.setEnabled(false);
                isSearch = true;
                if(searchBtn!=null){
                    searchBtn.setText(getString(R.string.back));
                }
                presenter.searchFormInstanceListDataWithQueryKeys((ArrayList<Map>) queryKeys);
            } else {
                isSearch = false;
                smartRefreshLayout.setEnabled(true);
                if(searchBtn!=null){
                    searchBtn.setText(getString(R.string.exactSearch));
                }

            }
        }else if(requestCode==128&&resultCode==Activity.RESULT_OK){
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        else if(requestCode == 133) {
            // For request code 133, data without an intent is ignored. Only results flagged
            // isUnderExtendScanning are processed, and only when extended scanning is enabled.
            if (null == data) {
                return;
            }
            boolean isUnderExtendScanning = data.getBooleanExtra("isUnderExtendScanning", false);
            if (isUnderExtendScanning) {
                if (!enableExtendScanning) {
                    JZLogUtils.e(TAG, "disableExtendScanning");
                    return;
                }

                JZFormTemplateModel mainFormTemplate = presenter.getDataProcessor().getTemplateModel();
                if (mainFormTemplate == null) {
                    JZLogUtils.e(TAG, "mainFormTemplateModel is null.");
                    return;
                }

                // Scanning also needs the main template's QR code configuration; a missing
                // template or empty configuration stops here with a log.
                String QRCodeConfig = mainFormTemplate.getQRCodeConfig();
                if (TextUtils.isEmpty(QRCodeConfig)) {
                    JZLogUtils.e(TAG, "QRCodeConfig is null.");
                    return;
                }

                // 域ID和扫码结果的key的对应关系（用于搜索）
                final HashMap<String, String> fieldMapQRCodeKey = new HashMap<>();
                // 扫码结果的key和域ID的对应关系（用于创建）
                final HashMap<String, String> qrCodeKeyMapField = new HashMap<>();
                try {
                    // The configuration is a JSON array of objects with QRCodeKey and fieldId.
                    // Entries missing either value are skipped, and a repeated key keeps the last
                    // entry in each map. For example, one entry with QRCodeKey k and fieldId f
                    // gives f to k and k to f. Any parse error ends the handling.
                    JSONArray array = new JSONArray(QRCodeConfig);
                    int length = array.length();
                    for(int i = 0; i < length; i++) {

                        JSONObject object = array.getJSONObject(i);
                        String QRCodeKey = object.optString("QRCodeKey", "");
                        String fieldId = object.optString("fieldId", "");

                        if (TextUtils.isEmpty(QRCodeKey) || TextUtils.isEmpty(fieldId)) {
                            continue;
                        }

                        fieldMapQRCodeKey.put(fieldId, QRCodeKey);
                        qrCodeKeyMapField.put(QRCodeKey, fieldId);

                    }
                } catch (Exception e) {
                    JZLogUtils.e(TAG, "parse QRCodeConfig error.", e);
                    return;
                }

                String scanResult = data.getStringExtra("result_string");
                // If the extra is missing, the result is treated as a QR code.
                boolean isQRCode = data.getBooleanExtra("result_is_qr_code", true);
                // 最终的扫码结果的key和值的对应关系
                HashMap<String, String> scanResultMap = new HashMap<>();

                if(isQRCode) {
                    try {
                        // Each top-level key of the scanned JSON is stored with its value as a
                        // string. If the text is not a JSON object, the error is logged and the
                        // map stays empty, so case 1 opens a form with no preset values and case 3
                        // searches with null values.
                        JSONObject scanResultObject = new JSONObject(scanResult);
                        Iterator<String> keyIterator = scanResultObject.keys();
                        while (keyIterator.hasNext()) {
                            String key = keyIterator.next();
                            Object valueObject = scanResultObject.opt(key);
                            String value = "";
                            if (null != valueObject) {
                                value = valueObject.toString();
                            }
                            scanResultMap.put(key, value);
                        }
                    } catch (Exception e) {
                        JZLogUtils.e(TAG, "parse scan result error.", e);
                    }
                } else {
                    JZLogUtils.d(TAG, "resolve as bar code");
                    // Plain barcode text is stored under the single key Q01, so it reaches a field
                    // only if the configuration lists that key.
                    scanResultMap.put("Q01", scanResult);
                }
                ArrayList<Map> queryList = new ArrayList<>();
                // Type 2 stops after parsing. Type 1 creates a form in another template from the
                // scan, and type 3 searches this list with it.
                switch (extendScanningType) {
                    case 2:
                        break;
                    case 1: {
                        String targetFormTplId = getArguments().getString("extendScanningFormTplId");
                        if (TextUtils.isEmpty(targetFormTplId)) {
                            JZLogUtils.e(TAG, "extend scanning error, target form tpl id is null");
                            return;
                        }
                        // Only scanned keys that the configuration maps to a field become preset
                        // values. These are passed to FormActivity as a JSON string under
                        // preSetValue.
                        List<FormPreSetValue> valueList = new ArrayList<>();
                        for (Map.Entry<String, String> scanResultEntry : scanResultMap.entrySet()) {
                            String value = scanResultEntry.getValue();
                            String key = scanResultEntry.getKey();
                            String fieldId = qrCodeKeyMapField.get(key);
                            if(!TextUtils.isEmpty(fieldId)) {
                                FormPreSetValue valueModel = new FormPreSetValue();
                                valueModel.filedId = fieldId;
                                valueModel.value = value;
                                valueList.add(valueModel);
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("formTplId", targetFormTplId);
                        bundle.putString("preSetValue", JZCommonUtil.getGson().toJson(valueList));
                        Intent intent = new Intent(getContext(), FormActivity.class);
                        intent.putExtras(bundle);
                        // When this form is saved with RESULT_OK, the handler for
                        // REQUEST_SCAN_AND_CREATE_NEW_FORM starts another scan, so scanning and
                        // creating repeat until the user stops.
                        startActivityForResult(intent, JZActivityRequestCode.REQUEST_SCAN_AND_CREATE_NEW_FORM);
                        break;
                    }
                    case 3:
                    {
                        // Builds one query item per configured field, with value1 taken from the
                        // scan and value2 empty. For example, f mapped to k with a scanned k of 5
                        // gives id f and value1 5. A configured key missing from the scan gives a
                        // null value1. Unlike advanced search, this path leaves isSearch and
                        // pull-to-refresh unchanged.
                        Set<Map.Entry<String, String>> entrySet = fieldMapQRCodeKey.entrySet();
                        for(Map.Entry<String, String> entry : entrySet) {
                            String fieldId = entry.getKey();
                            String QRCodeKey = entry.getValue();
                            JZFormTemplateModel formTemplateModel = presenter.getDataProcessor().getTemplateModel();
                            HashMap<String, String> queryItem = new HashMap<>();
                            queryItem.put("id",fieldId) ;
                            queryItem.put("value1",scanResultMap.get(QRCodeKey)) ;
                            queryItem.put("value2","") ;
                            queryList.add(queryItem);
                        }
                        if(!queryList.isEmpty()){
                            presenter.searchFormInstanceListDataWithQueryKeys(queryList);
                        }
                        break;
                    }
                }

            }
        } else if(requestCode == JZActivityRequestCode.REQUEST_SCAN_AND_CREATE_NEW_FORM) {

            // Only a successful create restarts the scanner. A permission error here is ignored.
            if (resultCode == Activity.RESULT_OK) {
                // 创建完成后继续扫码
                JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                    @Override
                    public void onSuccess() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isUnderExtendScanning",true);
                        JZScanUtil.startScan(FormListFragment.this, bundle);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the presenter makes any pending delayed page load skip its request.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    public EditText getKeywordEt() {
        return keywordEt;
    }

    /**
     * The external keyword field is supplied here, and refresh and initSearchBar clear it when it
     * is set.
     */
    public void setKeywordEt(EditText keywordEt) {
        this.keywordEt = keywordEt;
    }

    public TextView getSearchBtn() {
        return searchBtn;
    }

    /**
     * The external search button is supplied here. Its text alternates between exactSearch and
     * back as the list enters and leaves advanced search.
     */
    public void setSearchBtn(TextView searchBtn) {
        this.searchBtn = searchBtn;
    }
}

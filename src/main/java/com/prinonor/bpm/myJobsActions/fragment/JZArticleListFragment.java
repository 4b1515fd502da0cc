/*
 * Shows a paged article list from the server, seven items per request, sorted by CreateTime
 * through the request parameters. initData wires the toolbar, a search menu entry, pull-to-refresh
 * (first page, no filter), load-more (next page, last filter) and the adapter.
 * loadArticleListDataWithQuerykey is the single loader: on success it replaces or extends
 * dataSourceArray, enables load-more only while fewer than total rows are held, refreshes the
 * adapter, and then fires updateMessageStatus. Tapping a row, or returning from the search screen
 * with a chosen article, pushes a JZArticleContentViewController for that article.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.myJobsActions.activity.ArticleListSearchActivity;
import com.prinonor.bpm.myJobsActions.adapter.ArticleListAdapter;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JZArticleListFragment extends BaseFragment implements ArticleListAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private ArticleListAdapter adapter;
    /**
     * Holds JZArticleListCellModel items in server order. The same list is given to the adapter,
     * so adapter positions index straight into it.
     */
    private ArrayList dataSourceArray = new ArrayList();
    private boolean isHaveLoad;
    /**
     * Server-reported row count for the current query, compared against the loaded size to decide
     * whether more pages exist.
     */
    private int total;
    private boolean hasMoreData;
    private boolean isLoadingMore;
    /**
     * Filter of the last fresh load, reused by load-more so that later pages come from the same
     * search. Null means no filter.
     */
    private ArrayList currentQuerykeyArray;
    private CustomProgressLayout progressLayout;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackInCurrentPage();
            }
        });

        // 添加Menu
        toolbar.inflateMenu(R.menu.article_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(getContext(), ArticleListSearchActivity.class);

                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    options.toBundle();


                    // Request code 128 is matched in onActivityResult to pick up the article
                    // chosen in search.
                    startActivityForResult(intent,128);

                    return true;
                }
                return false;
            }
        });

        TextView childTitleTv = view.findViewById(R.id.titleTv);
        childTitleTv.setText(R.string.newsArticles);

        recyclerView = view.findViewById(R.id.article_list_rv);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        progressLayout = view.findViewById(R.id.progressLayout);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        showLoading("加载中");
        loadArticleListDataWithQuerykey(null,false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads the unfiltered first page, which also clears any
                // remembered search filter.
                loadArticleListDataWithQuerykey(null,false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadArticleListDataWithQuerykey(currentQuerykeyArray,true);
            }
        });

        adapter = new ArticleListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Each raw map is converted to a cell model through Gson, and initDetailString is called on it
     * before it is added.
     */
    public ArrayList getArticleListCellModelWithArry(ArrayList<Map> dataArr){

        ArrayList arrayList = new ArrayList<>();

        for (Map map : dataArr) {
            JZArticleListCellModel articleListCellModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(),map,JZArticleListCellModel.class);
            articleListCellModel.initDetailString();
            arrayList.add(articleListCellModel);
        }
        return arrayList;
    }
    /**
     * Builds a single title filter, [{"id":"title","value1":query,"value2":""}], which the loader
     * serializes to JSON as the QueryKey.
     */
    public ArrayList getQuerykeyArray(String query){
        Map map = new HashMap();
        map.put("id","title");
        map.put("value1",query);
        map.put("value2","");
        ArrayList querykeyArray = new ArrayList();
        querykeyArray.add(map);
        return querykeyArray;
    }

    /**
     * With isAddAll false, this is a fresh load from row 0 that remembers querykeyArray as the
     * current filter. With isAddAll true, the next page is appended starting at the number of rows
     * already held. For example, after 7 rows, load-more sends Start 7 and Limit 7.
     */
    public void loadArticleListDataWithQuerykey(ArrayList querykeyArray,boolean isAddAll){

        Gson gson = JZCommonUtil.getGson();
        if (!isAddAll){
            currentQuerykeyArray = querykeyArray;
        }


        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_GetListArticle);
        // QueryKey defaults to an empty string and is overwritten only when a non-empty filter is
        // passed.
        params.put(JZNetContacts.KEY_QueryKey,"");
        if (isAddAll){
            // The adapter holds the list set at the end of each success, so its size is the number
            // of rows already loaded.
            params.put(JZNetContacts.KEY_Start,adapter.getDataSourceArray().size());
        }else {
            params.put(JZNetContacts.KEY_Start,0);
        }
        params.put(JZNetContacts.KEY_Limit,7);
        params.put(JZNetContacts.KEY_Sort,"CreateTime");
        params.put(JZNetContacts.KEY_Dir,JZNetContacts.DOWN);
        params.put(JZNetContacts.KEY_ToBeApproved,"false");
        params.put(JZNetContacts.KEY_OnlyToMe,"true");

        if (querykeyArray != null && querykeyArray.size()>0){
            String query = gson.toJson(querykeyArray);
            params.put(JZNetContacts.KEY_QueryKey,query);
            if (!isAddAll){
                params.put(JZNetContacts.KEY_Start,"0");
            }
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(),params,new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String msg) {
                isLoadingMore = false;
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                // Each success overwrites total, so the count always belongs to the most recent
                // request.
                total  = netDataModel.getTotal();
                ArrayList netDataArray = (ArrayList) netDataModel.getData();
                ArrayList articleListCellModelWithArry = getArticleListCellModelWithArry(netDataArray);
                if (isAddAll){
                    dataSourceArray.addAll(articleListCellModelWithArry);
                    // Only an append ends the load-more indicator; the pull indicator is ended
                    // below for both kinds of load.
                    smartRefreshLayout.finishLoadMore(true);
                }else{
                    dataSourceArray.clear();
                    dataSourceArray.addAll(articleListCellModelWithArry);
                }

                // For example, with total 20, pages of 7 give sizes 7, 14 and 20. Load-more stays
                // enabled until the size reaches 20.
                if (dataSourceArray.size() >= total){
                    hasMoreData = false;
                }else {
                    hasMoreData = true;
                }
                if (hasMoreData){
                    smartRefreshLayout.setEnableLoadMore(true);
                }else {
                    smartRefreshLayout.setEnableLoadMore(false);
                }


                adapter.setData(dataSourceArray);
                adapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
                isHaveLoad = true;
                // Sent after every successful load with type "3" and no listener, so its outcome
                // is not handled here.
                updateMessageStatus();
                hideLoading();
            }

            @Override
            public void requestErrorBlock(Exception ex) {
                JZLogUtils.e(getSimpleName(), ex);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore(false);
                ToastControl.showToast(getContext(), ex.getMessage());
                hideLoading();
            }

            @Override
            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(getSimpleName(), error);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore(false);
                ToastControl.showToast(getContext(), error.getMessage());
                hideLoading();
            }
        }));
    }
    public void updateMessageStatus(){
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action,JZNetContacts.ACTION_UpdateMessageStatusByType);
        params.put(JZNetContacts.KEY_Type,"3");

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(),params,null);

    }

    public void commonQuery(String query){
        // The keyword is always handed to the adapter. An empty query only changes that keyword
        // and does not reload the list.
        adapter.keyWord = query;
        if (query.length() > 0){
            loadArticleListDataWithQuerykey(getQuerykeyArray(query),false);
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        // position indexes dataSourceArray, which is the list the adapter is showing.
        JZArticleListCellModel articleListCellModel = (JZArticleListCellModel) dataSourceArray.get(position);

        JZArticleContentViewController articleContentViewController = new JZArticleContentViewController();
        articleContentViewController.setArticleListCellModel(articleListCellModel);
        pushChildFragment(R.id.container,articleContentViewController);
    }

    private void showLoading(String tipString) {
        if (progressLayout != null) {
            progressLayout.show(tipString);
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
        // The search screen returns the chosen article as the parcelable extra "model", and it is
        // opened the same way as a tapped row.
        if(requestCode == 128 && resultCode == Activity.RESULT_OK) {
            JZArticleListCellModel cellModel = data.getParcelableExtra("model");

            JZArticleContentViewController articleContentViewController = new JZArticleContentViewController();
            articleContentViewController.setArticleListCellModel(cellModel);
            pushChildFragment(R.id.container,articleContentViewController);
        }
    }
}

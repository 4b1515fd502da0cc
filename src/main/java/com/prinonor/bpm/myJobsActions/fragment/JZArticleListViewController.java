/*
 * Fragment listing articles created for the current user, sorted on CreateTime, in pages of seven,
 * with pull-to-refresh, scroll-triggered loading of further pages and a title search. Every load
 * goes through loadArticleListDataWithQuerykey, which either replaces or appends to the fragment's
 * list, hands it to ArticleListAdapter, shows or hides the adapter's footer by comparing the count
 * with the server total, and then calls updateMessageStatus. A search opens GeneralQueryActivity
 * from the adapter's header; the returned text is stored as the adapter's keyword and turned into
 * a one-condition title filter, which later page loads reuse. Tapping a row pushes an article
 * content fragment.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.activity.GeneralQueryActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.JZActionBar;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.myJobsActions.adapter.ArticleListAdapter;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JZArticleListViewController extends BaseFragment implements ArticleListAdapter.OnItemClickListener, ArticleListAdapter.OnArticleSearchListener {

    private View view;
    private RecyclerView recyclerView;
    private ArticleListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private JZActionBar actionBar;
    /**
     * Holds the converted cell models; it is cleared on a fresh load, appended to on a load-more,
     * and passed to the adapter after each success.
     */
    private ArrayList dataSourceArray = new ArrayList<>();
    /**
     * Set from the server total after each success; while false the scroll listener never asks for
     * another page.
     */
    private boolean hasMoreData;
    private boolean isHaveLoad;
    private int total;
    /**
     * Guards against queuing a second load-more while one is pending; it is set before the delayed
     * post and cleared only in the success callback.
     */
    private boolean isLoadingMore;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData(View view) {
        this.view = view;

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackInCurrentPage();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.titleTv);
        textView.setText(R.string.newsArticles);

        recyclerView = (RecyclerView) view.findViewById(R.id.article_list_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.article_list_spl);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The progress HUD stays up until a load callback dismisses it.
        JZProgressHUD.hudExecutingWithMessage(getActivity(), "加载中...");
        // Runs before the adapter is created; with isAddAll false the start offset is 0 and the
        // adapter is not read while the request is built.
        loadArticleListDataWithQuerykey(null, false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops any active search and reloads the first unfiltered page.
                adapter.keyWord = "";
                loadArticleListDataWithQuerykey(null, false);
            }
        });

        adapter = new ArticleListAdapter(getContext());
        adapter.setOnItemClickListener(this);
        adapter.setOnArticleSerachListener(this);
        recyclerView.setAdapter(adapter);


        //加载更多逻辑
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private Handler handler = new Handler();
            // Updated on every scroll so the idle check below knows whether the last row is
            // visible.
            public int lastVisibleItemPosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!hasMoreData)
                    return;
                // Only when scrolling stops with the final adapter row, the footer, in view does a
                // load-more start.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    //空转时判断是否加载更多
                    if (swipeRefreshLayout.isRefreshing()) {
                        //还在刷新？
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        //加载更多
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            // The next page is requested after a one-second delay.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String key = adapter.keyWord;
                                    // The adapter keyword is reused, so appended pages match the
                                    // current search, or are unfiltered when it is empty.
                                    loadArticleListDataWithQuerykey(key != null && key.length() > 0 ? getQuerykeyArray(key) : null, true);
                                    Log.d("test", "load more completed");
                                }
                            }, 1000);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Each raw map from the response is converted through Gson into a cell model, and its detail
     * text is prepared before it is added.
     */
    public ArrayList getArticleListCellModelWithArry(ArrayList<Map> arr){
        ArrayList arrayM = new ArrayList<>();
        for (Map map : arr) {
            JZArticleListCellModel cellModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZArticleListCellModel.class);
            cellModel.initDetailString();
            arrayM.add(cellModel);
        }
        return arrayM;
    }

    /**
     * Builds a one-condition filter on the title field; for example "budget" becomes a list
     * holding {id: "title", value1: "budget", value2: ""}.
     */
    public ArrayList getQuerykeyArray(String queryString){
        Map dict = new HashMap();
        dict.put("id", "title");
        dict.put("value1", queryString);
        dict.put("value2", "");
        ArrayList array = new ArrayList();
        array.add(dict);
        return array;
    }

    //加载数据源的网络请求
    public void loadArticleListDataWithQuerykey(ArrayList querykeyArray, final boolean isAddAll){
        Gson gson = JZCommonUtil.getGson();
        final RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action , JZNetContacts.ACTION_GetListArticle);
        params.put(JZNetContacts.KEY_QueryKey, "");
        // When appending, the offset is the adapter's current item count; for example, after 14
        // loaded articles the next request starts at 14.
        params.put(JZNetContacts.KEY_Start, isAddAll ? adapter.getDataSourceArray().size() :  0 );
        // Page size is fixed at seven articles per request.
        params.put(JZNetContacts.KEY_Limit, 7);
        params.put(JZNetContacts.KEY_Sort, "CreateTime");
        params.put(JZNetContacts.KEY_Dir, JZNetContacts.DOWN);
        params.put(JZNetContacts.KEY_ToBeApproved, "false"); //是否待审批
        params.put(JZNetContacts.KEY_OnlyToMe, "true"); //仅给我而创建的

        // A search replaces the empty query key and starts from 0 unless it appends more results.
        if (querykeyArray != null && querykeyArray.size() > 0 ) {
            params.put(JZNetContacts.KEY_QueryKey, gson.toJson(querykeyArray));
            if (!isAddAll) {
                params.put(JZNetContacts.KEY_Start, "0");
            }
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObjec, String msg) {
                Log.i("lw", "successBlock loadArticleListDataWithQuerykey: " + responseObjec);
                // Cleared here so the scroll listener can schedule another page.
                isLoadingMore = false;
                JZNetDataModel responseModel = (JZNetDataModel) responseObjec;
                total = responseModel.getTotal();
                ArrayList dataArray = (ArrayList) responseModel.getData();
                // A missing data field is treated as an empty page.
                if (dataArray == null) {
                    dataArray = new ArrayList();
                }
                ArrayList articleListCellModelWithArry = getArticleListCellModelWithArry(dataArray);
                // A fresh load replaces the list, a load-more appends to it.
                if (!isAddAll) {
                    dataSourceArray.clear();
                }
                dataSourceArray.addAll(articleListCellModelWithArry);
                // Example: 14 articles held against a total of 20 leaves hasMoreData true and
                // shows the footer; at 20 of 20 it is false and the footer is hidden.
                if(dataSourceArray.size() >= total){
                    hasMoreData = false;
                }else{
                    hasMoreData = true;
                }
                if (hasMoreData) {
                    adapter.addFooterItem("");
                }else {
                    adapter.hideFooterItem();
                }
                // The footer state is set before the data is handed over and the whole list is
                // redrawn.
                adapter.setData(dataSourceArray);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                isHaveLoad = true;
                // Runs after every successful load, including load-more pages.
                updateMessageStatus();
                JZProgressHUD.hudDismiss();
            }

            @Override
            public void requestErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                swipeRefreshLayout.setRefreshing(false);
                JZProgressHUD.hudDismiss();
            }

            @Override
            public void networkErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                swipeRefreshLayout.setRefreshing(false);
                JZProgressHUD.hudDismiss();
            }
        }));
    }

    //更新该消息的读取状态
    public void updateMessageStatus(){
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_UpdateMessageStatusByType);
        params.put(JZNetContacts.KEY_Type, "3");
        // No listener is passed, so the outcome of this request is not handled here.
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, null);
    }

    public void commonQuery(String querykey){
        // The keyword is stored even when empty, but only a non-empty query sends a request.
        adapter.keyWord = querykey;
        if (querykey.length() > 0) {
            loadArticleListDataWithQuerykey(getQuerykeyArray(querykey), false);
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        // The click position is used directly as an index into the fragment's list.
        JZArticleListCellModel cellModel = (JZArticleListCellModel) dataSourceArray.get(position);
        JZArticleContentViewController vc = new JZArticleContentViewController();
        vc.setArticleListCellModel(cellModel);
        this.pushChildFragment(R.id.container, vc);
    }

    @Override
    public void doSearch(String query, ArticleListAdapter.ArticleListHeadHolder holder) {
        // A null query clears the search and reloads the unfiltered first page; any other value
        // opens the query screen prefilled with it.
        if (query == null) {
            adapter.keyWord = "";
            loadArticleListDataWithQuerykey(null, false);
        } else {
            final Intent intent = new Intent(getContext(), GeneralQueryActivity.class);
            intent.putExtra("queryString", query);
            startActivityForResult(intent, JZActivityRequestCode.GENERAL_QUERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from the query screen with RESULT_OK is handled.
        if (requestCode == JZActivityRequestCode.GENERAL_QUERY) {
            if (resultCode == Activity.RESULT_OK) {
                String queryString = data.getStringExtra("queryResult");
                adapter.keyWord = queryString;
                // The adapter is redrawn with the new keyword before the filtered request is sent.
                adapter.notifyDataSetChanged();
                // A non-empty result runs a title search from the first page; an empty one clears
                // the keyword and reloads everything.
                if (queryString.length() > 0) {
                    commonQuery(queryString);
                }else{
                    adapter.keyWord = "";
                    loadArticleListDataWithQuerykey(null, false);
                }
            }
        }
    }
}

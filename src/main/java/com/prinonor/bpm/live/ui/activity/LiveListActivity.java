/*
 * Shows the live-stream list as a grid with a "live now" section and a "history" section, each
 * headed by a title row and holding either stream cards or one empty-data row. LiveListPresenter
 * supplies the data through three callbacks: getLiveListCompleted rebuilds the whole list,
 * getMoreHistoryListCompleted appends history pages, and refreshFinish closes the pull-to-refresh.
 * The adapter's list of LiveListModel rows is shared state, since the span lookup and the item
 * decoration both read it by position to size and space each cell. Tapping a card opens
 * TxVideoPlayActivity with the LiveBean as the "liveBean" extra.
 */
package com.prinonor.bpm.live.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.live.model.LiveBean;
import com.prinonor.bpm.live.model.LiveListModel;
import com.prinonor.bpm.live.presenter.LiveListPresenter;
import com.prinonor.bpm.live.ui.ILiveListView;
import com.prinonor.bpm.live.ui.LiveListAdapter;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity implements ILiveListView {

    private LiveListPresenter presenter;
    private RecyclerView gridView;
    private CustomProgressLayout progressLayout;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the flat row list, and its order fixes the positions that the grid sizing and spacing
     * logic below rely on.
     */
    private LiveListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText(R.string.workcenter_live_list);
        gridView = findViewById(R.id.grid_view);
        progressLayout = findViewById(R.id.progressLayout);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        adapter = new LiveListAdapter(this);
        adapter.setOnItemClickListener(new LiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveBean bean) {
                Intent intent = new Intent(LiveListActivity.this, TxVideoPlayActivity.class);
                intent.putExtra("liveBean", bean);
                startActivity(intent);
            }
        });

        // 类型: 0 标题, 1 直播项, 2 空数据
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) gridView.getLayoutManager();
        // Title rows and empty-data rows take two spans and stream cards take one; the row type is
        // read from the adapter's list at the same position.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LiveListModel model = adapter.getData().get(position);
                if (model.getType() == 0 || model.getType() == 2) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        gridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                LiveListModel model = adapter.getData().get(position);
                // Full-width rows get no spacing. Cards get 8dp above and below, plus an 8dp
                // margin on the outer side of their column and 2dp on the inner side.
                if (model.getType() == 0 || model.getType() == 2) {
                    outRect.top = outRect.left = outRect.bottom = outRect.right = 0;
                } else {
                    int livingCount = presenter.getLivingCount();
                    if (position + 1 < livingCount) {
                        position--;
                        if (0 == position) {
                            outRect.left = DisplayUtil.dp2px(LiveListActivity.this, 8);
                            outRect.right = DisplayUtil.dp2px(LiveListActivity.this, 2);
                        } else {
                            outRect.left = DisplayUtil.dp2px(LiveListActivity.this, 2);
                            outRect.right = DisplayUtil.dp2px(LiveListActivity.this, 8);
                        }
                    } else {
                        // When livingCount equals the number of live cards, position minus the two
                        // title rows and livingCount gives the card's index within the history
                        // section. Even indexes take the left-column margins and odd ones the
                        // right. For example, with livingCount 3 the first history card sits at 5,
                        // giving 0 and an 8dp left margin, and the next at 6, giving 1 and an 8dp
                        // right margin.
                        if ((position - 2 - livingCount) % 2 == 0) {
                            outRect.left = DisplayUtil.dp2px(LiveListActivity.this, 8);
                            outRect.right = DisplayUtil.dp2px(LiveListActivity.this, 2);
                        } else {
                            outRect.left = DisplayUtil.dp2px(LiveListActivity.this, 2);
                            outRect.right = DisplayUtil.dp2px(LiveListActivity.this, 8);
                        }
                    }

                    outRect.top = DisplayUtil.dp2px(LiveListActivity.this, 8);
                    outRect.bottom = DisplayUtil.dp2px(LiveListActivity.this, 8);
                }
            }
        });

        gridView.setAdapter(adapter);

        // Created after the adapter is attached and all views are found, so any callback from the
        // presenter finds them already in place.
        presenter = new LiveListPresenter(this);
        presenter.init();

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        // Pull-up loading is switched on or off by setEnableLoadMore, driven by the hasHistory
        // flag passed to the completion callbacks below.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.getMoreHistoryList();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The create action is added only for users allowed to create a live stream; otherwise the
        // menu stays empty and action_create can never be selected.
        if (RongyunManager.getInstance().isAllowCreateLive()) {
            getMenuInflater().inflate(R.menu.live_list, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the list.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        } else if (R.id.action_create == item.getItemId()) {
            startActivity(new Intent(this, CreateLiveActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    /**
     * Guarded against a null layout so callers need not check it.
     */
    protected void setEnableLoadMore(boolean enable) {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.setEnableLoadMore(enable);
        }
    }

    @Override
    public void showLoading(String msg) {
        progressLayout.show();
    }

    @Override
    public void hideLoading() {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public void getLiveListCompleted(List<LiveBean> living, List<LiveBean> history, boolean hasHistory) {
        // Rebuilds the rows in a fixed order: live title, then live cards or one empty row, then
        // history title, then history cards or one empty row. For example, no live streams and two
        // history items yield five rows of types 0, 2, 0, 1, 1.
        List<LiveListModel> models = new ArrayList<>();
        LiveListModel model = new LiveListModel();
        model.setType(0);
        model.setHeaderText("正在直播");
        models.add(model);
        if (living == null || living.size() == 0) {
            model = new LiveListModel();
            model.setType(2);
            models.add(model);
        } else {
            for (LiveBean bean : living) {
                models.add(convert(bean));
            }
        }
        model = new LiveListModel();
        model.setType(0);
        model.setHeaderText("历史直播");
        models.add(model);
        if (history == null || history.size() == 0) {
            model = new LiveListModel();
            model.setType(2);
            models.add(model);
        } else {
            for (LiveBean bean : history) {
                models.add(convert(bean));
            }
        }

        // The whole list is replaced, so any history pages appended earlier are dropped; load-more
        // is then enabled only when hasHistory is true.
        adapter.setData(models);
        adapter.notifyDataSetChanged();
        setEnableLoadMore(hasHistory);
    }

    @Override
    public void getMoreHistoryListCompleted(boolean isSucceed, String errorMsg, final List<LiveBean> history, boolean hasHistory) {
        // On failure the load-more indicator is closed as failed and the rows stay unchanged.
        if (!isSucceed) {
            showMsg(errorMsg);
            smartRefreshLayout.finishLoadMore(false);
        } else {
            List<LiveListModel> models = new ArrayList<>();
            // history must be non-null on success because it is iterated directly. The new cards
            // go at the end of the row list, which is the history section because that section is
            // always built last.
            for (LiveBean bean : history) {
                models.add(convert(bean));
            }
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
            smartRefreshLayout.finishLoadMore(true);
            setEnableLoadMore(hasHistory);
        }
    }

    @Override
    public void refreshFinish(boolean isSucceed) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(isSucceed);
        }
    }

    /**
     * Wraps a bean as a type-1 stream-card row.
     */
    private LiveListModel convert(LiveBean bean) {
        LiveListModel model = new LiveListModel();
        model.setType(1);
        model.setData(bean);
        return model;
    }
}

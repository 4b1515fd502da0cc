/*
 * Wraps a list adapter so that a footer row follows its rows, and drives paging from that footer.
 * Scrolling, through the listener added when the RecyclerView is first resolved, and footer taps
 * both lead to performLoadMore. performLoadMore marks a load in flight and calls the
 * LoadMoreHandler; loadMoreFinish and loadMoreError clear that mark and record whether more pages
 * exist or the last load failed. The flags isLoading, hasMore, loadError and listEmpty are shared
 * by these paths and decide whether a scroll or tap starts a load. Each state change goes to the
 * LoadMoreUIHandler, which redraws the footer view.
 */
package com.prinonor.bpm.functionNavigation.form.listViewController.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;

/**
 * A RecyclerView (the container's first RecyclerView child, or one it creates) with a footer row
 * that loads the next page: when the footer scrolls into view (auto load) or is tapped, the
 * LoadMoreHandler is asked for the next page, and the caller reports back with loadMoreFinish or
 * loadMoreError. The footer is redrawn for each state by the LoadMoreUIHandler.
 */
public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {

    private RecyclerView recyclerView;
    private FooterAdapter footerAdapter;
    private View footerView;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;
    private AbsListView.OnScrollListener onScrollListener;

    private boolean autoLoadMore = true;
    private boolean showLoadingForFirstPage = false;
    private boolean isLoading;
    /**
     * Starts false, so no scroll or tap starts a load until loadMoreFinish reports that more pages
     * exist, or a load fails.
     */
    private boolean hasMore = false;
    /**
     * Holds the emptyResult of the last loadMoreFinish; while it is true, performLoadMore skips
     * the loading footer unless showLoadingForFirstPage is set.
     */
    private boolean listEmpty = true;
    private boolean loadError;

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolves the list once the XML children exist, so a RecyclerView declared in the layout
        // is used instead of a new one being added.
        getRecyclerView();
    }

    /**
     * The first RecyclerView child; one filling the container is added when there is none.
     */
    public RecyclerView getRecyclerView() {
        // After the first call the list is cached and returned here, so the scroll listener below
        // is added only once.
        if (recyclerView != null) {
            return recyclerView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
                break;
            }
        }
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // Each scroll that leaves the footer as the last visible row calls onReachBottom, which
        // ignores the calls that come while a load is running.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(null, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (isFooterVisible()) {
                    onReachBottom();
                }
            }
        });
        return recyclerView;
    }

    /**
     * Shows the adapter's rows followed by the footer row.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The footer row appears only once setLoadMoreView or useDefaultFooter has supplied a
        // view; until then the wrapper shows only the inner rows.
        footerAdapter = new FooterAdapter(adapter);
        getRecyclerView().setAdapter(footerAdapter);
    }

    /**
     * Uses the built-in footer: a progress bar and one line of text.
     */
    public void useDefaultFooter() {
        // Inflated against this container with attachToRoot false, so its layout params are read
        // but the view is not added here; FooterAdapter places it in the list.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_load_more_default_footer, this, false);
        final ProgressBar progressBar = view.findViewById(R.id.view_progressbar);
        final TextView textView = view.findViewById(R.id.cube_views_load_more_default_footer_text_view);
        setLoadMoreView(view);
        setLoadMoreUIHandler(new LoadMoreUIHandler() {
            @Override
            public void onLoading(LoadMoreContainer container) {
                view.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                textView.setText(R.string.loading_tips);
            }

            @Override
            public void onLoadFinish(LoadMoreContainer container, boolean emptyResult, boolean hasMore) {
                progressBar.setVisibility(GONE);
                if (hasMore) {
                    // With auto load the footer is reached by scrolling, otherwise by a tap.
                    view.setVisibility(autoLoadMore ? INVISIBLE : VISIBLE);
                    textView.setText("点击加载更多");
                } else {
                    view.setVisibility(VISIBLE);
                    if (emptyResult) {
                        textView.setText(R.string.empty_tips);
                    } else {
                        textView.setText("没有更多了");
                    }
                }
            }

            @Override
            public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
                view.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText(errorMessage == null || errorMessage.isEmpty()
                        ? getContext().getString(R.string.alertDataLoadFailed) : errorMessage);
            }

            @Override
            public void onWaitToLoadMore(LoadMoreContainer container) {
                view.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("点击加载更多");
            }
        });
    }

    /**
     * Shows or hides the whole list.
     */
    public void setVisibility(boolean isVisible) {
        // Overload taking a boolean that calls View.setVisibility with VISIBLE or GONE; GONE also
        // frees the container's space in the layout.
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    private boolean isFooterVisible() {
        if (footerAdapter == null || footerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Example: 20 inner rows put the footer at position 20 and the item count at 21, so
            // the footer counts as visible when the last visible position is 20. GridLayoutManager
            // extends LinearLayoutManager and is handled too; any other layout manager never
            // triggers a load.
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            return last == footerAdapter.getItemCount() - 1;
        }
        return false;
    }

    private void onReachBottom() {
        // After a failed load, scrolling does nothing until the footer is tapped; scrolls during a
        // running load, or after the last page, are also ignored.
        if (loadError || isLoading || !hasMore) {
            return;
        }
        if (autoLoadMore) {
            performLoadMore();
        } else if (loadMoreUIHandler != null) {
            // Without auto load, reaching the footer only switches it to its tap prompt.
            loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    private void performLoadMore() {
        if (isLoading) {
            return;
        }
        // The first page shows the loading footer only when asked to.
        if (!listEmpty || showLoadingForFirstPage) {
            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading(this);
            }
        }
        // Set before the handler is called, so that a handler reporting back synchronously through
        // loadMoreFinish or loadMoreError resets it, and scroll events during the call return
        // early above.
        isLoading = true;
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadError = false;
        // Example: loadMoreFinish(true, true) leaves listEmpty true, so the next load shows no
        // loading footer unless showLoadingForFirstPage is set.
        listEmpty = emptyResult;
        isLoading = false;
        this.hasMore = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // hasMore is left unchanged, so a tap that clears loadError can start the load again.
        isLoading = false;
        loadError = true;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.loadMoreUIHandler = handler;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        this.showLoadingForFirstPage = showLoading;
    }

    /**
     * Told the scroll state of the list (the AbsListView argument is null for a RecyclerView).
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * A tap on the footer retries after an error and loads the next page when there is one.
     */
    @Override
    public void setLoadMoreView(View v) {
        footerView = v;
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadError || hasMore) {
                    // Cleared before loading so that onReachBottom is no longer blocked;
                    // loadMoreError sets it again if the retry fails.
                    loadError = false;
                    performLoadMore();
                }
            }
        });
        if (footerAdapter != null) {
            // Recounts the rows so that the footer row is added, or is rebuilt around the new
            // view.
            footerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The wrapped adapter's rows at the same positions, then the footer row (when there is a
     * footer view). Changes of the wrapped adapter are passed on.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Integer.MIN_VALUE keeps the footer type apart from the inner adapter's view types, so
         * the inner adapter must not use this value itself.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter inner;

        FooterAdapter(RecyclerView.Adapter adapter) {
            this.inner = adapter;
            // The footer comes after the inner rows, so inner rows keep their positions in the
            // wrapper and range changes are passed on unchanged; a move is reported as a full
            // change.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits at the position just past the inner rows; with no footer view,
            // getItemCount never reaches this position.
            if (position == inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // A view can have only one parent, so the footer is detached from any earlier
                // parent before it is wrapped again.
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is
                // created here.
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer needs no binding here; its look is set by the LoadMoreUIHandler calls.
            if (getItemViewType(position) != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerView == null ? 0 : 1);
        }
    }
}

/*
 * Shows a full-screen dialog listing saved memo phrases for one action type, loaded page by page
 * through a WFDefaultMemoPresenter that reports back through onQueryResult and onLoadMoreResult.
 * Tapping a row hands its memo text to the registered listener and closes the dialog. Deleting a
 * row asks for confirmation first. The add menu opens AddDefaultMemoActivity, and a RESULT_OK from
 * it triggers a fresh query. Views and the adapter are built in onCreateView, before onViewCreated
 * creates the presenter, so every listener checks the presenter for null.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.workflow.databean.CustomActionMemo;
import com.prinonor.bpm.functionNavigation.workflow.presenter.WFDefaultMemoPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.AddDefaultMemoActivity;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.DefaultMemoAdapter;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.IWFDefaultMemoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WFDefaultMemoDialog extends DialogFragment implements IWFDefaultMemoView {

    /**
     * Callback that receives the memo text of the tapped row; the dialog dismisses itself
     * afterwards whether or not one is set.
     */
    public interface OnDefaultMemoSelectListener {
        void onSelected(String memo);
    }

    private OnDefaultMemoSelectListener listener;
    private DefaultMemoAdapter adapter;
    /**
     * Read from the "actionType" argument in onViewCreated, then given to the presenter and
     * forwarded to the add screen.
     */
    private int actionType;
    private WFDefaultMemoPresenter presenter;
    private CustomProgressLayout progressLayout;
    /**
     * Request code that onActivityResult matches to recognise a return from the add screen.
     */
    private int REQUEST_ADD_MEMO = 100;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Becomes true on the first query callback, even a failed one, and until then blocks the add
     * menu item.
     */
    private boolean hasLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses a full-window light theme with no title; onStart then stretches the window to fill
        // the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate a layout
        View view = inflater.inflate(R.layout.dialog_wf_default_memo, container, false);

        progressLayout = (CustomProgressLayout) view.findViewById(R.id.progressLayout);
        RecyclerView memoRv = (RecyclerView) view.findViewById(R.id.memoListRv);
        adapter = new DefaultMemoAdapter(getContext());
        adapter.setOnItemClickListener(new DefaultMemoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final CustomActionMemo customActionMemo) {
                if (listener != null) {
                    listener.onSelected(customActionMemo.getActionMemo());
                }
                dismiss();
            }

            @Override
            public void onItemDelete(final CustomActionMemo customActionMemo) {
                // The delete goes to the presenter only after the user confirms; the cancel button
                // does nothing.
                new AlertDialog.Builder(getContext(), R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setMessage("是否删除该提示语?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (presenter != null) {
                                    presenter.delete(customActionMemo);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
            }
        });
        memoRv.setAdapter(adapter);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // The top margin equals the status bar height because setStatusBarColorIfPossible lets
        // content draw under the status bar; the cast assumes the toolbar's parent is a
        // RelativeLayout.
        layoutParams.topMargin = getStatusBarHeight();
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        toolbar.inflateMenu(R.menu.dialog_default_memo);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_add) {
                    // Returning false before the first load leaves the click unconsumed, so no add
                    // screen opens.
                    if (hasLoaded) {
                        Intent intent = new Intent(getContext(), AddDefaultMemoActivity.class);
                        intent.putExtra("actionType", actionType);
                        // The next order index is the number of rows loaded so far; for example,
                        // three loaded memos send 3, which places the new one after the last of
                        // them.
                        intent.putExtra("orderIndex", adapter.getItemCount()); // 当前最后一个
                        startActivityForResult(intent, REQUEST_ADD_MEMO);
                        return true;
                    } else {
                        return false;
                    }
                }

                return false;
            }
        });

        ((TextView)view.findViewById(R.id.titleTv)).setText(R.string.wf_default_memo_btn);

        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh reloads from the first page and load-more asks for the next one; the
        // results arrive in onQueryResult and onLoadMoreResult.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.query();
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.loadNextPage();
                }
            }
        });

        return view;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        // Looks up the platform's "status_bar_height" dimension; getIdentifier returns 0 when it
        // is not found, and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must carry "actionType"; getInt yields 0 if the key is absent. The
        // presenter is created only now, after the adapter and views exist, so its callbacks can
        // use them.
        Bundle data = getArguments();
        actionType = data.getInt("actionType");
        presenter = new WFDefaultMemoPresenter(this);
        presenter.setActionType(actionType);
        presenter.query();
    }

    @Override
    public void onStart() {
        super.onStart();

        // change the dialog size
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Both dimensions are MATCH_PARENT, so the dialog covers the whole screen.
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                setStatusBarColorIfPossible(Color.WHITE);
            }
        }
    }

    /**
     * Runs only on Lollipop and later. It ends with a transparent status bar, content laid out
     * beneath it and dark status icons requested.
     */
    public void setStatusBarColorIfPossible(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().setStatusBarColor(color);

            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void setOnDefaultMemoSelectListener(OnDefaultMemoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryResult(boolean success, List<CustomActionMemo> list, boolean more) {
        // Set before the success check, so a failed first load still enables the add menu.
        hasLoaded = true;

        // On failure the previous rows stay, and the refresh indicator is finished with a failure
        // flag.
        if (success) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }

        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(success);
            // The presenter's "more" flag decides whether pulling up can request another page.
            smartRefreshLayout.setEnableLoadMore(more);
        }
    }

    @Override
    public void onLoadMoreResult(boolean success, List<CustomActionMemo> list, boolean more) {
        // A failed page only stops the load-more indicator and leaves the rows unchanged.
        if (!success) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMore(false);
            }
            return;
        }

        // Appends the new page to the list returned by adapter.getData() and then redraws the
        // whole list.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();

        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore(true);
            smartRefreshLayout.setEnableLoadMore(more);
        }
    }

    @Override
    public void showLoading(String msg) {
        // progressLayout is assigned in onCreateView, so loading calls are only valid after the
        // view has been created.
        progressLayout.show(msg);
    }

    @Override
    public void hideLoading() {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        // Message-only alert with no buttons.
        new AlertDialog.Builder(getContext(), R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setMessage(msg)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the add screen reloads the list from the first page.
        if (requestCode == REQUEST_ADD_MEMO && resultCode == Activity.RESULT_OK) {
            presenter.query();
        }
    }
}

/*
 * Shows a report table as two side-by-side grids: a frozen left part and a scrollable right part,
 * each made of a header row of title cells above a vertical RecyclerView of rows. Callers fill one
 * GridLayout.Adapter per side and call its notifyDataSetChanged. That reaches
 * DataObserver.onChange, which copies column styles and rows into the side's
 * GridLayoutInnerAdapter and rebuilds the header; the header cells' widths then go back to the
 * inner adapter so body columns match their titles. Vertical scrolling is mirrored between the two
 * lists, and header clicks drive one sort state shared by both sides. Cell clicks, sort changes,
 * header operator taps and the right list's scroll offset go to optional listeners.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.CellData;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColActionModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.ColumnStyle;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.GridLayoutInnerAdapter;
import com.prinonor.bpm.utils.CommonUtils;
import com.prinonor.bpm.utils.DensityUtils;
import com.prinonor.bpm.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridLayout extends RelativeLayout {

    private ScrollRecyclerView leftListView;
    private ScrollRecyclerView rightListView;
    private SyncHorizontalScrollView leftScrollView;
    private SyncHorizontalScrollView rightScrollView;
    private GridLayoutInnerAdapter leftListAdapter;
    private GridLayoutInnerAdapter rightListAdapter;
    private LinearLayout leftHeader;
    private LinearLayout rightHeader;
    private Adapter leftAdapter;
    private Adapter rightAdapter;
    private boolean columnWidthAutoFit; // 列宽是否自适应屏幕宽度

    /**
     * Scroll-sync gates: each list forwards its scroll deltas to the other only while its own flag
     * is true. combination sets the flag of the list the user is dragging and clears the other's.
     */
    private boolean isLeftListEnabled = false;
    private boolean isRightListEnabled = false;
    private OnCellViewClickListener onCellViewClickListener;
    private GridLayoutInnerAdapter.OnCellViewClickListener leftListCellClickListener;
    private View.OnLayoutChangeListener leftTitleLayoutChangeListener;
    private View.OnLayoutChangeListener rightTitleLayoutChangeListener;
    private GridLayoutInnerAdapter.OnCellViewClickListener rightListCellClickListener;

    private List<String> sortColumnId = new ArrayList<>();//排序的ID

    /**
     * The one observer registered on both Adapters. Adapter.type, not which setter received the
     * Adapter, decides which side it refreshes.
     */
    private DataObserver dataObserver = new DataObserver();
    private OnColumnSortListener onColumnSortListener;
    private OnScrollListener onScrollListener;
    private OnOperatorBtnClickListener onOperatorBtnClickListener;
    /**
     * Per-column pixel widths taken from the header cells and handed to the inner adapters. They
     * are rebuilt on every title update and on every header layout pass.
     */
    private List<Integer> leftColumnWidthList = new ArrayList<>();
    private List<Integer> rightColumnWidthList = new ArrayList<>();
    /**
     * Maps a group cell's value to the label drawn for its group. The empty-string key serves rows
     * whose value is null or empty.
     */
    private Map<String, String> groupNameMap;
    private Map<String, Integer> groupFirst;
    private StickyItemDecoration leftListViewDecoration;
    private StickyItemDecoration rightListViewDecoration;
    /**
     * Width in pixels given to every column, header and body, when auto-fit is on. Only
     * setTotalRightColumnCount sets it; it stays 0 until then, which makes both title builders
     * fall back to measuring.
     */
    private int columnWidth;
    private int totalRightColumnCount;

    public GridLayout(Context context) {
        super(context);
        init();
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Inflated without attaching so its child views can be looked up and configured first;
        // addView further down then adds it as a child of this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.grid_layout, this, false);
        leftScrollView = view.findViewById(R.id.left_scroll_view);
        leftHeader = view.findViewById(R.id.left_header_content);
        leftListView = view.findViewById(R.id.left_list_view);
        // With item animations off, the frequent full refreshes redraw rows in place without
        // change animations.
        leftListView.setItemAnimator(null);
        // Caps the frozen left area at 302 dp, converted to pixels for the current density.
        leftScrollView.setMaxWidth(DensityUtils.dip2px(getContext(), 302));
        rightScrollView = view.findViewById(R.id.right_scroll_view);
        rightHeader = view.findViewById(R.id.right_head_content);
        rightListView = view.findViewById(R.id.right_list_view);
        rightListView.setItemAnimator(null);
        // Installs the two-way vertical scroll mirroring; see combination. It uses
        // addOnScrollListener, so it runs alongside the listener set just below.
        combination(leftListView,rightListView);
        leftListView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        rightListView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // Reports the top edge of the right list's first child, relative to the list. For example,
        // it reports -40 when the first visible row has scrolled 40 px out of view, and 0 when the
        // list has no children. Only the right list reports here.
        rightListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstTop = recyclerView.getChildAt(0).getTop();
                }
                if (onScrollListener != null && rightListView != null) {
                    onScrollListener.onScrollChanged(firstTop);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        addView(view);

        // The forwarding listeners are built once here, so an inner adapter can receive them as
        // soon as it is created, whenever the public listener is set.
        initLeftListOnCellClickListener();
        initRightListOnCellClickListener();
    }

    public void setOnCellViewClickListener(OnCellViewClickListener listener) {
        this.onCellViewClickListener = listener;
        // Installs the internal forwarder only if the inner adapter has no listener yet. The
        // forwarders read onCellViewClickListener at click time, so replacing the public listener
        // later needs no reinstall.
        if (leftListAdapter != null && leftListAdapter.getOnCellViewClickListener() == null) {
            leftListAdapter.setOnCellViewClickListener(leftListCellClickListener);
        }
        if (rightListAdapter != null && rightListAdapter.getOnCellViewClickListener() == null) {
            rightListAdapter.setOnCellViewClickListener(rightListCellClickListener);
        }
    }

    public void setOnOperatorBtnClickListener(OnOperatorBtnClickListener listener) {
        this.onOperatorBtnClickListener = listener;
    }

    public void setOnColumnSortListener(OnColumnSortListener listener) {
        this.onColumnSortListener = listener;
    }

    public void setGroupNameMap(Map<String, String> map) {
        this.groupNameMap = map;
    }

    public void setGroupFirst(Map<String, Integer> groupFirst) {
        this.groupFirst = groupFirst;
    }

    /**
     * 设置分组条数名称
     * @param rightOrLeft 0 左列表设置分组，1 右列表设置分组
     * @param groupIndex 分组字段的index
     */
    public void showGroupNameView(int rightOrLeft,int groupIndex) {
        // Returns without change unless both maps are set, groupIndex is non-negative and
        // rightOrLeft is at most 1. A negative rightOrLeft passes this check and takes the
        // right-list branch.
        if (groupFirst == null || groupNameMap == null || groupIndex < 0 || rightOrLeft > 1) {
            return;
        }
        // Removes the decorations from any earlier call, so repeated calls never stack two group
        // headers on one list.
        hideGroupName();
        if (rightOrLeft == 0) {
            // Label lookup: the cell at groupIndex in the row at position is mapped through
            // groupNameMap, and null or empty values are looked up under the key "". A value
            // missing from the map yields null.
            leftListViewDecoration = new StickyItemDecoration(getContext(), new StickyItemDecoration.OnDecorationCallback() {
                @Override
                public String onGroupFirstStr(int position) {
                    String cellValue = leftAdapter.getValueList().get(position).get(groupIndex).getValue();
                    if (TextUtils.isEmpty(cellValue)) {
                        return groupNameMap.get("");
                    }
                    return groupNameMap.get(cellValue);
                }

                @Override
                public void onGroupFirstStr(String str) {
                }
            });
            setItemDecorationStyle(leftListViewDecoration);
            leftListView.addItemDecoration(leftListViewDecoration);
            // In this mode the right list's decoration also reads its group values from the left
            // adapter's rows, and its name text is switched off.
            rightListViewDecoration  = new StickyItemDecoration(getContext(), new StickyItemDecoration.OnDecorationCallback() {
                @Override
                public String onGroupFirstStr(int position) {
                    String cellValue = leftAdapter.getValueList().get(position).get(groupIndex).getValue();
                    if (TextUtils.isEmpty(cellValue)) {
                        return groupNameMap.get("");
                    }
                    return groupNameMap.get(cellValue);
                }

                @Override
                public void onGroupFirstStr(String str) {
                }
            });
            setItemDecorationStyle(rightListViewDecoration);
            rightListViewDecoration.setShowGroupName(false);
            rightListView.addItemDecoration(rightListViewDecoration);
        }else {
            // A left decoration is added only when frozen columns exist. It then reads group
            // values from the right adapter's rows, because in this mode groupIndex indexes the
            // right side's cells.
            if (leftAdapter.getColumnStyleList().size() > 0) {
                leftListViewDecoration = new StickyItemDecoration(getContext(), new StickyItemDecoration.OnDecorationCallback() {
                    @Override
                    public String onGroupFirstStr(int position) {
                        String cellValue = rightAdapter.getValueList().get(position).get(groupIndex).getValue();
                        if (TextUtils.isEmpty(cellValue)) {
                            return groupNameMap.get("");
                        }
                        return groupNameMap.get(cellValue);
                    }

                    @Override
                    public void onGroupFirstStr(String str) {
                    }
                });
                setItemDecorationStyle(leftListViewDecoration);
                leftListView.addItemDecoration(leftListViewDecoration);
            }
            rightListViewDecoration = new StickyItemDecoration(getContext(),new StickyItemDecoration.OnDecorationCallback(){
                @Override
                public String onGroupFirstStr(int position) {
                    String cellValue = rightAdapter.getValueList().get(position).get(groupIndex).getValue();
                    if (TextUtils.isEmpty(cellValue)) {
                        return groupNameMap.get("");
                    }
                    return groupNameMap.get(cellValue);
                }

                @Override
                public void onGroupFirstStr(String str) {
                }
            });
            setItemDecorationStyle(rightListViewDecoration);
            if (leftAdapter.getColumnStyleList().size() > 0) { // 前面冻结列，则不显示分组名
                rightListViewDecoration.setShowGroupName(false);
            }else {
                rightListViewDecoration.setShowGroupName(true);
            }
            rightListView.addItemDecoration(rightListViewDecoration);
        }
    }

    /**
     * Gives both lists' group rows the same look: height 30, text size 12, left inset 6 and the
     * primary text color, all passed as-is to StickyItemDecoration, over a light grey background.
     */
    private void setItemDecorationStyle(StickyItemDecoration itemDecoration){
        int groupItemBackground = Color.parseColor("#eeeeee");
        itemDecoration.setGroupItemHeigth(30);
        itemDecoration.setGroupNameTextSize(12);
        itemDecoration.setGroupNameAlignLeft(6);
        itemDecoration.setGroupNameTextColor(ContextCompat.getColor(getContext(),R.color.primary_text));
        itemDecoration.setGroupItemBackground(groupItemBackground);
    }

    /**
     * Nulls both fields after removal, so the next showGroupNameView starts with no decorations.
     */
    public void hideGroupName() {
        leftListView.removeItemDecoration(leftListViewDecoration);
        rightListView.removeItemDecoration(rightListViewDecoration);
        leftListViewDecoration = null;
        rightListViewDecoration = null;
    }

    /**
     * Registers the shared observer. On first use it creates and attaches an empty left inner
     * adapter (side 0); its rows and styles arrive only when adapter.notifyDataSetChanged reaches
     * DataObserver.onChange. On later calls the lists are copied straight across and refreshed. A
     * null adapter detaches the list's adapter and returns.
     */
    public void setLeftAdapter(Adapter adapter) {
        leftAdapter = adapter;
        if (adapter != null) {
            leftAdapter.registerDataObserver(dataObserver);
        }
        if (adapter == null && leftListView != null) {
            leftListView.setAdapter(null);
            return;
        }
        if (leftListView != null) {
            if (leftListAdapter == null){
                // Created without data. Call notifyDataSetChanged on the Adapter afterwards to
                // fill it; that call also shows or hides the frozen area.
                leftListAdapter = new GridLayoutInnerAdapter(getContext(), 0);
                leftListView.setAdapter(leftListAdapter);
            }else{
                leftListAdapter.setColumnStyleList(adapter.columnStyleList);
                leftListAdapter.setValueList(adapter.valueList);
                leftListAdapter.notifyDataSetChanged();
            }
            if (leftListAdapter.getOnCellViewClickListener() == null) {
                leftListAdapter.setOnCellViewClickListener(leftListCellClickListener);
            }
            updateLeftTitle();
        }
    }

    /**
     * Rebuilds the left header from scratch with one title cell per column style, in list order. A
     * header child's index therefore equals its column index, which the click handler relies on.
     * It also recomputes leftColumnWidthList and pushes it to the inner adapter.
     */
    private void updateLeftTitle() {
        if (leftHeader == null) {
            return;
        }
        // Old cells are cleared before the adapter checks, so a missing adapter or style list
        // leaves an empty header.
        leftHeader.removeAllViews();
        if (leftAdapter == null) {
            return;
        }
        final List<ColumnStyle> columnStyles = leftAdapter.getColumnStyleList();
        if (columnStyles == null) {
            return;
        }

        if (leftColumnWidthList == null) {
            leftColumnWidthList = new ArrayList<>();
        } else {
            leftColumnWidthList.clear();
        }
        for (int i = 0; i < columnStyles.size(); i ++) {
            ColumnStyle style = columnStyles.get(i);

            final ViewGroup titleCellView = createTitleCellView();
            AppCompatTextView titleTv = titleCellView.findViewById(R.id.titleTv);
            titleTv.setText(style.getTitle());
            titleTv.getPaint().setAntiAlias(true);
            AppCompatTextView sortBtn = titleCellView.findViewById(R.id.sortBtn);
            // Direction 0 hides the sort arrow, 1 shows it selected, and any other value (the
            // click handler uses 2) shows it unselected.
            if (style.getSortDirection() == 0) {
                setSortBtnVisible(sortBtn, false);
            } else if (style.getSortDirection() == 1) {
                setSortBtnVisible(sortBtn, true);
                sortBtn.setSelected(true);
            } else {
                setSortBtnVisible(sortBtn, true);
                sortBtn.setSelected(false);
            }
            //对 label 列 进行排序显示
            titleCellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Finds the column by the clicked cell's position among the header children.
                    // Picture and attachment columns cannot be sorted, so the click ends here for
                    // them.
                    int idx = leftHeader.indexOfChild(v);
                    ColumnStyle style = leftAdapter.getColumnStyleList().get(idx);
                    if (style.isPicture() || style.isAttachment()) {
                        return;
                    }
                    // Every other column on both sides is reset to direction 0 and its arrow
                    // hidden, so after a click only the clicked column carries a sort. Both
                    // adapters must be set before a header is clicked, because both style lists
                    // are read.
                    final int childCount = leftHeader.getChildCount();
                    List<ColumnStyle> styleList = leftAdapter.getColumnStyleList();
                    for (int i = 0; i < childCount; i ++) {
                        if (idx == i) {
                            continue;
                        }
                        View cellView = leftHeader.getChildAt(i);
                        AppCompatTextView sortBtnView = cellView.findViewById(R.id.sortBtn);
                        setSortBtnVisible(sortBtnView, false);
                        ColumnStyle columnStyle = styleList.get(i);
                        columnStyle.setSortDirection(0);
                    }

                    final int rightChildCount = rightHeader.getChildCount();
                    List<ColumnStyle> rightStyleList = rightAdapter.getColumnStyleList();
                    for (int i = 0; i < rightChildCount; i++) {
                        View cellView = rightHeader.getChildAt(i);
                        AppCompatTextView sortBtnView = cellView.findViewById(R.id.sortBtn);
                        setSortBtnVisible(sortBtnView, false);
                        ColumnStyle columnStyle = rightStyleList.get(i);
                        columnStyle.setSortDirection(0);
                    }
                    // Direction cycles 0 to 1 to 2 to 1. The first click sorts ascending with the
                    // arrow selected, later clicks toggle between 1 and 2, and clicking never
                    // returns a column to unsorted. A fresh column clicked three times goes 1, 2,
                    // 1.
                    setSortBtnVisible(sortBtn, true);
                    if (style.getSortDirection() == 0) {
                        style.setSortDirection(1);
                        sortBtn.setSelected(true);
                    } else if (style.getSortDirection() == 1) {
                        style.setSortDirection(2);
                        sortBtn.setSelected(false);
                    } else {
                        style.setSortDirection(1);
                        sortBtn.setSelected(true);
                    }
                    // Side 0 marks the left table. isAsc is the arrow's selected state, true
                    // exactly when the new direction is 1, so the three clicks above report true,
                    // false, true.
                    if (onColumnSortListener != null) {
                        onColumnSortListener.onColumnSort(0, style.getId(), sortBtn.isSelected());
                    }
                }
            });
            AppCompatImageView operatorIv = titleCellView.findViewById(R.id.titleOperatorIv);
            // Captures this cell's column index, so the operator callback receives side 0, the
            // cell view and the column's index on the left side.
            final int finalIndex = i;
            operatorIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperatorBtnClickListener != null) {
                        onOperatorBtnClickListener.onClick(0, titleCellView, finalIndex);
                    }
                }
            });
            if (columnWidthAutoFit && columnWidth > 0) { // 列宽要自适应屏幕
                // Every column gets the same width. createTitleCellView always supplies layout
                // params, so the width override below applies.
                leftColumnWidthList.add(columnWidth);
                ViewGroup.LayoutParams layoutParams = titleCellView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = columnWidth;
                    titleCellView.setLayoutParams(layoutParams);
                }
            }else if (!style.isButtonColumn()) { // Button组件会自己设置column的宽度
                // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it
                // measures the title at its natural width; a title needing 180 px measures 180.
                // Button columns add no entry here. The layout listener below refills the list
                // with one width per header child.
                int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                titleCellView.measure(w, h);
                leftColumnWidthList.add(titleCellView.getMeasuredWidth());
            }
            leftHeader.addView(titleCellView);
        }
        // Registered once per attachment. After each header layout it re-reads the widths from the
        // laid-out cells, so body columns follow the widths the header actually got. It refreshes
        // the inner adapter each time it fires.
        if (leftTitleLayoutChangeListener == null) {
            leftTitleLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    leftColumnWidthList.clear();
                    for (int i = 0; i < leftHeader.getChildCount(); i ++) {
                        if (columnWidthAutoFit && columnWidth > 0) { // column宽度要自适应屏幕
                            leftColumnWidthList.add(columnWidth);
                        }else {
                            View view = leftHeader.getChildAt(i);
                            leftColumnWidthList.add(view.getMeasuredWidth());
                        }
                    }
                    // 更新宽度
                    leftListAdapter.setColumnWidthList(leftColumnWidthList);
                    leftListAdapter.notifyDataSetChanged();
                }
            };
            leftHeader.addOnLayoutChangeListener(leftTitleLayoutChangeListener);
        }

        // Pushes the new widths right away, without waiting for the header's layout pass.
        if (leftListAdapter != null) {
            leftListAdapter.setColumnWidthList(leftColumnWidthList);
            leftListAdapter.notifyDataSetChanged();
        }
    }

    private void setSortBtnVisible(View sortBtn, boolean flag) {
        sortBtn.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * Inflates a detached title cell with wrap-content width, full header height and a 1 px margin
     * on the right and bottom. Callers may override the width afterwards.
     */
    private ViewGroup createTitleCellView() {
        ViewGroup cellView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.gridlayout_title_cell, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 1, 1);
        cellView.setLayoutParams(layoutParams);
        return cellView;
    }

    /**
     * Right-side counterpart of setLeftAdapter, with inner adapter side 1. Here too the first call
     * attaches an empty inner adapter, which is filled on the Adapter's next notifyDataSetChanged.
     */
    public void setRightAdapter(Adapter adapter) {
        rightAdapter = adapter;
        if (adapter != null) {
            rightAdapter.registerDataObserver(dataObserver);
        }
        if (adapter == null && rightListView != null) {
            rightListView.setAdapter(null);
            return;
        }
        if (rightListView != null) {
            if (rightListAdapter == null){
                rightListAdapter = new GridLayoutInnerAdapter(getContext(), 1);
                rightListView.setAdapter(rightListAdapter);
            }else{
                rightListAdapter.setColumnStyleList(adapter.columnStyleList);
                rightListAdapter.setValueList(adapter.valueList);
                rightListAdapter.notifyDataSetChanged();
            }
            if (rightListAdapter.getOnCellViewClickListener() == null) {
                rightListAdapter.setOnCellViewClickListener(rightListCellClickListener);
            }
            updateRightTitle();
        }
    }

    /**
     * Forwards left-list cell events with side 0. Click and long click first ask the right inner
     * adapter to reset its click position. Column-button clicks pass through with no reset and no
     * side.
     */
    private void initLeftListOnCellClickListener() {
        if (leftListCellClickListener == null) {
            leftListCellClickListener = new GridLayoutInnerAdapter.OnCellViewClickListener() {
                @Override
                public void onCellViewClick(View view, int rowPosition, int columnPosition) {
                    if (rightListAdapter != null) {
                        rightListAdapter.resetClickPosition(rightListView);
                    }
                    if (onCellViewClickListener != null) {
                        onCellViewClickListener.onCellViewClick(0, view, rowPosition, columnPosition);
                    }
                }

                @Override
                public void onCellViewLongClick(View view, int rowPosition, int columnPosition) {
                    if (rightListAdapter != null) {
                        rightListAdapter.resetClickPosition(rightListView);
                    }
                    if (onCellViewClickListener != null) {
                        onCellViewClickListener.onCellViewLongClick(0, view, rowPosition, columnPosition);
                    }
                }

                @Override
                public void onColumnBtnClick(View view, int rowPosition, int columnPosition, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean config) {
                    if (onCellViewClickListener != null) {
                        onCellViewClickListener.onColumnBtnClick(view, rowPosition, columnPosition, config);
                    }
                }
            };
        }
    }

    /**
     * Same forwarding for the right list with side 1, resetting the left inner adapter instead.
     */
    private void initRightListOnCellClickListener() {
        if (rightListCellClickListener == null) {
            rightListCellClickListener = new GridLayoutInnerAdapter.OnCellViewClickListener() {
                @Override
                public void onCellViewClick(View view, int rowPosition, int columnPosition) {
                    if (leftListAdapter != null) {
                        leftListAdapter.resetClickPosition(leftListView);
                    }
                    if (onCellViewClickListener != null) {
                        onCellViewClickListener.onCellViewClick(1, view, rowPosition, columnPosition);
                    }
                }

                @Override
                public void onCellViewLongClick(View view, int rowPosition, int columnPosition) {
                    if (leftListAdapter != null) {
                        leftListAdapter.resetClickPosition(leftListView);
                    }
                    if (onCellViewClickListener != null) {
                        onCellViewClickListener.onCellViewLongClick(1, view, rowPosition, columnPosition);
                    }
                }

                @Override
                public void onColumnBtnClick(View view, int rowPosition, int columnPosition, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean config) {
                    if (onCellViewClickListener != null) {
                        onCellViewClickListener.onColumnBtnClick(view, rowPosition, columnPosition, config);
                    }
                }
            };
        }
    }

    /**
     * Right-side counterpart of updateLeftTitle. Button columns hide the operator icon and cannot
     * be sorted. Their width comes from a measured row of their buttons rather than from the
     * title.
     */
    private void updateRightTitle() {
        if (rightHeader == null) {
            return;
        }
        rightHeader.removeAllViews();
        if (rightAdapter == null) {
            return;
        }
        final List<ColumnStyle> columnStyles = rightAdapter.getColumnStyleList();
        if (columnStyles == null) {
            return;
        }
        if (rightColumnWidthList == null) {
            rightColumnWidthList = new ArrayList<>();
        } else {
            rightColumnWidthList.clear();
        }
        for (int i = 0; i < columnStyles.size(); i ++) {
            ColumnStyle style = columnStyles.get(i);

            final ViewGroup titleCellView = createTitleCellView();

            AppCompatTextView titleTv = titleCellView.findViewById(R.id.titleTv);
            titleTv.setText(style.getTitle());
            titleTv.getPaint().setAntiAlias(true);
            AppCompatTextView sortBtn = titleCellView.findViewById(R.id.sortBtn);
            if (style.isButtonColumn()) {
                sortBtn.setVisibility(View.GONE);
            } else {
                sortBtn.setVisibility(View.VISIBLE);
            }
            if (style.getSortDirection() == 0) {
                setSortBtnVisible(sortBtn, false);
            } else if (style.getSortDirection() == 1) {
                setSortBtnVisible(sortBtn, true);
                sortBtn.setSelected(true);
            } else {
                setSortBtnVisible(sortBtn, true);
                sortBtn.setSelected(false);
            }
            //对 label 列 进行排序显示
            titleCellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup and reset as the left header, except that button columns are
                    // ignored too and every left column is cleared. The left adapter must be set,
                    // even with no columns, because its style list is read here.
                    int idx = rightHeader.indexOfChild(v);
                    ColumnStyle style = rightAdapter.getColumnStyleList().get(idx);
                    if (style.isPicture() || style.isAttachment() || style.isButtonColumn()) {
                        return;
                    }
                    final int childCount = leftHeader.getChildCount();
                    List<ColumnStyle> styleList = leftAdapter.getColumnStyleList();
                    for (int i = 0; i < childCount; i ++) {
                        View cellView = leftHeader.getChildAt(i);
                        AppCompatTextView sortBtnView = cellView.findViewById(R.id.sortBtn);
                        setSortBtnVisible(sortBtnView, false);
                        ColumnStyle columnStyle = styleList.get(i);
                        columnStyle.setSortDirection(0);
                    }

                    final int rightChildCount = rightHeader.getChildCount();
                    List<ColumnStyle> rightStyleList = rightAdapter.getColumnStyleList();
                    for (int i = 0; i < rightChildCount; i ++) {
                        if (idx == i) {
                            continue;
                        }
                        View cellView = rightHeader.getChildAt(i);
                        AppCompatTextView sortBtnView = cellView.findViewById(R.id.sortBtn);
                        setSortBtnVisible(sortBtnView, false);
                        ColumnStyle columnStyle = rightStyleList.get(i);
                        columnStyle.setSortDirection(0);
                    }
                    setSortBtnVisible(sortBtn, true);
                    // Same 1, 2, 1 cycle as the left header; the callback reports side 1.
                    if (style.getSortDirection() == 0) {
                        style.setSortDirection(1);
                        sortBtn.setSelected(true);
                    } else if (style.getSortDirection() == 1) {
                        style.setSortDirection(2);
                        sortBtn.setSelected(false);
                    } else {
                        style.setSortDirection(1);
                        sortBtn.setSelected(true);
                    }
                    if (onColumnSortListener != null) {
                        onColumnSortListener.onColumnSort(1, style.getId(), sortBtn.isSelected());
                    }
                }
            });
            AppCompatImageView operatorIv = titleCellView.findViewById(R.id.titleOperatorIv);
            if (style.isButtonColumn()) {
                operatorIv.setVisibility(View.GONE);
            } else {
                operatorIv.setVisibility(View.VISIBLE);
            }
            final int finalIndex = i;
            operatorIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperatorBtnClickListener != null) {
                        onOperatorBtnClickListener.onClick(1, titleCellView, finalIndex);
                    }
                }
            });
            if (columnWidthAutoFit && columnWidth > 0) { // 列宽要自适应屏幕
                rightColumnWidthList.add(columnWidth);
                ViewGroup.LayoutParams layoutParams = titleCellView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = columnWidth;
                    titleCellView.setLayoutParams(layoutParams);
                }

            }else {
                int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                // A button column with a non-empty button list is sized to fit its buttons. They
                // are laid out offscreen in a horizontal row with 4 dp padding at both ends and 4
                // dp between buttons, then measured unconstrained. That width is used for both the
                // header cell and the body column. With 4 dp = 8 px, buttons of 60 px and 80 px
                // give 8 + 60 + 8 + 80 + 8 = 164 px.
                if (style.isButtonColumn() && style.getButtonList() != null && style.getButtonList().size() > 0) {
                    // 测量Button列的宽度
                    List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean> buttonListBeans = style.getButtonList();
                    LinearLayout btnLayout = new LinearLayout(getContext());
                    int padding = DisplayUtil.dp2px(getContext(), 4);
                    btnLayout.setPadding(padding, 0, padding, 0);
                    btnLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (ColActionModel.ColCustomButtonsConfigBean.ButtonListBean btnBean : buttonListBeans) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_item_button_new, null);
                        TextView tvContent = view.findViewById(R.id.tv_text);
                        tvContent.setText(btnBean.getName());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (btnLayout.getChildCount() > 0) { // 添加边距
                            layoutParams.leftMargin = DisplayUtil.dp2px(getContext(), 4);
                        }
                        btnLayout.addView(view, layoutParams);
                    }
                    int bw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int bh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    btnLayout.measure(bw, bh);
                    ViewGroup.LayoutParams layoutParams = titleCellView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = btnLayout.getMeasuredWidth();
                        titleCellView.setLayoutParams(layoutParams);
                    }
                    rightColumnWidthList.add(btnLayout.getMeasuredWidth());
                } else {
                    // Ordinary columns, and button columns with no buttons, are measured by their
                    // title.
                    titleCellView.measure(w, h);
                    rightColumnWidthList.add(titleCellView.getMeasuredWidth());
                }

            }
            rightHeader.addView(titleCellView);
        }
        // Same one-time layout listener as on the left header. In auto-fit mode it keeps every
        // width at columnWidth. Otherwise it copies each laid-out cell's measured width, so button
        // columns keep the widths set on their params.
        if (rightTitleLayoutChangeListener == null) {
            rightTitleLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    rightColumnWidthList.clear();
                    for (int i = 0; i < rightHeader.getChildCount(); i ++) {
                        if (columnWidthAutoFit && columnWidth > 0) { // column宽度要自适应屏幕
                            rightColumnWidthList.add(columnWidth);
                        }else {
                            View view = rightHeader.getChildAt(i);
                            rightColumnWidthList.add(view.getMeasuredWidth());
                        }
                    }
                    // 更新宽度
                    rightListAdapter.setColumnWidthList(rightColumnWidthList);
                    rightListAdapter.notifyDataSetChanged();
                }
            };
            rightHeader.addOnLayoutChangeListener(rightTitleLayoutChangeListener);
        }

        if (rightListAdapter != null) {
            rightListAdapter.setColumnWidthList(rightColumnWidthList);
            rightListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors vertical scrolling between the two lists. When a list starts dragging or settling it
     * becomes the leader: its flag is set and the other's cleared. Only the leader's onScrolled
     * then forwards dx and dy to the follower, and the follower's onScrolled does not send them
     * back. When the leader goes idle, it stops the follower and re-enables the follower's
     * forwarding.
     */
    private void combination(RecyclerView leftListView, RecyclerView rightListView) {
        leftListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rightListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        leftListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isRightListEnabled = false;
                    isLeftListEnabled = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isRightListEnabled = true;
                    rightListView.stopScroll();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Deltas are forwarded only while the list is scrolling. Scroll callbacks reported
                // while idle, such as the one after a layout pass, are ignored.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (isLeftListEnabled) {
                        rightListView.scrollBy(dx, dy);
                    }
                }
            }
        });
        rightListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isRightListEnabled = true;
                    isLeftListEnabled = false;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isLeftListEnabled = true;
                    leftListView.stopScroll();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    if (isRightListEnabled) {
                        leftListView.scrollBy(dx, dy);
                    }
                }
            }
        });
    }

    /**
     * The last two touch positions inside this layout, in its local coordinates; onTouchEvent
     * updates them.
     */
    public float oldX, oldY, newX, newY;

    /**
     * Records the down position. On each move it shifts the previous position into oldX and oldY
     * before storing the new one. The event always goes on to RelativeLayout unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录触摸点坐标
                newX = ev.getX();
                newY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                oldX = newX;
                oldY = newY;
                // 记录触摸点新坐标
                newX = ev.getX();
                newY = ev.getY();
                float offsetX = Math.abs(oldX - newX);
                float offsetY = Math.abs(oldY - newY);
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Removes both header layout listeners and nulls them. The next title rebuild after
     * reattaching then registers a fresh listener.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (leftTitleLayoutChangeListener != null) {
            leftHeader.removeOnLayoutChangeListener(leftTitleLayoutChangeListener);
            leftTitleLayoutChangeListener = null;
        }
        if (rightTitleLayoutChangeListener != null) {
            rightHeader.removeOnLayoutChangeListener(rightTitleLayoutChangeListener);
            rightTitleLayoutChangeListener = null;
        }
    }

    /**
     * type is 0 for a left header cell and 1 for a right one; position is the column index within
     * that side.
     */
    public interface OnOperatorBtnClickListener {
        void onClick(int type, View view, int position);
    }

    /**
     * Fired after a header click has changed the sort; type is 1 when the column is in the right
     * table.
     */
    public interface OnColumnSortListener {
        /**
         * 点击列标题排序后触发
         * @param type 0 左边表格
         * @param colId 列id
         * @param isAsc 是否升序
         */
        void onColumnSort(int type, String colId, boolean isAsc);
    }

    /**
     * In both cell callbacks type is 1 for the right table. onColumnBtnClick carries no side and
     * can come from either table.
     */
    public interface OnCellViewClickListener {
        /**
         * 列表item点击监听
         * @param type 0 左边表格
         * @param view 当前item的view对象
         * @param rowPosition 单元格所在的行号
         * @param columnPosition 单元格所在的列号
         */
        void onCellViewClick(int type, View view, int rowPosition, int columnPosition);

        /**
         * 列表item长按监听
         * @param type 0 左边表格
         * @param view 当前item的view对象
         * @param rowPosition 单元格所在的行号
         * @param columnPosition 单元格所在的列号
         */
        void onCellViewLongClick(int type, View view, int rowPosition, int columnPosition);

        /**
         * Passed through from either side's inner adapter, with no side flag and no click-position
         * reset on the other side.
         */
        void onColumnBtnClick(View view, int rowPosition, int columnPosition, ColActionModel.ColCustomButtonsConfigBean.ButtonListBean config);
    }

    public boolean isColumnWidthAutoFit() {
        return columnWidthAutoFit;
    }

    /**
     * Read when titles are built and on every header layout. Set it before
     * setTotalRightColumnCount, which computes columnWidth only while this is true.
     */
    public void setColumnWidthAutoFit(boolean columnWidthAutoFit) {
        this.columnWidthAutoFit = columnWidthAutoFit;
    }

    /**
     * Callback target for Adapter.notifyDataSetChanged. It does nothing for a side whose inner
     * adapter does not exist yet, that is, before the matching setLeftAdapter or setRightAdapter
     * call.
     */
    private class DataObserver {
        public void onChange(int type) {
            // The frozen left area is hidden when the left side has a null or empty column list;
            // the right side has no such toggle.
            if (type == Adapter.LEFT_TYPE && leftListAdapter != null) {
                // 没有数据的情况下，隐藏冻结区
                if (leftAdapter.columnStyleList != null && leftAdapter.columnStyleList.size() > 0) {
                    leftScrollView.setVisibility(VISIBLE);
                }else {
                    leftScrollView.setVisibility(GONE);
                }
                // The data is copied and refreshed before the header is rebuilt, and the rebuild
                // then pushes fresh widths to the same inner adapter.
                leftListAdapter.setColumnStyleList(leftAdapter.columnStyleList);
                leftListAdapter.setValueList(leftAdapter.valueList);
                leftListAdapter.notifyDataSetChanged();
                updateLeftTitle();
            } else if (type == Adapter.RIGHT_TYPE && rightListAdapter != null) {
                rightListAdapter.setColumnStyleList(rightAdapter.columnStyleList);
                rightListAdapter.setValueList(rightAdapter.valueList);
                rightListAdapter.notifyDataSetChanged();
                updateRightTitle();
            }
        }
    }

    /**
     * Caller-facing data holder for one side. It keeps column styles and rows and, on
     * notifyDataSetChanged, hands its type to the registered observer. Setting lists has no
     * visible effect until notifyDataSetChanged is called.
     */
    public static class Adapter {
        public static final int LEFT_TYPE = 0;
        public static final int RIGHT_TYPE = 1;
        private DataObserver dataObserver;
        /**
         * Starts empty, but setColumnStyleList accepts null, which the observer treats as no left
         * columns.
         */
        private List<ColumnStyle> columnStyleList = new ArrayList<>();
        private List<List<CellData>> valueList;
        private int type;

        public Adapter(int type) {
            this.type = type;
        }

        /**
         * A later registration replaces an earlier one; the GridLayout setters call this.
         */
        void registerDataObserver(DataObserver observer) {
            dataObserver = observer;
        }

        public void setColumnStyleList(List<ColumnStyle> columnStyleList) {
            this.columnStyleList = columnStyleList;
        }

        public List<ColumnStyle> getColumnStyleList() {
            return columnStyleList;
        }

        public void setValueList(List<List<CellData>> valueList) {
            this.valueList = valueList;
        }

        public int getType() {
            return type;
        }

        public List<List<CellData>> getValueList() {
            return valueList;
        }

        /**
         * Does nothing until an observer is registered, which happens when the Adapter is passed
         * to setLeftAdapter or setRightAdapter.
         */
        public final void notifyDataSetChanged() {
            if (dataObserver != null) {
                dataObserver.onChange(type);
            }
        }
    }

    /**
     * Divides the screen width evenly among the right-side columns using integer division; 1080 px
     * over 7 columns gives 154 px each, with 2 px left over. It takes effect only when auto-fit is
     * already on and the count is positive. The result applies to left columns too, and header
     * cells already built keep their width until the next title rebuild.
     */
    public void setTotalRightColumnCount(int totalRightColumnCount) {
        this.totalRightColumnCount = totalRightColumnCount;
        if (columnWidthAutoFit && totalRightColumnCount > 0) {
            columnWidth = CommonUtils.getScreenWidth(getContext()) / totalRightColumnCount;
        }
    }

    /**
     * Receives the right list's first-child top offset on every scroll of that list.
     */
    public interface OnScrollListener {
        void onScrollChanged(int y);
    }

}

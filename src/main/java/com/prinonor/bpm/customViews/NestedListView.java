package com.prinonor.bpm.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView implementation that displays all it's elements on screen.
 * This is done to allow other View elements to be used around the list
 * while it scrolls as you would expect in an out of the box Android SDK
 * ScrollView
 * <p>
 * This ListView measures at most MAXIMUM_LIST_ITEMS_VIEWABLE of its items.
 */
public  class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {

    // Limits the number of ListView items
    private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 100000000;

    // Our layout params
    private ViewGroup.LayoutParams mParams;

    // Touch events. Used to 'fix' touch interaction with our parent
    private int listViewTouchAction;


    /**
     * Constructor
     */
    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // WRAP_CONTENT params are given to row views so they measure to their content height in
        // onMeasure.
        mParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 matches no MotionEvent action.
        listViewTouchAction = -1;
        setOnScrollListener(this);
        setOnTouchListener(this);
    }

    /**
     * Scrolls back by one pixel when there are too many ListItems
     * and the touch action is a move.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getAdapter() != null && (getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE)
                && listViewTouchAction == MotionEvent.ACTION_MOVE)
            scrollBy(0, -1);
    }

    /**
     * Does nothing
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Scrolls forward by one pixel when there are too many ListItems
     * and the touch action is a move. Never consumes the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (getAdapter() != null && (getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE)
                && listViewTouchAction == MotionEvent.ACTION_MOVE)
            scrollBy(0, 1);
        return false;
    }

    /**
     * Measures the ListView contents to determine the whether we should
     * allow the ListView to scroll
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Run first so the width, always kept from super, and the exact height are already
        // measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY)
            height = getMeasuredHeight();
        else {
            ListAdapter listAdapter = getAdapter();
            // With no adapter or no items, height is zero in every mode except EXACTLY.
            if (listAdapter == null || listAdapter.isEmpty())
                height = 0;
            else {
                int totalHeight = 0;
                int i = 0;
                // Each pass builds a fresh view per item (no convertView), so cost grows with the
                // item count.
                for (; i < listAdapter.getCount() && i < MAXIMUM_LIST_ITEMS_VIEWABLE; ++i) {
                    View listItem = listAdapter.getView(i, null, this);
                    if (listItem instanceof ViewGroup)
                        listItem.setLayoutParams(mParams);
                    // Rows are measured with the list's own specs; under UNSPECIFIED, as inside a
                    // ScrollView, each takes its natural height.
                    listItem.measure(widthMeasureSpec, heightMeasureSpec);
                    totalHeight += listItem.getMeasuredHeight();
                }
                // One divider is counted per item: three 40px rows with a 2px divider give 120 + 6
                // = 126.
                height = totalHeight + getDividerHeight() * i;
            }
            // Only AT_MOST caps the height; under UNSPECIFIED the full sum is kept so an outer
            // scroller can scroll the whole list.
            if (heightMode == MeasureSpec.AT_MOST && height > heightSize)
                height = height > heightSize ? heightSize : height;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

}

/*
 * Places children from left to right and starts a new line when the next child would pass the
 * right edge. Children are either added directly or driven by an Adapter. When an Adapter is set,
 * onMeasure first makes the number of child views match adapter.getCount() and rebinds click
 * listeners. It then measures every child, including margins and spacing, to find the total size.
 * onLayout positions the children by their measured sizes. The Adapter keeps its own observer list
 * and calls back into DataSetObserver, which requests a layout so the next measure pass syncs the
 * children again.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prinonor.bpm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的流式布局
 *
 */
public class FlowLayout extends ViewGroup {
    /**
     * Read only inside onMeasure, so a listener set later is attached on the next measure pass.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * index is the adapter position, which is also the child's index after onMeasure has synced
     * the children.
     */
    public interface OnItemClickListener {
        public void onItemClick(int index, View view);
    }

    //v方向的间距
    private int verticalSpacing;
    //h方向的间距
    private int horizontalSpacing;
    /**
     * When non-null, onMeasure takes control of the child list and adds or removes views to follow
     * this adapter.
     */
    private Adapter adapter;

    /**
     * Passing the current adapter again does nothing. The old observer is unregistered before the
     * swap so it stops requesting layouts. A null adapter clears all children. A non-null
     * replacement keeps the existing children, and the next onMeasure extends, trims and rebinds
     * them. No layout is requested here.
     */
    public void setAdapter(Adapter listAdapter) {
        if (adapter == listAdapter) return;
        if (null != adapter) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            dataSetObserver = null;
        }
        if (null == listAdapter) {
            removeAllViews();
        }
        adapter = listAdapter;
        if (null != adapter) {
            dataSetObserver = new DataSetObserver();
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    private DataSetObserver dataSetObserver;

    /**
     * onChanged triggers a full measure and layout, which re-syncs the children with the adapter.
     * onInvalidated only posts a redraw and does not re-measure.
     */
    protected class DataSetObserver extends android.database.DataSetObserver {

        public DataSetObserver() {
        }

        @Override
        public void onChanged() {
            super.onChanged();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            postInvalidate();
        }
    }

    /**
     * Replaces BaseAdapter's observable with a private list, so the notify methods reach only
     * observers registered through this class. The list is created lazily on the first register.
     * Duplicates are allowed: an observer registered twice is called twice until it is removed
     * twice.
     */
    public abstract static class Adapter extends BaseAdapter {
        private List<android.database.DataSetObserver> observerList;

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            if (null == observerList) {
                observerList = new ArrayList<>();
            }
            observerList.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            if (null == observerList) return;
            if (null == observer) return;
            observerList.remove(observer);
        }

        @Override
        public void notifyDataSetChanged() {
            // With nothing registered yet, the notification is dropped.
            if (null == observerList) return;
            for (android.database.DataSetObserver d : observerList)
                d.onChanged();
        }

        @Override
        public void notifyDataSetInvalidated() {
            if (null == observerList) return;
            for (android.database.DataSetObserver d : observerList)
                d.onInvalidated();
        }
    }

    /**
     * Neither spacing setter requests a layout; the new value is used on the next measure and
     * layout pass.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initWithAttr(context, attrs);
    }

    /**
     * Reads the dimensions at positions 1 and 3 of the WarpLinearLayout styleable array as the
     * horizontal and vertical spacing, defaulting to 5 and truncated to whole pixels. Only the
     * two-argument and three-argument constructors call this. The four-argument constructor keeps
     * the 5px values from init.
     */
    private void initWithAttr(Context context, AttributeSet attrs) {
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
        horizontalSpacing = (int) typed.getDimension(1, 5.0f);
        verticalSpacing = (int) typed.getDimension(3, 5.0f);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initWithAttr(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        verticalSpacing = 5;
        horizontalSpacing = 5;
    }

    /**
     * Returns margin-aware params so XML margins survive and onMeasure's instanceof check can read
     * them.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * right holds the right edge of the last child placed. The limit width - l equals the view's
     * width minus its right padding, in the view's own coordinates. Example with no padding, 5px
     * spacing and 100px children in a 300px view: the children span 0–100, 105–205, and then
     * 210–310. Since 310 is greater than 300, the third child wraps to 0–100 on the next line.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int width = r - getPaddingRight();
        int right = getPaddingLeft();
        int top = getPaddingTop();
        int col = 0;
        // 当前行的高度
        int lineHeight = 0;
        int row = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Only GONE children are skipped here and do not advance col; INVISIBLE children still
            // take up space in the layout.
            if (child.getVisibility() == View.GONE) continue;
            int childh = child.getMeasuredHeight();
            int childw = child.getMeasuredWidth();
            //left的计算 每行第一个元素紧跟上一个元素的右侧，之后的元素再加上水平间距
            int left = right + (col > 0 ? horizontalSpacing : 0);
            right = left + childw;
            int bottom = top + childh;
            //判断是否超出父亲的宽， 如果超出父亲宽，那么超出宽处则开始下一行
            if (right > width - l) {
                row++;
                left = getPaddingLeft();
                // row has just been incremented, so this always holds. Every wrap moves top down
                // by the tallest height of the previous line plus verticalSpacing.
                if (row > 0) {
                    lineHeight += verticalSpacing;
                }
                top += lineHeight;
                right = left + childw;
                bottom = top + childh;
                col = 1;
                lineHeight = childh;
            } else {
                lineHeight = Math.max(lineHeight, childh);
                col++;
            }
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an adapter, View's default measuring is used and children are not measured here.
        if (null == adapter) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // First pass: one new view is created for each adapter item, with no convertView and no
        // parent, and each gets a listener that captures its position.
        if (0 == getChildCount()) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, null);
                if (null != onItemClickListener) {
                    final int index = i;
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(index, v);
                        }
                    });
                }
                addView(child);
            }

        } else {
            // Later passes resize the child list to the adapter count. Extra views are removed
            // from the end: for example, 5 children with a count of 3 removes indices 4 and then
            // 3. Listeners are then re-attached to every child so each index matches its position.
            int count = adapter.getCount();
            if (count > this.getChildCount()) {
                for (int i = this.getChildCount(); i < count; i++) {
                    View child = adapter.getView(i, null, null);
                    addView(child);
                }
            } else if (count < this.getChildCount()) {
                while (count < this.getChildCount()) {
                    this.removeViewAt(this.getChildCount() - 1);
                }
            }
            for (int i = 0; i < count; i++) {
                View child = this.getChildAt(i);
                if (null != onItemClickListener) {
                    final int index = i;
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(index, v);
                        }
                    });
                }
            }
        }

        // 标签宽度
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widdthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widdthSpecSize;
        // 标签高度
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSpecSize;
        // 可用于摆放子view的宽度
        int maxWidth = widdthSpecSize - getPaddingLeft() - getPaddingRight();

        // After the sync above, this equals getChildCount(), so getChildAt(i) is valid for every
        // i.
        int childCount = adapter.getCount();
        // 行数
        int lineNum = childCount > 0 ? 1 : 0;
        // 所有行的总高度
        int totalHeight = 0;
        // 最宽一行的宽度
        int maxLineWidth = 0;
        int lineWidth = 0;
        // 记录某一行的高度
        int lineHeight = 0;

        int measureWidth;
        int measureHeigth;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            // Any child that is not VISIBLE adds nothing. If it is the last child, the open line
            // is still closed into the totals.
            if (childView.getVisibility() != View.VISIBLE) {
                if (i == childCount - 1) {
                    maxLineWidth = Math.max(lineWidth, maxLineWidth);
                    totalHeight += lineHeight;
                }
                continue;
            }
            // The existing child is passed as convertView so the adapter can rebind its data
            // before it is measured.
            childView = adapter.getView(i, childView, this);
            // 测量view的宽高
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int childLeftMargin = 0;
            int childRightMargin = 0;
            int childTopMargin = 0;
            int childBottomMargin = 0;
            // 子view的参数
            MarginLayoutParams childMp = null;
            if (childView.getLayoutParams() instanceof MarginLayoutParams) {
                childMp = (MarginLayoutParams) childView.getLayoutParams();
                childLeftMargin = childMp.leftMargin;
                childRightMargin = childMp.rightMargin;
                childTopMargin = childMp.topMargin;
                childBottomMargin = childMp.bottomMargin;
            }

            // 考虑margin后测量的子view的宽高
            measureWidth = childView.getMeasuredWidth() + childLeftMargin
                    + childRightMargin;
            // Spacing is added for every item after index 0, including the first item of a wrapped
            // line, so each wrapped line's width includes one leading spacing.
            measureWidth = i > 0 ? measureWidth + horizontalSpacing : measureWidth;
            measureHeigth = childView.getMeasuredHeight() + childTopMargin
                    + childBottomMargin;

            // Example with maxWidth 300, 100px items and 5px spacing: the line width grows 100,
            // 205, and then 310, which is over 300. The line is closed with maxLineWidth 205, and
            // the new line starts at 105.
            if (lineWidth + measureWidth > maxWidth) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                totalHeight += lineHeight;
                lineNum++;
                lineHeight = measureHeigth;
                lineWidth = measureWidth;
            } else {
                lineHeight = Math.max(lineHeight, measureHeigth);
                lineWidth += measureWidth;
            }

            if (i == childCount - 1) {
                maxLineWidth = Math.max(lineWidth, maxLineWidth);
                totalHeight += lineHeight;
            }
        }

        // The spacing goes only between lines: 3 lines add 2 × verticalSpacing.
        if (lineNum > 1) {
            totalHeight += (lineNum - 1) * verticalSpacing;
        }

        // In AT_MOST or UNSPECIFIED mode the size comes from the content plus padding. In EXACTLY
        // mode the spec size is kept.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            width = maxLineWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightSpecMode != MeasureSpec.EXACTLY) {
            height = totalHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

}

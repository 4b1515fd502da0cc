/*
 * Measures its children the way a FrameLayout does, in two passes. The first pass measures every
 * child that counts (all children, or only non-GONE ones) and sizes this view to fit the largest,
 * with margins, padding, minimum size and foreground added in. When either dimension is not
 * EXACTLY, children that use match_parent are collected in mMatchParentChildren. After the final
 * size is set, the second pass measures those children again to fill that size, and the list is
 * then emptied.
 */
package com.jz.datetimepicker.widget.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import java.util.ArrayList;

/**
 * 动画视图
 */
public class DialogViewAnimator extends ViewAnimator
{
    /**
     * 匹配父容器子元素
     */
    private final ArrayList<View> mMatchParentChildren = new ArrayList<View>(1);

    public DialogViewAnimator(Context context)
    {
        super(context);
    }

    public DialogViewAnimator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int count = getChildCount();
        // When both specs are EXACTLY, the final size is already fixed, so match_parent children
        // need no second pass and child sizes are not added up.
        boolean measureMatchParentChildren = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;
        for (int i = 0; i < count; ++i)
        {
            View child = getChildAt(i);
            if (getMeasureAllChildren() || child.getVisibility() != GONE)
            {
                // ViewAnimator extends FrameLayout, so child layout params are expected to be
                // FrameLayout.LayoutParams; other params would fail this cast.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                final boolean matchWidth = lp.width == FrameLayout.LayoutParams.MATCH_PARENT;
                final boolean matchHeight = lp.height == FrameLayout.LayoutParams.MATCH_PARENT;
                if (measureMatchParentChildren)
                {
                    if (matchWidth || matchHeight)
                    {
                        mMatchParentChildren.add(child);
                    }
                }
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                // 仅保留子元素测量结果中的状态位
                int childWidthMeasureSpec = 0;
                int childHeightMeasureSpec = 0;
                // A match_parent dimension is left out of maxWidth or maxHeight, because its size
                // depends on the parent and is only final after the second pass.
                if (measureMatchParentChildren)
                {
                    if (!matchWidth)
                    {
                        maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                        // Only the state bits (such as too-small) are kept, not the size.
                        childWidthMeasureSpec = child.getMeasuredWidthAndState() & MEASURED_STATE_MASK;
                    }
                    if (!matchHeight)
                    {
                        maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                        childHeightMeasureSpec = child.getMeasuredHeightAndState() & MEASURED_STATE_MASK;
                    }
                }
                // Height state is shifted down so that width and height state fit in one int. When
                // both specs were EXACTLY, both values stay 0 and no child state is recorded.
                childState = combineMeasuredStates(childState, childWidthMeasureSpec | (childHeightMeasureSpec >> MEASURED_HEIGHT_STATE_SHIFT));
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        Drawable drawable = getForeground();
        if (drawable != null)
        {
            maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
            maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
        }
        // Height state is shifted back up to the bit position that resolveSizeAndState expects for
        // the height.
        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState), resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
        // 按最终尺寸重新测量 match_parent 的子元素
        count = mMatchParentChildren.size();
        for (int i = 0; i < count; ++i)
        {
            final View child = mMatchParentChildren.get(i);
            final MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;
            if (marginLayoutParams.width == FrameLayout.LayoutParams.MATCH_PARENT)
            {
                // Example: measured width 400, padding 16+16 and margins 8+8 give an EXACTLY spec
                // of 352.
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin, MeasureSpec.EXACTLY);
            }
            else
            {
                // A dimension that is not match_parent is measured from the parent's original
                // spec, as a normal child would be.
                childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin, marginLayoutParams.width);
            }
            if (marginLayoutParams.height == FrameLayout.LayoutParams.MATCH_PARENT)
            {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - marginLayoutParams.topMargin - marginLayoutParams.bottomMargin, MeasureSpec.EXACTLY);
            }
            else
            {
                childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin, marginLayoutParams.height);
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Clearing keeps children from piling up across measure passes.
        mMatchParentChildren.clear();
    }
}

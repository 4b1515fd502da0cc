/*
 * Draws group header bands over a RecyclerView. getItemOffsets reserves mTopGap pixels above the
 * first item of each group. onDrawOver paints a filled band with the upper-cased group name in
 * that space. It pins the band of the topmost visible group to the top and pushes it up as the
 * next group arrives. Group membership comes only from the callback's onGroupFirstStr(int), where
 * "-1" means no header for that position. The String overload is told the name of the group whose
 * header is pinned.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private TextPaint groupNamePaint;
    private Paint groupItemPaint;
    private OnDecorationCallback mOnDecorationCallback;
    private Context mContext;
    /**
     * Extra gap added above group heads other than position 0. It is 0 by default.
     */
    private int space;
    /**
     * Used only by getItemDecorationHeight, not in offsets or drawing.
     */
    private int groupItemLineHeight;
    /**
     * Header band height in pixels, 60dp by default.
     */
    private int mTopGap;
    private int groupNameAlignLeft;
    private boolean isShowGroupName;

    public StickyItemDecoration(Context context, OnDecorationCallback onDecorationCallback) {
        mContext = context;
        mOnDecorationCallback = onDecorationCallback;
        this.mTopGap = dp2px(context, 60);
        groupNameAlignLeft = dp2px(mContext, 10);
        groupItemPaint = new Paint();
        groupItemPaint.setColor(ContextCompat.getColor(mContext, R.color.black));
        groupNamePaint = new TextPaint();
        groupNamePaint.setColor(Color.WHITE);
        groupNamePaint.setAntiAlias(true);
        // The default text size is 25 raw pixels, while setGroupNameTextSize takes sp.
        groupNamePaint.setTextSize(25f);
        groupNamePaint.setTextAlign(Paint.Align.LEFT);
        groupItemLineHeight = dp2px(mContext, 1);
        space = dp2px(mContext, 0);
        isShowGroupName = true;
    }

    /**
     * 设置组间布局的高度
     *
     * @param height
     */
    public void setGroupItemHeigth(int height) {
        // The value is converted from dp when it is set. Nothing is invalidated here, so existing
        // offsets stay until the next decoration pass.
        this.mTopGap = dp2px(mContext, height);
    }

    /**
     * 设置组间字体的大小
     *
     * @param size
     */
    public void setGroupNameTextSize(int size) {
        groupNamePaint.setTextSize(sp2px(mContext, size));
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    public void setGroupNameTextColor(int color) {
        groupNamePaint.setColor(color);
    }

    /**
     * 设置字体对齐方式
     *
     * @param align
     */
    public void setGroupNameTextAling(Paint.Align align) {
        // Alignment is relative to the x point used in drawText, which is left +
        // groupNameAlignLeft. CENTER or RIGHT alignment moves the text around that point.
        groupNamePaint.setTextAlign(align);
    }

    /**
     * 设置组间栏背景
     *
     * @param itemBackgroundRes
     */
    public void setGroupItemBackgroundRes(int itemBackgroundRes) {
        // The resource colour is resolved once, at call time.
        groupItemPaint.setColor(ContextCompat.getColor(mContext, itemBackgroundRes));
    }


    /**
     * 记得传一个ARGB的默认值
     *
     * @param color
     */
    public void setGroupItemBackground(int color) {
        groupItemPaint.setColor(color);
    }

    /**
     * 设置是否显示组别信息
     *
     * @param isShowGroupName
     */
    public void setShowGroupName(boolean isShowGroupName) {
        this.isShowGroupName = isShowGroupName;
    }

    /**
     * 设置组间文字的marginleft
     *
     * @param alignLeft
     */
    public void setGroupNameAlignLeft(int alignLeft) {
        groupNameAlignLeft = dp2px(mContext, alignLeft);
    }

    /**
     * 设置组间栏范围等
     *
     * @param outRect 边界
     * @param view    itemView
     * @param parent  RecyclerView
     * @param state   RecyclerView 状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A removed or pending view can give NO_POSITION (-1), which is passed to the callback as
        // is.
        int pos = parent.getChildAdapterPosition(view);
        // A "-1" group gets no offset, and outRect stays as the superclass left it.
        if  ("-1".equals(mOnDecorationCallback.onGroupFirstStr(pos))) {
            return;
        }
        // Example at density 2 with the default 60dp: position 0 gets a top offset of 120px, and
        // other group heads get 120 + space.
        if (pos == 0||isGroupFirstItem(pos)) {
            //留出头部分割线的位置
            outRect.top = pos == 0 ? mTopGap : mTopGap + space;
        } else {
            //其他的不需要
            outRect.top = 0;
        }
    }

    /**
     * 在ItemView绘制后 绘制顶部间隔StickyItemDecorationGroup
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        int itemcount = state.getItemCount();
        int childcount = parent.getChildCount();
        int right = parent.getWidth() - parent.getPaddingRight();
        int left = parent.getPaddingLeft();

        // preStr holds the group of the previous visible child. The first visible child of each
        // group draws a band, even if it is not that group's first item, and that band is what
        // stays pinned at the top.
        String preStr = "-1";
        for (int layoutpos = 0; layoutpos < childcount; layoutpos++) {
            View item = parent.getChildAt(layoutpos);
            int viewadapterpos = parent.getChildAdapterPosition(item);
            String groupStr = mOnDecorationCallback.onGroupFirstStr(viewadapterpos);

            //存在为null/-1(不存在)/和pre相同(同一组)时跳过
            if (groupStr == null || groupStr.equals("-1") || groupStr.equals(preStr)) {
                preStr = groupStr;
                continue;
            } else {
                preStr = groupStr;
            }
            String groupName = mOnDecorationCallback.onGroupFirstStr(viewadapterpos).toUpperCase();
            int viewbottom = item.getBottom();
            // top is the band's bottom edge. It never goes above mTopGap, so the band for the top
            // group stays fully on screen; otherwise it sits just above its item.
            float top = Math.max(mTopGap, item.getTop());

            //保证与下组最近的分组头部不会在该组头部上面(key：小于)
            if (viewadapterpos + 1 < itemcount) {
                String nextStr = mOnDecorationCallback.onGroupFirstStr(viewadapterpos + 1);
                if (!groupStr.equals(nextStr) && viewbottom <= top) {
                    top = viewbottom;
                }
            }
            //组头已吸顶时回调当前组名
                if (item.getTop() <top) {
                    mOnDecorationCallback.onGroupFirstStr(groupName);
                }

            canvas.drawRect(left, top - mTopGap, right, top, groupItemPaint);
            if (isShowGroupName) {
                //绘制文本
                Rect textRect = new Rect();
                groupNamePaint.getTextBounds(groupName, 0, groupName.length(), textRect);
                int textHeight = textRect.bottom - textRect.top;
                // Example with mTopGap 120, text height 20 and top 120: the baseline is at 120 -
                // 50 - 4 = 66.
                canvas.drawText(groupName, left + groupNameAlignLeft, (int) (top - ((mTopGap - textHeight)) / 2 - 4), groupNamePaint);
            }
        }
    }

    /**
     * 顶部是否是组内第一个信息
     *
     * @param pos
     * @return
     */
    private boolean isGroupFirstItem(int pos) {
        // Position 0 always starts a group. A null group, or one that differs from the previous
        // position's group, also counts as a first item.
        if (pos == 0) {
            return true;
        }
        String preGroup = mOnDecorationCallback.onGroupFirstStr(pos - 1);
        String nowGroup = mOnDecorationCallback.onGroupFirstStr(pos);

        return nowGroup == null || !nowGroup.equals(preGroup);
    }

    public interface OnDecorationCallback {

        /**
         * 返回该位置所属的组名
         *
         * @param position
         * @return
         */
        String onGroupFirstStr(int position);

        /**
         * 回调给上级写的调整置顶栏
         *
         * @param finalGroupName
         */
        void onGroupFirstStr(String finalGroupName);
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpVal
     * @return
     */
    public int dp2px(Context context, int dpVal) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5, which is 5px.
        return (int) (dpVal * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return px值
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * This total includes groupItemLineHeight, so it is 1dp (by default) taller than the top
     * offset that getItemOffsets reserves.
     */
    public int getItemDecorationHeight() {
        return (space + mTopGap + groupItemLineHeight);
    }
}

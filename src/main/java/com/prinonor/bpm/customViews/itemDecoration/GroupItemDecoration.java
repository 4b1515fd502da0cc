package com.prinonor.bpm.customViews.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a heading above the first row of every group and keeps the heading of the group at the top
 * of the list pinned, pushed up by the next heading as it arrives. One view is used for every
 * heading: the callback fills it for each group right before it is drawn.
 * <p>
 * The groups are asked for once, when the decoration is built, so a list whose groups change gets a
 * new decoration. Their order in the list does not matter.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final View groupView;
    private final DecorationCallback callback;
    private final List<GroupItem> groupList = new ArrayList<>();

    public GroupItemDecoration(Context context, View groupView, DecorationCallback callback) {
        this.groupView = groupView;
        this.callback = callback;
        if (groupView.getLayoutParams() == null) {
            groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        callback.setGroup(groupList);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        GroupItem group = getGroupStartingAt(position);
        if (group != null) {
            outRect.top = measureGroupView(parent, group);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();

        // Headings of the groups that start on screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            GroupItem group = getGroupStartingAt(parent.getChildAdapterPosition(child));
            if (group != null) {
                int height = measureGroupView(parent, group);
                drawGroupView(c, left, child.getTop() - height);
            }
        }

        // The pinned heading of the group holding the first visible row.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        GroupItem current = getGroupFor(firstPosition);
        if (current == null) {
            return;
        }
        int height = measureGroupView(parent, current);
        int pinnedTop = top;
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            GroupItem next = getGroupStartingAt(parent.getChildAdapterPosition(child));
            if (next != null && next != current) {
                // The next heading sits right above its row; once it reaches the pinned one it
                // pushes that one up.
                int nextTop = child.getTop() - measureGroupView(parent, next);
                if (nextTop < top + height) {
                    pinnedTop = nextTop - height;
                }
                break;
            }
        }
        measureGroupView(parent, current);
        drawGroupView(c, left, pinnedTop);
    }

    /**
     * Fills the heading view for the group, lays it out for the list width and returns its height.
     */
    private int measureGroupView(RecyclerView parent, GroupItem group) {
        callback.buildGroupView(groupView, group);
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = groupView.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        groupView.measure(widthSpec, heightSpec);
        groupView.layout(0, 0, groupView.getMeasuredWidth(), groupView.getMeasuredHeight());
        return groupView.getMeasuredHeight();
    }

    private void drawGroupView(Canvas c, int left, int top) {
        c.save();
        c.translate(left, top);
        groupView.draw(c);
        c.restore();
    }

    private GroupItem getGroupStartingAt(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        for (GroupItem group : groupList) {
            if (group.getStartPosition() == position) {
                return group;
            }
        }
        return null;
    }

    /**
     * The group with the largest start position not after the given position.
     */
    private GroupItem getGroupFor(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        GroupItem result = null;
        for (GroupItem group : groupList) {
            if (group.getStartPosition() <= position
                    && (result == null || group.getStartPosition() > result.getStartPosition())) {
                result = group;
            }
        }
        return result;
    }

    public interface DecorationCallback {
        /**
         * Adds the groups of the list to the given, empty list.
         */
        void setGroup(List<GroupItem> groupList);

        /**
         * Fills the heading view for one group.
         */
        void buildGroupView(View groupView, GroupItem groupItem);
    }
}

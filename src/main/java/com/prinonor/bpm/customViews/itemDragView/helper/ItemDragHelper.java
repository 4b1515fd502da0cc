/*
 * startDrag snapshots the row into an ImageView added to the pager's root view, hides the real row
 * and sets dragging. After that, each move event that onTouch receives does three things: the
 * picture follows the finger, a delayed page turn is scheduled near an edge, and the row's data is
 * moved in the list of the current page. currentList and currentPosition track where the data is
 * now and fromPosition where it started. finishDrag reports these to the listener and resets the
 * state; onDestroy cancels pending turns and removes the picture.
 */
package com.prinonor.bpm.customViews.itemDragView.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.customViews.itemDragView.IDragAdapter;
import com.prinonor.bpm.customViews.itemDragView.IDragViewHolder;
import com.prinonor.bpm.customViews.itemDragView.listener.OnItemDragListener;

import java.util.List;

/**
 * Drags a row of a list across the pages of a ViewPager. Each page holds one RecyclerView whose
 * adapter is an IDragAdapter and whose holders are IDragViewHolders. While a drag runs, a picture
 * of the row follows the finger, the row moves within the list under the finger, holding the
 * finger at the left or right edge turns the page and moves the row to that page's list, and the
 * list scrolls when the finger nears its top or bottom. The host passes every touch to onTouch.
 */
public class ItemDragHelper {

    /**
     * Milliseconds the finger must stay in an edge band before the page turns.
     */
    private static final long PAGE_TURN_DELAY = 600;
    /**
     * Pixels scrolled per move event near the list's top or bottom, so the scroll speed follows
     * the rate of move events.
     */
    private static final int AUTO_SCROLL_STEP = 20;

    private final ViewPager viewPager;
    private final List<View> pages;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemDragListener onItemDragListener;

    private boolean dragging;
    private ImageView floatView;
    private ViewGroup floatParent;
    private float touchOffsetX;
    private float touchOffsetY;
    private Object dragData;
    private RecyclerView currentList;
    private int fromPosition;
    private int currentPosition;
    /**
     * -1 for a pending turn to the left page, 1 for the right, 0 for none. It is set by
     * checkPageTurn and read by pageTurnRunnable.
     */
    private int pageTurnDirection;

    private final Runnable pageTurnRunnable = new Runnable() {
        @Override
        public void run() {
            // The bounds check stops the first and last pages from turning further. The direction
            // is then cleared, so the next move that is still in the band schedules another turn.
            int target = viewPager.getCurrentItem() + pageTurnDirection;
            if (pageTurnDirection != 0 && target >= 0 && target < pages.size()) {
                viewPager.setCurrentItem(target, true);
            }
            pageTurnDirection = 0;
        }
    };

    public ItemDragHelper(ViewPager viewPager, List<View> pages) {
        this.viewPager = viewPager;
        this.pages = pages;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    /**
     * Picks up the row of the holder, which must be an IDragViewHolder in one of the pages' lists.
     */
    public void startDrag(RecyclerView.ViewHolder holder) {
        // A second drag while one is running, or a holder without the interface, is ignored.
        if (dragging || !(holder instanceof IDragViewHolder)) {
            return;
        }
        IDragViewHolder dragHolder = (IDragViewHolder) holder;
        View itemView = dragHolder.getItemView();
        // The snapshot needs a laid-out row, since createBitmap throws on a zero width or height.
        if (!(itemView.getParent() instanceof RecyclerView) || itemView.getWidth() == 0 || itemView.getHeight() == 0) {
            return;
        }
        currentList = (RecyclerView) itemView.getParent();
        fromPosition = dragHolder.getItemPosition();
        currentPosition = fromPosition;
        if (fromPosition == RecyclerView.NO_POSITION) {
            return;
        }
        dragData = dragHolder.getItemData();

        Bitmap bitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(bitmap));
        // The root view holds the picture so it can float over every page; the root of an activity
        // window is a FrameLayout, which matches the layout params used below.
        floatParent = (ViewGroup) viewPager.getRootView();
        floatView = new ImageView(viewPager.getContext());
        floatView.setImageBitmap(bitmap);
        floatView.setAlpha(0.85f);
        floatParent.addView(floatView, new FrameLayout.LayoutParams(itemView.getWidth(), itemView.getHeight()));

        int[] itemLocation = new int[2];
        itemView.getLocationOnScreen(itemLocation);
        int[] parentLocation = new int[2];
        floatParent.getLocationOnScreen(parentLocation);
        // The screen positions of both views are subtracted, so the picture first appears exactly
        // over the row.
        floatView.setX(itemLocation[0] - parentLocation[0]);
        floatView.setY(itemLocation[1] - parentLocation[1]);
        // -1 marks the finger's hold point as not yet known.
        touchOffsetX = -1;
        // INVISIBLE keeps the row's space in the list, leaving a gap where it will land.
        itemView.setVisibility(View.INVISIBLE);
        dragging = true;
    }

    public boolean isDrag() {
        return dragging;
    }

    /**
     * Returns true while a drag consumes the touch.
     */
    public boolean onTouch(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // moveRow reads getCurrentItem, so once a page turn has switched the item, the
                // next move carries the row into the new page's list.
                moveFloatView(rawX, rawY);
                checkPageTurn(rawX);
                moveRow(rawX, rawY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;
        }
        // Every event during a drag is consumed, including those the switch ignores.
        return true;
    }

    private void moveFloatView(float rawX, float rawY) {
        int[] parentLocation = new int[2];
        floatParent.getLocationOnScreen(parentLocation);
        // The first move fixes where the finger holds the picture.
        if (touchOffsetX < 0) {
            // Example: with the picture at x 100 and the finger at x 130, both relative to the
            // root, the offset is 30 and stays fixed for the rest of the drag.
            touchOffsetX = rawX - parentLocation[0] - floatView.getX();
            touchOffsetY = rawY - parentLocation[1] - floatView.getY();
        }
        floatView.setX(rawX - parentLocation[0] - touchOffsetX);
        floatView.setY(rawY - parentLocation[1] - touchOffsetY);
    }

    private void checkPageTurn(float rawX) {
        int[] pagerLocation = new int[2];
        viewPager.getLocationOnScreen(pagerLocation);
        // The edge bands are an eighth of the pager width: on an 800px pager, within 100px of
        // either side.
        int edge = viewPager.getWidth() / 8;
        int direction = 0;
        if (rawX < pagerLocation[0] + edge) {
            direction = -1;
        } else if (rawX > pagerLocation[0] + viewPager.getWidth() - edge) {
            direction = 1;
        }
        // The timer restarts only when the band changes, so staying in one band lets the delay run
        // out, while leaving it cancels the turn.
        if (direction != pageTurnDirection) {
            handler.removeCallbacks(pageTurnRunnable);
            pageTurnDirection = direction;
            if (direction != 0) {
                handler.postDelayed(pageTurnRunnable, PAGE_TURN_DELAY);
            }
        }
    }

    private void moveRow(float rawX, float rawY) {
        RecyclerView targetList = findList(viewPager.getCurrentItem());
        if (targetList == null || !(targetList.getAdapter() instanceof IDragAdapter)) {
            return;
        }
        int[] listLocation = new int[2];
        targetList.getLocationOnScreen(listLocation);
        float x = rawX - listLocation[0];
        float y = rawY - listLocation[1];

        // The top and bottom tenths scroll the list: on a 1000px list, y below 100 (including
        // above the list) scrolls up 20px per move, and y above 900 scrolls down.
        if (y < targetList.getHeight() / 10f) {
            targetList.scrollBy(0, -AUTO_SCROLL_STEP);
        } else if (y > targetList.getHeight() * 9 / 10f) {
            targetList.scrollBy(0, AUTO_SCROLL_STEP);
        }

        View child = targetList.findChildViewUnder(x, y);
        int targetPosition = child == null ? RecyclerView.NO_POSITION : targetList.getChildAdapterPosition(child);
        IDragAdapter targetAdapter = (IDragAdapter) targetList.getAdapter();

        if (targetList == currentList) {
            // With no row under the finger, such as in the space below the last row, the data
            // stays where it is.
            if (targetPosition != RecyclerView.NO_POSITION && targetPosition != currentPosition) {
                targetAdapter.moveDataItem(currentPosition, targetPosition);
                currentPosition = targetPosition;
            }
        } else {
            // The list differs only after a page turn: the data leaves the old list at
            // currentPosition and joins the new list under the finger.
            IDragAdapter sourceAdapter = (IDragAdapter) currentList.getAdapter();
            if (sourceAdapter != null) {
                sourceAdapter.removeDataItem(currentPosition);
            }
            // Dropped past the last row, the row joins the end of the list.
            int insertPosition = targetPosition == RecyclerView.NO_POSITION
                    ? targetList.getAdapter().getItemCount() : targetPosition;
            // dragData is the object taken from the holder, so hideDraggedRow can find it by
            // identity in the new list.
            targetAdapter.addDataItem(insertPosition, dragData);
            currentList = targetList;
            currentPosition = insertPosition;
        }
        // Runs after every move, even one that changed nothing.
        hideDraggedRow();
    }

    /**
     * Rebinding shows the moved row again, so it is hidden once the list has laid it out.
     */
    private void hideDraggedRow() {
        final RecyclerView list = currentList;
        list.post(new Runnable() {
            @Override
            public void run() {
                // Skipped if the drag ended or switched lists before the post ran, so rows made
                // visible by finishDrag are not hidden again.
                if (!dragging || list != currentList) {
                    return;
                }
                for (int i = 0; i < list.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                    if (holder instanceof IDragViewHolder) {
                        // The comparison is by identity, so another row with equal data stays
                        // visible.
                        boolean isDragged = ((IDragViewHolder) holder).getItemData() == dragData;
                        holder.itemView.setVisibility(isDragged ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            }
        });
    }

    private RecyclerView findList(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pages.size()) {
            return null;
        }
        return findRecyclerView(pages.get(pageIndex));
    }

    /**
     * Depth-first search: the first RecyclerView in the page's child order is used, and a page
     * with none makes moveRow do nothing.
     */
    private RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void finishDrag() {
        // dragging is cleared first so that pending hideDraggedRow posts return without hiding
        // anything.
        dragging = false;
        handler.removeCallbacks(pageTurnRunnable);
        pageTurnDirection = 0;
        removeFloatView();
        RecyclerView list = currentList;
        // Every attached row is shown again, including the dragged one at its new place.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setVisibility(View.VISIBLE);
        }
        dragData = null;
        currentList = null;
        if (onItemDragListener != null) {
            // list is the list that holds the row at the end, which after a page turn is not the
            // one fromPosition was counted in.
            onItemDragListener.onDragFinish(list, fromPosition, currentPosition);
        }
    }

    private void removeFloatView() {
        if (floatView != null && floatParent != null) {
            floatParent.removeView(floatView);
        }
        floatView = null;
    }

    public void onDestroy() {
        // Drops every pending post on this handler, including a page turn, and removes the picture
        // without notifying the listener.
        handler.removeCallbacksAndMessages(null);
        removeFloatView();
        dragging = false;
    }
}

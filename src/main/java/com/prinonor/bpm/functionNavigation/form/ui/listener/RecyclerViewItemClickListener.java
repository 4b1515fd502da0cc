/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Every intercepted
 * MotionEvent goes to a GestureDetectorCompat built in the constructor. Its single-tap-up and
 * long-press handlers find the child view under the touch point and pass it, with its adapter
 * position, to the OnItemClickListener. Interception always returns false, so the RecyclerView and
 * its children still receive every event, and scrolling and child clicks keep working.
 */
package com.prinonor.bpm.functionNavigation.form.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
  private OnItemClickListener clickListener;
  private GestureDetectorCompat gestureDetector;

  public RecyclerViewItemClickListener(
      final RecyclerView recyclerView, OnItemClickListener clickListener) {
    this.clickListener = clickListener;
    gestureDetector =
        new GestureDetectorCompat(
            recyclerView.getContext(),
            new GestureDetector.SimpleOnGestureListener() {

              @Override
              public boolean onSingleTapUp(MotionEvent e) {
                // findChildViewUnder returns null when the touch falls between or outside items,
                // and then nothing is reported; a null clickListener also silences both callbacks.
                View childAt = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childAt != null
                    && RecyclerViewItemClickListener.this.clickListener != null) {
                  // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                  // view is not bound to an adapter item, so receivers should check the position
                  // before indexing data.
                  RecyclerViewItemClickListener.this.clickListener.onItemClick(
                      childAt, recyclerView.getChildAdapterPosition(childAt));
                }
                return true;
              }

              @Override
              public void onLongPress(MotionEvent e) {
                View childAt = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childAt != null && RecyclerViewItemClickListener.this.clickListener != null) {
                  RecyclerViewItemClickListener.this.clickListener.onItemLongClick(
                      childAt, recyclerView.getChildAdapterPosition(childAt));
                }
              }
            });
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    gestureDetector.onTouchEvent(e);
    return false;
  }

  public interface OnItemClickListener {
    /**
     * 当有单击发生在RecyclerView上的时候，通过此回调传递该事件
     *
     * @param itemView 被点击的ItemView
     * @param position 被点击的ItemView所在的索引
     */
    void onItemClick(View itemView, int position);

    /**
     * 当RecyclerView中的一个ItemView被长按的时候，通过此回调传递该事件
     *
     * @param itemView 被长按的ItemView
     * @param position 被长按的ItemView所在的索引
     */
    void onItemLongClick(View itemView, int position);
  }
}

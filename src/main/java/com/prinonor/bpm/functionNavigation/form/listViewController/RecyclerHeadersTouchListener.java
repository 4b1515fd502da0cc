/*
 * Callback for a tap on a list header, given the header view, its position, header id and touch
 * event.
 */
package com.prinonor.bpm.functionNavigation.form.listViewController;

import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("UnusedDeclaration")
public interface RecyclerHeadersTouchListener {
	public void onHeaderClick(View header, int position, long headerId,MotionEvent event);
}

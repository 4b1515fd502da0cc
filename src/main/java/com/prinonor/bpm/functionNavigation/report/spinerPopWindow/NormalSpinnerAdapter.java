/*
 * Spinner adapter for String items, adding nothing beyond the base adapter.
 */
package com.prinonor.bpm.functionNavigation.report.spinerPopWindow;

import android.content.Context;

/**
 * 正常的 adapter
 */
public class NormalSpinnerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinnerAdapter(Context c) {
		super(c);
	}
}

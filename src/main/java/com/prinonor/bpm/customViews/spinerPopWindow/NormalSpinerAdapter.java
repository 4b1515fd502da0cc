/*
 * Specializes AbstractSpinerAdapter for String items and adds only a constructor that takes a
 * Context.
 */
package com.prinonor.bpm.customViews.spinerPopWindow;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {
	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}

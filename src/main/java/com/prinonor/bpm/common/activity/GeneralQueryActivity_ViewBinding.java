/*
 * Binds GeneralQueryActivity's three view fields to views found by id and clears them on unbind.
 * The one-argument constructor searches the activity's decor view; the field names must match the
 * activity's package-private fields, and a missing id makes the lookup throw.
 */
package com.prinonor.bpm.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class GeneralQueryActivity_ViewBinding implements Unbinder {
	private GeneralQueryActivity target;

	public GeneralQueryActivity_ViewBinding(GeneralQueryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public GeneralQueryActivity_ViewBinding(GeneralQueryActivity target, View source) {
		this.target = target;

		target.searchBtn = Utils.findRequiredViewAsType(source, R.id.advancedSearchBtn, "field 'searchBtn'", TextView.class);
		target.inputText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'inputText'", EditText.class);
		target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
	}

	@Override
	public void unbind() {
		GeneralQueryActivity target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.searchBtn = null;
		target.inputText = null;
		target.content = null;
	}
}

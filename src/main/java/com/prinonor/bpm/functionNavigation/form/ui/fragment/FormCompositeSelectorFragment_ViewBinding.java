/*
 * Links the fragment's five annotated view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. The findRequired helpers throw when an id is missing
 * from the layout, so a broken layout fails at bind time rather than later.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class FormCompositeSelectorFragment_ViewBinding implements Unbinder {
  private FormCompositeSelectorFragment target;

  public FormCompositeSelectorFragment_ViewBinding(FormCompositeSelectorFragment target,
      View source) {
    this.target = target;

    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    target.okBtn = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    FormCompositeSelectorFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on contentLayout, searchText and
    // progressLayout detect when a late result arrives.
    target.searchText = null;
    target.okBtn = null;
    target.emptyView = null;
    target.contentLayout = null;
    target.progressLayout = null;
  }
}

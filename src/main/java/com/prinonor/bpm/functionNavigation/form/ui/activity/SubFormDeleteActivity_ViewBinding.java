/*
 * Wires SubFormDeleteActivity's annotated view fields and its click handler to the views in its
 * layout, and undoes this on unbind. The constructor looks up each required view under the given
 * root and assigns it to the activity's package-visible fields. The cancel and delete buttons also
 * get a listener that forwards to the activity's onClick, which switches on the view id. unbind
 * clears the fields and listeners and may run only once.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class SubFormDeleteActivity_ViewBinding implements Unbinder {
  private SubFormDeleteActivity target;

  private View cancelBtnView;
  private View deleteBtnView;

  public SubFormDeleteActivity_ViewBinding(SubFormDeleteActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SubFormDeleteActivity_ViewBinding(final SubFormDeleteActivity target, View source) {
    this.target = target;

    View view;
    target.formListRV = Utils.findRequiredViewAsType(source, R.id.form_list_rV, "field 'formListRV'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // A DebouncingOnClickListener ignores a click that follows another too quickly, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubFormDeleteActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formListRV = null;
    target.titleTv = null;
    target.toolbar = null;
    target.cancelBtn = null;
    target.deleteBtn = null;

    // Listeners are removed so the buttons no longer hold a reference to the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}

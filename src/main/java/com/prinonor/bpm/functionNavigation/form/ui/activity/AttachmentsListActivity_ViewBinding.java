/*
 * Connects AttachmentsListActivity's annotated fields to views found under a root view and sends
 * clicks on cancel and delete to target.onClick through debouncing listeners. unbind undoes this
 * by clearing the fields and removing both listeners.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class AttachmentsListActivity_ViewBinding implements Unbinder {
  private AttachmentsListActivity target;

  private View view2131296490;

  private View view2131296671;

  public AttachmentsListActivity_ViewBinding(AttachmentsListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AttachmentsListActivity_ViewBinding(final AttachmentsListActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A required lookup fails at bind time if the id is missing from the layout, instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.attachmentList = Utils.findRequiredViewAsType(source, R.id.attachment_list, "field 'attachmentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttachmentsListActivity target = this.target;
    // A second unbind throws. The activity calls unbind once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.cancel = null;
    target.delete = null;
    target.llContent = null;
    target.attachmentList = null;

    // Removing the listeners stops clicks from reaching a destroyed activity.
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
  }
}

/*
 * Binds the activity_report_attachment_list layout: a RecyclerView for the attachments and a
 * nested IncludeToolbarBinding, under a ConstraintLayout root. inflate creates the tree and calls
 * bind. bind finds the list by ID, then finds the toolbar view and passes it to
 * IncludeToolbarBinding.bind. The outer binding is built only after both steps succeed, and a
 * missing view ends bind with a NullPointerException naming its resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * 附件列表
 */
public final class ActivityReportAttachmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attachmentListRv;

  /**
   * A nested binding object; the toolbar's children are reached through its fields, not from this
   * class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private ActivityReportAttachmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attachmentListRv, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.attachmentListRv = attachmentListRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides the root's layout parameters only; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_report_attachment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportAttachmentListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Assigned before the search so the ID survives for the error message if attachmentListRv is
      // missing.
      id = R.id.attachmentListRv;
      RecyclerView attachmentListRv = rootView.findViewById(id);
      if (attachmentListRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the presence of the toolbar view is checked here; its contents are handled by the
      // nested bind call.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method before the outer binding is created.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only after both lookups, so a wrong root type fails
      // last, with a ClassCastException.
      return new ActivityReportAttachmentListBinding((ConstraintLayout) rootView, attachmentListRv,
          binding_toolbar);
    }
    // With the list present and toolbar absent, id is R.id.toolbar, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

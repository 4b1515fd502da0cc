/*
 * Holds typed references to the views of the default-memo layout: an edit field, a divider, a
 * progress layout, and an included toolbar wrapped in its own binding. inflate builds the view
 * tree and passes it to bind. bind looks up each child by id and builds the instance only if all
 * of them are found; otherwise it throws, naming the first missing id. Callers reach the tree
 * through getRoot and the public fields.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityAddDefaultMemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText contentEt;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  private ActivityAddDefaultMemoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText contentEt, @NonNull View divider,
      @NonNull CustomProgressLayout progressLayout, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentEt = contentEt;
    this.divider = divider;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDefaultMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDefaultMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always attaching false lets the inflater give the root layout params
    // suited to parent without adding it. Attaching happens separately below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_default_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDefaultMemoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.contentEt;
      AppCompatEditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View and then handed to IncludeToolbarBinding.bind,
      // which resolves the toolbar's own children.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new ActivityAddDefaultMemoBinding((RelativeLayout) rootView, contentEt, divider,
          progressLayout, binding_toolbar);
    }
    // Reached only by a break, so id still holds the last id tried. For example, if progressLayout
    // is absent, id is R.id.progressLayout and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

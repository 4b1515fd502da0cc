/*
 * Provides typed fields for the activity_register_message_activity layout: a commit TextView, a
 * CustomProgressLayout, a RecyclerView and a nested IncludeToolbarBinding, all under a
 * RelativeLayout root. inflate builds the tree and calls bind. bind finds the first three views by
 * ID, then finds the toolbar view and passes it to IncludeToolbarBinding.bind to build the nested
 * binding. Construction happens only after all four steps succeed. A missing view produces a
 * NullPointerException that names its resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * 注册信息
 */
public final class ActivityRegisterMessageActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commitBtn;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Holds a binding object instead of a view, so the toolbar's own children are reached through
   * this field.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private ActivityRegisterMessageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commitBtn, @NonNull CustomProgressLayout progressLayout,
      @NonNull RecyclerView recyclerview, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.commitBtn = commitBtn;
    this.progressLayout = progressLayout;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; when attachToParent is true the
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_register_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterMessageActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Storing the ID before the search keeps it available for the error message if this view is
      // missing.
      id = R.id.commit_Btn;
      TextView commitBtn = rootView.findViewById(id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because only its presence is checked here before it is handed
      // to the nested binding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only for a non-null toolbar view; anything IncludeToolbarBinding.bind throws leaves
      // this method unchanged, before the outer binding is built.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      return new ActivityRegisterMessageActivityBinding((RelativeLayout) rootView, commitBtn,
          progressLayout, recyclerview, binding_toolbar);
    }
    // Reached only through a break, with id naming the first missing view, for example
    // R.id.recyclerview when commit_Btn and progressLayout exist but recyclerview does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_contact layout, whose ConstraintLayout root holds a
 * RecyclerView, a HintSideBar, a progress view, an included toolbar and a divider. inflate()
 * builds the tree and passes its root to bind(), which checks each ID in field order. The toolbar
 * include is found as a plain View and wrapped by IncludeToolbarBinding.bind(). A missing view
 * stops the lookups and raises a NullPointerException that names it.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.HintSideBar;

/** A view binding for the {@code fragment_contact} layout XML file. */
public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The {@code contentList} resource. */
  @NonNull
  public final RecyclerView contentList;

  /** The {@code hintSideBar} resource. */
  @NonNull
  public final HintSideBar hintSideBar;

  /** The {@code progressLayout} resource. */
  @NonNull
  public final CustomProgressLayout progressLayout;

  /** The {@code toolbar} resource. */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /** The {@code toolbarDivider} resource. */
  @NonNull
  public final View toolbarDivider;

  /**
   * Private, because the only caller is bind(), which passes five children plus the root.
   */
  private FragmentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentList, @NonNull HintSideBar hintSideBar,
      @NonNull CustomProgressLayout progressLayout, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.hintSideBar = hintSideBar;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind() casts. A
    // parent, if given, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each sets id first, so the first null breaks out with id
    // naming that view.
    missingId: {
      id = R.id.contentList;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.hintSideBar;
      HintSideBar hintSideBar = rootView.findViewById(id);
      if (hintSideBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View. IncludeToolbarBinding.bind() below wraps it into a typed
      // binding.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding always receives a found view.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new FragmentContactBinding((ConstraintLayout) rootView, contentList, hintSideBar,
          progressLayout, binding_toolbar, toolbarDivider);
    }
    // Example: if the toolbar include is missing, id is R.id.toolbar and the message ends with
    // package:id/toolbar. Later lookups such as toolbarDivider never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fragment_contact_selector layout, whose RelativeLayout root holds a
 * RecyclerView, an EmptyView, a HintSideBar, a progress view and a divider. inflate() builds the
 * tree and passes its root to bind(). bind() looks up five children by ID in field order and
 * either returns a binding or throws, naming the first one missing. containerLayout is not a child
 * but the root itself.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.customViews.HintSideBar;

/** A view binding for the {@code fragment_contact_selector} layout XML file. */
public final class FragmentContactSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The {@code contactListRv} resource. */
  @NonNull
  public final RecyclerView contactListRv;

  /**
   * Same object as rootView and getRoot(), assigned in bind() by casting the root rather than by
   * an ID lookup.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  /** The {@code emptyView} resource. */
  @NonNull
  public final EmptyView emptyView;

  /** The {@code hintSideBar} resource. */
  @NonNull
  public final HintSideBar hintSideBar;

  /** The {@code progressLayout} resource. */
  @NonNull
  public final CustomProgressLayout progressLayout;

  /** The {@code toolbarDivider} resource. */
  @NonNull
  public final View toolbarDivider;

  private FragmentContactSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contactListRv, @NonNull RelativeLayout containerLayout,
      @NonNull EmptyView emptyView, @NonNull HintSideBar hintSideBar,
      @NonNull CustomProgressLayout progressLayout, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contactListRv = contactListRv;
    this.containerLayout = containerLayout;
    this.emptyView = emptyView;
    this.hintSideBar = hintSideBar;
    this.progressLayout = progressLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root bind()
    // expects. parent only lends layout parameters.
    View root = inflater.inflate(R.layout.fragment_contact_selector, parent, false);
    // On this path, addView requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSelectorBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress and is read after the block if a break occurs.
    int id;
    missingId: {
      id = R.id.contactListRv;
      RecyclerView contactListRv = rootView.findViewById(id);
      if (contactListRv == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups. If the root is not a RelativeLayout, it
      // throws ClassCastException before any later ID is checked.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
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

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, which gives the same object as
      // containerLayout.
      return new FragmentContactSelectorBinding((RelativeLayout) rootView, contactListRv,
          containerLayout, emptyView, hintSideBar, progressLayout, toolbarDivider);
    }
    // Example: if contactListRv and emptyView are found but hintSideBar is missing, id is
    // R.id.hintSideBar and the message ends with package:id/hintSideBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

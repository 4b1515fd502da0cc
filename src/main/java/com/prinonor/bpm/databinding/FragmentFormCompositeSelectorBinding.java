/*
 * Binds fragment_form_composite_selector: a RelativeLayout root with a RecyclerView, an EmptyView,
 * a header RelativeLayout, an OK button, a CustomProgressLayout and a search EditText. inflate
 * creates the tree and delegates to bind. bind requires all six children and otherwise throws a
 * NullPointerException with the resource name of the first one not found. Callers therefore get
 * either a fully populated binding or an exception, never a binding with null fields.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

public final class FragmentFormCompositeSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts its argument to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatTextView okBtn;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final EditText searchText;

  /**
   * Private, so the only way to obtain an instance is bind, after all six views are verified.
   */
  private FragmentFormCompositeSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentLayout, @NonNull EmptyView emptyView,
      @NonNull RelativeLayout headerLayout, @NonNull AppCompatTextView okBtn,
      @NonNull CustomProgressLayout progressLayout, @NonNull EditText searchText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.okBtn = okBtn;
    this.progressLayout = progressLayout;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormCompositeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters stay unresolved; pass a container to the
    // three-argument form to have them generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormCompositeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; the parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.fragment_form_composite_selector, parent, false);
    // A null parent together with attachToParent true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree of rootView, so each id may be nested at any depth.
   */
  @NonNull
  public static FragmentFormCompositeSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Checked in the order contentLayout, emptyView, headerLayout, okBtn, progressLayout,
      // search_text; with headerLayout and okBtn both missing, the message names headerLayout.
      id = R.id.contentLayout;
      RecyclerView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.okBtn;
      AppCompatTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the RelativeLayout cast throws
      // ClassCastException if the root is of another type.
      return new FragmentFormCompositeSelectorBinding((RelativeLayout) rootView, contentLayout,
          emptyView, headerLayout, okBtn, progressLayout, searchText);
    }
    // getResourceName turns the failing id back into its "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

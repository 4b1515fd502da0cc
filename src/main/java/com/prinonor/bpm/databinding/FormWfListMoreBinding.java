/*
 * Gives typed access to the two text views of the form_wf_list_more layout, whose root is a
 * LinearLayout. inflate() builds the tree and passes it to bind(), which finds cancel and then
 * delete and throws on the first one missing.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/** A view binding for the {@code form_wf_list_more} layout XML file. */
public final class FormWfListMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The {@code cancel} resource. */
  @NonNull
  public final AppCompatTextView cancel;

  /** The {@code delete} resource. */
  @NonNull
  public final AppCompatTextView delete;

  private FormWfListMoreBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cancel,
      @NonNull AppCompatTextView delete) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
  }

  @Override
  @NonNull public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout parameters to the root.
   */
  @NonNull
  @SuppressLint("ResourceType")
  public static FormWfListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FormWfListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added below only on request. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.form_wf_list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormWfListMoreBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so either break exits with it set to the missing view's
    // ID.
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatTextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      return new FormWfListMoreBinding((LinearLayout) rootView, cancel, delete);
    }
    // getResourceName turns the numeric ID into a readable name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

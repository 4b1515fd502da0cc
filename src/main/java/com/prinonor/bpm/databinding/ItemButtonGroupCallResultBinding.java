/*
 * Gives typed access to the four AppCompatTextView children of the item_button_group_call_result
 * layout, whose root is a LinearLayout. An instance comes from either inflate overload or from
 * bind on an already inflated view; every path reaches bind, which finds each child by ID and
 * stops with an exception at the first one absent. The fields are final and set once by the
 * private constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemButtonGroupCallResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView createNameValueTv;

  @NonNull
  public final AppCompatTextView createTimeValueTv;

  @NonNull
  public final AppCompatTextView idValueTv;

  @NonNull
  public final AppCompatTextView titleValueTv;

  private ItemButtonGroupCallResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView createNameValueTv, @NonNull AppCompatTextView createTimeValueTv,
      @NonNull AppCompatTextView idValueTv, @NonNull AppCompatTextView titleValueTv) {
    this.rootView = rootView;
    this.createNameValueTv = createNameValueTv;
    this.createTimeValueTv = createTimeValueTv;
    this.idValueTv = idValueTv;
    this.titleValueTv = titleValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonGroupCallResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is built detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonGroupCallResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asking the inflater not to attach makes it return the layout root instead of parent; the
    // manual addView below then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_button_group_call_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonGroupCallResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups follow field order; if createTimeValueTv and titleValueTv were both absent, the
    // exception would name createTimeValueTv only.
    missingId: {
      id = R.id.createNameValueTv;
      AppCompatTextView createNameValueTv = rootView.findViewById(id);
      if (createNameValueTv == null) {
        break missingId;
      }

      id = R.id.createTimeValueTv;
      AppCompatTextView createTimeValueTv = rootView.findViewById(id);
      if (createTimeValueTv == null) {
        break missingId;
      }

      id = R.id.idValueTv;
      AppCompatTextView idValueTv = rootView.findViewById(id);
      if (idValueTv == null) {
        break missingId;
      }

      id = R.id.titleValueTv;
      AppCompatTextView titleValueTv = rootView.findViewById(id);
      if (titleValueTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new ItemButtonGroupCallResultBinding((LinearLayout) rootView, createNameValueTv,
          createTimeValueTv, idValueTv, titleValueTv);
    }
    // getResourceName turns the int ID of the failed lookup back into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

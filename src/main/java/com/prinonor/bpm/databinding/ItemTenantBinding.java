/*
 * Holds the check image view, the forbidTv text view and the main text view of the item_tenant
 * layout, whose root is a ConstraintLayout. inflate builds the layout and passes its root to bind.
 * bind resolves checkBtn, forbidTv and tv_text in that order, and returns a binding only when all
 * three are found. The fields are final, so one binding always refers to the views under the root
 * it was built from.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemTenantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBtn;

  @NonNull
  public final AppCompatTextView forbidTv;

  @NonNull
  public final TextView tvText;

  private ItemTenantBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkBtn,
      @NonNull AppCompatTextView forbidTv, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.forbidTv = forbidTv;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTenantBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless overload leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params, because the inflater is told not to
    // attach. Attaching is done by hand below, where a null parent causes NullPointerException.
    View root = inflater.inflate(R.layout.item_tenant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTenantBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // When several children are missing, the message names the first in the order checkBtn,
    // forbidTv, tv_text.
    missingId: {
      id = R.id.checkBtn;
      ImageView checkBtn = rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.forbidTv;
      AppCompatTextView forbidTv = rootView.findViewById(id);
      if (forbidTv == null) {
        break missingId;
      }

      // The resource is tv_text while the field is tvText, so a failure here reports tv_text.
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemTenantBinding((ConstraintLayout) rootView, checkBtn, forbidTv, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

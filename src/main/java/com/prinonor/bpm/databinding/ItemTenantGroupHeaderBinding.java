/*
 * Wraps the item_tenant_group_header layout: a ConstraintLayout root with one text view, found by
 * the id tv_text. inflate creates the layout and hands its root to bind. bind finds that single
 * child and stores it beside the root. If the child is absent, bind throws rather than returning.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemTenantGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvText;

  private ItemTenantGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTenantGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the header root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTenantGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the root is attached by hand below, and
    // a null parent then makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_tenant_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTenantGroupHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // With just one child, the labeled block only lets the failure path share the message code
    // used by the other bindings.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemTenantGroupHeaderBinding((ConstraintLayout) rootView, tvText);
    }
    // getResourceName gives the readable name of tv_text, or throws Resources.NotFoundException
    // for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an inflated contact_subpage_item_header tree: a ConstraintLayout root holding a
 * RecyclerView and an included sub-layout. The sub-layout is wrapped in its own
 * ContactSubpagePathItemBinding rather than held as a plain view. The inflate overloads build the
 * tree and call bind. bind finds the RecyclerView, then finds the included view and delegates its
 * children to the nested bind.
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

public final class ContactSubpageItemHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pathListRv;

  /**
   * This is a nested binding, so callers reach the included path item's children through it. Its
   * getRoot is the view found under rootPathLayout.
   */
  @NonNull
  public final ContactSubpagePathItemBinding rootPathLayout;

  private ContactSubpageItemHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pathListRv,
      @NonNull ContactSubpagePathItemBinding rootPathLayout) {
    this.rootView = rootView;
    this.pathListRv = pathListRv;
    this.rootPathLayout = rootPathLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSubpageItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSubpageItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The view is added to the parent solely through the
    // addView below, so a null parent requires attachToParent false.
    View root = inflater.inflate(R.layout.contact_subpage_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSubpageItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pathListRv;
      RecyclerView pathListRv = rootView.findViewById(R.id.pathListRv);
      if (pathListRv == null) {
        break missingId;
      }

      id = R.id.rootPathLayout;
      // The included view is found as a plain View, because its own children are resolved by the
      // nested bind rather than here.
      View rootPathLayout = rootView.findViewById(R.id.rootPathLayout);
      if (rootPathLayout == null) {
        break missingId;
      }
      // The nested bind searches only inside rootPathLayout and throws its own
      // NullPointerException if pathNameTv or right_arrow is missing. That exception passes
      // straight out of this method, so the message then names the inner view instead of an ID
      // tracked here.
      ContactSubpagePathItemBinding binding_rootPathLayout = ContactSubpagePathItemBinding.bind(rootPathLayout);

      return new ContactSubpageItemHeaderBinding((ConstraintLayout) rootView, pathListRv,
          binding_rootPathLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

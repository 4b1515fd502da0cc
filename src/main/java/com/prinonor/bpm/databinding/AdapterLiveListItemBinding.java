/*
 * Binds the adapter_live_list_item layout, whose root is a ConstraintLayout, to one ImageView and
 * four TextViews. The inflate overloads build the hierarchy, optionally attach it to a parent, and
 * then call bind. bind finds each child by id and returns a fully populated binding. If any child
 * is absent, it throws a NullPointerException that names the first missing id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class AdapterLiveListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headImageView;

  @NonNull
  public final TextView introductionTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView userNameTv;

  /**
   * This constructor is private, so bind is the only way to obtain an instance. bind calls it only
   * when all five views were found.
   */
  private AdapterLiveListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headImageView, @NonNull TextView introductionTv,
      @NonNull TextView nameTv, @NonNull TextView timeTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.headImageView = headImageView;
    this.introductionTv = introductionTv;
    this.nameTv = nameTv;
    this.timeTv = timeTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLiveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params. The attaching happens below, and
    // it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_live_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLiveListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The lookups run in the order head_image_view, introduction_tv, name_tv, timeTv,
    // user_name_tv, and the first failure ends the block.
    missingId: {
      id = R.id.head_image_view;
      ImageView headImageView = rootView.findViewById(id);
      if (headImageView == null) {
        break missingId;
      }

      id = R.id.introduction_tv;
      TextView introductionTv = rootView.findViewById(id);
      if (introductionTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // This id is written as timeTv, unlike the snake_case ids around it. The layout must declare
      // exactly that name for this lookup to resolve.
      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      // A top-level view that is not a ConstraintLayout throws ClassCastException at this cast.
      return new AdapterLiveListItemBinding((ConstraintLayout) rootView, headImageView,
          introductionTv, nameTv, timeTv, userNameTv);
    }
    // For example, if name_tv is absent, id equals R.id.name_tv and the message carries its
    // resource name. The ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

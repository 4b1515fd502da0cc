/*
 * Binds the empty_view layout, whose root ConstraintLayout also serves as the emptyView field. The
 * binding exposes iconIv and tipTv as typed AppCompat views. Both inflate overloads inflate the
 * layout and pass the root to bind. bind casts the root, then looks up the two children in order,
 * and throws a NullPointerException naming the first that is absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final AppCompatTextView tipTv;

  private EmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull AppCompatImageView iconIv,
      @NonNull AppCompatTextView tipTv) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.iconIv = iconIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root must be placed in a container
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured only by the addView call below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when both children exist.
    ConstraintLayout emptyView = (ConstraintLayout) rootView;

    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If iconIv is present but tipTv is not, the block exits with id set to R.id.tipTv.
    missingId: {
      id = R.id.iconIv;
      AppCompatImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      AppCompatTextView tipTv = rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      // emptyView and rootView are the same object.
      return new EmptyViewBinding((ConstraintLayout) rootView, emptyView, iconIv, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

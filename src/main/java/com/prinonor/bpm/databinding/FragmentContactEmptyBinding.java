/*
 * Gives typed access to the fragment_contact_empty layout: a RelativeLayout root with an inner
 * RelativeLayout, an image, two text views and a Toolbar. inflate() builds the tree and passes its
 * root to bind(), which finds each of the five children by ID in field order. It returns a binding
 * when all are present and otherwise throws a NullPointerException naming the first one absent.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/** A view binding for the {@code fragment_contact_empty} layout XML file. */
public final class FragmentContactEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The {@code emptyView} resource. */
  @NonNull
  public final RelativeLayout emptyView;

  /** The {@code iv_image} resource. */
  @NonNull
  public final AppCompatImageView ivImage;

  /** The {@code tipsTv} resource. */
  @NonNull
  public final AppCompatTextView tipsTv;

  /** The {@code titleTv} resource. */
  @NonNull
  public final TextView titleTv;

  /** The {@code toolbar} resource. */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only through bind(), where every argument has passed a null check or, for the root, a
   * cast.
   */
  private FragmentContactEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyView, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tipsTv, @NonNull TextView titleTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivImage = ivImage;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null unless attachToParent is true.
   */
  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached, so bind() receives the layout's RelativeLayout root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_contact_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to the ID that returned null.
    missingId: {
      id = R.id.emptyView;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      AppCompatTextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up directly as an appcompat Toolbar, not through a nested binding.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentContactEmptyBinding((RelativeLayout) rootView, emptyView, ivImage, tipsTv,
          titleTv, toolbar);
    }
    // Example: if emptyView and iv_image are found but tipsTv is missing, id is R.id.tipsTv and
    // the message ends with package:id/tipsTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_tag_content layout, whose root is itself the text view, so no child lookup takes
 * place. inflate creates that single view and bind casts it. The one object is then stored both as
 * rootView and as tagContentTv.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemTagContentBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tagContentTv;

  private ItemTagContentBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tagContentTv) {
    this.rootView = rootView;
    this.tagContentTv = tagContentTv;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_tag_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagContentBinding bind(@NonNull View rootView) {
    // Nothing else here would dereference rootView before the cast, so this check turns a null
    // root into an explicit NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. tagContentTv and rootView end up as
    // the same object.
    AppCompatTextView tagContentTv = (AppCompatTextView) rootView;

    return new ItemTagContentBinding((AppCompatTextView) rootView, tagContentTv);
  }
}

/*
 * Wraps the include_toolbar layout, whose root Toolbar is exposed both as getRoot and as toolbar,
 * along with a child title TextView. The inflate methods inflate without attaching and pass the
 * view to bind. bind looks up the title by id, failing with a NullPointerException that names the
 * id when it is absent, and casts the root for the toolbar field.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Found under the toolbar by the id titleTv.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * The same object as the root.
   */
  @NonNull
  public final Toolbar toolbar;

  private IncludeToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView titleTv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent is applied by addView, which throws
    // NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id in "id".
    int id;
    missingId: {
      // A null root fails at the findViewById call below, as no explicit null check precedes it.
      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The toolbar needs no lookup because it is the root; a root of another type throws
      // ClassCastException here, after the title was found.
      Toolbar toolbar = (Toolbar) rootView;

      return new IncludeToolbarBinding((Toolbar) rootView, titleTv, toolbar);
    }
    // Only the titleTv lookup can break out, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

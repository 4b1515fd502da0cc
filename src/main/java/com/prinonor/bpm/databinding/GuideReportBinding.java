/*
 * Binds the guide_report layout, exposing one image view under a RelativeLayout root. bind is the
 * single point where the view is resolved, and both inflate overloads end there.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class GuideReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView otherIv;

  private GuideReportBinding(@NonNull RelativeLayout rootView, @NonNull ImageView otherIv) {
    this.rootView = rootView;
    this.otherIv = otherIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is manual, so the returned root is the
    // inflated view and never the parent.
    View root = inflater.inflate(R.layout.guide_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.otherIv;
      ImageView otherIv = rootView.findViewById(id);
      if (otherIv == null) {
        break missingId;
      }

      return new GuideReportBinding((RelativeLayout) rootView, otherIv);
    }
    // Reached only if otherIv is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

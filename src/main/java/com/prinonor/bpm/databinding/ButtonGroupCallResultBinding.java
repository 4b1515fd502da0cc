/*
 * Binds the button_group_call_result layout, whose root is a RelativeLayout, to its single
 * RecyclerView. The inflate overloads inflate the layout, attach it to the parent if asked, and
 * then call bind. bind returns a binding only when resultListRv is present; otherwise it throws a
 * NullPointerException that names that id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ButtonGroupCallResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView resultListRv;

  private ButtonGroupCallResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView resultListRv) {
    this.rootView = rootView;
    this.resultListRv = resultListRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGroupCallResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGroupCallResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only lends layout params. Attaching is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.button_group_call_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGroupCallResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // This is the only required child, so resultListRv is the only id that can ever appear in
      // the error.
      id = R.id.resultListRv;
      RecyclerView resultListRv = rootView.findViewById(id);
      if (resultListRv == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout, or
      // ClassCastException is thrown.
      return new ButtonGroupCallResultBinding((RelativeLayout) rootView, resultListRv);
    }
    // This line is reached only when resultListRv could not be found in the root's hierarchy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

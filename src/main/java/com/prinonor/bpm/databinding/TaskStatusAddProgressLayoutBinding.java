/*
 * Wraps task_status_add_progress_layout, a FrameLayout root around one required EditText. The
 * inflate overloads inflate the resource, optionally attach it, and pass the root to bind. bind
 * alone does the lookup and is the only path to the private constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class TaskStatusAddProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText progressEt;

  private TaskStatusAddProgressLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull EditText progressEt) {
    this.rootView = rootView;
    this.progressEt = progressEt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskStatusAddProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskStatusAddProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the FrameLayout itself, which
    // bind casts. The parent, when given, only supplies layout params until addView below runs.
    View root = inflater.inflate(R.layout.task_status_add_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskStatusAddProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_et;
      EditText progressEt = rootView.findViewById(id);
      if (progressEt == null) {
        break missingId;
      }

      // If progress_et exists but the root is not a FrameLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      return new TaskStatusAddProgressLayoutBinding((FrameLayout) rootView, progressEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

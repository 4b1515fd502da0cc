/*
 * Binds task_view_pager_item, whose FrameLayout root contains a TextView, a LinearLayout held as
 * addTaskBtn, and a RecyclerView. The inflate methods feed the inflated root to bind, which finds
 * all three children or throws. Callers can therefore use the fields without null checks.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class TaskViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addTask;

  @NonNull
  public final LinearLayout addTaskBtn;

  @NonNull
  public final RecyclerView recycleView;

  private TaskViewPagerItemBinding(@NonNull FrameLayout rootView, @NonNull TextView addTask,
      @NonNull LinearLayout addTaskBtn, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.addTask = addTask;
    this.addTaskBtn = addTaskBtn;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskViewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_view_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskViewPagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs here mix naming styles, with add_task next to addTaskBtn and recycleView. Renaming
      // an ID in the layout changes which R.id constant this lookup needs.
      id = R.id.add_task;
      TextView addTask = rootView.findViewById(id);
      if (addTask == null) {
        break missingId;
      }

      id = R.id.addTaskBtn;
      LinearLayout addTaskBtn = rootView.findViewById(id);
      if (addTaskBtn == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Construction happens only after all three lookups succeed. A missing recycleView throws
      // even though add_task and addTaskBtn were already found.
      return new TaskViewPagerItemBinding((FrameLayout) rootView, addTask, addTaskBtn, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_my_task_category_list row, a RelativeLayout with a category name text and an
 * unfinished-count text. inflate builds the row and passes it to bind, which finds both views
 * under the root. bind either returns a holder with both set or throws a NullPointerException
 * naming the absent id. Callers then update the row through the two public fields.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemMyTaskCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView categoryNameTv;

  @NonNull
  public final AppCompatTextView notFinishCountTv;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private ItemMyTaskCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView categoryNameTv, @NonNull AppCompatTextView notFinishCountTv) {
    this.rootView = rootView;
    this.categoryNameTv = categoryNameTv;
    this.notFinishCountTv = notFinishCountTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the row itself; the parent only lends layout params, and
    // addView attaches when requested.
    View root = inflater.inflate(R.layout.item_my_task_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTaskCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The category name is checked first, so it is the id reported when both views are missing.
      id = R.id.categoryNameTv;
      AppCompatTextView categoryNameTv = rootView.findViewById(id);
      if (categoryNameTv == null) {
        break missingId;
      }

      id = R.id.notFinishCountTv;
      AppCompatTextView notFinishCountTv = rootView.findViewById(id);
      if (notFinishCountTv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new ItemMyTaskCategoryListBinding((RelativeLayout) rootView, categoryNameTv,
          notFinishCountTv);
    }
    // The id still holds the value of the failed lookup, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the drop_down_list_dialog layout, whose root is a LinearLayout. The binding exposes ten
 * views: cancel, search and select text views, a clear-search image, a loading label with a
 * progress bar, a TextInputEditText search field, and a RecyclerView list. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the nine child IDs in alphabetical
 * field order and throws a NullPointerException for the first absent one. Otherwise it returns a
 * binding whose final fields hold the found views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

public final class DropDownListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView clearSearchTextBtn;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextInputEditText searchText;

  @NonNull
  public final TextView selectBtn;

  @NonNull
  public final TextView selectText;

  private DropDownListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ImageView clearSearchTextBtn, @NonNull RecyclerView listview,
      @NonNull TextView loadingText, @NonNull ProgressBar progressBar,
      @NonNull TextView searchBtn, @NonNull TextInputEditText searchText,
      @NonNull TextView selectBtn, @NonNull TextView selectText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.clearSearchTextBtn = clearSearchTextBtn;
    this.listview = listview;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.searchBtn = searchBtn;
    this.searchText = searchText;
    this.selectBtn = selectBtn;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the caller adds the
    // root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. The addView below performs attachment, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.drop_down_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownListDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The nine lookups run top to bottom and stop at the first miss. If both loadingText and
    // select_text are absent, only R.id.loadingText is reported.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clear_search_text_btn;
      ImageView clearSearchTextBtn = rootView.findViewById(id);
      if (clearSearchTextBtn == null) {
        break missingId;
      }

      id = R.id.listview;
      RecyclerView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      // findViewById is generic, so the assignment casts to TextInputEditText. A view with this ID
      // but a different type throws ClassCastException, not the missing-view error.
      id = R.id.search_text;
      TextInputEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.select_btn;
      TextView selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      // Reached only when all nine children are non-null. A root that is not a LinearLayout fails
      // this cast.
      return new DropDownListDialogBinding((LinearLayout) rootView, cancelBtn, clearSearchTextBtn,
          listview, loadingText, progressBar, searchBtn, searchText, selectBtn, selectText);
    }
    // The message carries the full resource name held in id, so a failure points at the one absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the form_multi_choice_layout, a LinearLayout holding a TextInputEditText, a RecyclerView,
 * a ProgressBar, an ImageView and four TextViews. inflate builds the tree and forwards its root to
 * bind. bind checks eight ids in alphabetical order of their resource names and builds the
 * instance only if all are found, so every field can be used without null checks. The order
 * matters only for which id an error reports.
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

public final class FormMultiChoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView clearSearchTextBtn;

  /**
   * The listview id also names a ListView in form_list_dialog. The two do not clash because bind
   * searches only the root it is given, and the local variable's type decides the cast.
   */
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

  private FormMultiChoiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull ImageView clearSearchTextBtn,
      @NonNull RecyclerView listview, @NonNull TextView loadingText,
      @NonNull ProgressBar progressBar, @NonNull TextView searchBtn,
      @NonNull TextInputEditText searchText, @NonNull TextView selectBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.clearSearchTextBtn = clearSearchTextBtn;
    this.listview = listview;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
    this.searchBtn = searchBtn;
    this.searchText = searchText;
    this.selectBtn = selectBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormMultiChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormMultiChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies LayoutParams for the root from its layout_ attributes even though
    // the root is not attached to it.
    View root = inflater.inflate(R.layout.form_multi_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormMultiChoiceLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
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

      id = R.id.search_text;
      // The same search_text id is an AppCompatEditText in the header layout. Here it must be a
      // TextInputEditText, or this assignment throws ClassCastException before select_btn is
      // checked.
      TextInputEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.select_btn;
      TextView selectBtn = rootView.findViewById(id);
      if (selectBtn == null) {
        break missingId;
      }

      // No lookup runs after an earlier one fails. For example, a layout missing both loadingText
      // and select_btn is reported as missing loadingText.
      return new FormMultiChoiceLayoutBinding((LinearLayout) rootView, cancelBtn,
          clearSearchTextBtn, listview, loadingText, progressBar, searchBtn, searchText, selectBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

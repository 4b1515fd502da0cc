/*
 * Wraps the include_input_edit_text layout, a LinearLayout root holding an input row and a search
 * row, each with text field, clear icon and buttons, and exposes ten child views as fields. The
 * inflate methods inflate without attaching, add the view to the parent on request, and pass it to
 * bind. bind looks each child up by id in a fixed order and turns the first failed lookup into a
 * NullPointerException naming that id, so a binding object exists only when every view was found.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

public final class IncludeInputEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView cancelSearchBtn;

  @NonNull
  public final ImageView clearInputTextBtn;

  @NonNull
  public final ImageView clearSearchTextBtn;

  @NonNull
  public final TextView inputBtn;

  @NonNull
  public final ConstraintLayout inputContent;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextInputEditText searchText;

  @NonNull
  public final TextView selectBtn;

  private IncludeInputEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView cancelSearchBtn,
      @NonNull ImageView clearInputTextBtn, @NonNull ImageView clearSearchTextBtn,
      @NonNull TextView inputBtn, @NonNull ConstraintLayout inputContent,
      @NonNull TextInputEditText inputText, @NonNull TextView searchBtn,
      @NonNull TextInputEditText searchText, @NonNull TextView selectBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelSearchBtn = cancelSearchBtn;
    this.clearInputTextBtn = clearInputTextBtn;
    this.clearSearchTextBtn = clearSearchTextBtn;
    this.inputBtn = inputBtn;
    this.inputContent = inputContent;
    this.inputText = inputText;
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
  public static IncludeInputEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeInputEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.include_input_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is no explicit null check on rootView here; a null root fails at the first findViewById
   * call with NullPointerException.
   */
  @NonNull
  public static IncludeInputEditTextBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id in "id".
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the failed view; lookups
      // run in field order, so if both cancel_btn and search_btn are absent the error names
      // cancel_btn.
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancel_search_btn;
      TextView cancelSearchBtn = rootView.findViewById(id);
      if (cancelSearchBtn == null) {
        break missingId;
      }

      id = R.id.clear_input_text_btn;
      ImageView clearInputTextBtn = rootView.findViewById(id);
      if (clearInputTextBtn == null) {
        break missingId;
      }

      id = R.id.clear_search_text_btn;
      ImageView clearSearchTextBtn = rootView.findViewById(id);
      if (clearSearchTextBtn == null) {
        break missingId;
      }

      id = R.id.input_btn;
      TextView inputBtn = rootView.findViewById(id);
      if (inputBtn == null) {
        break missingId;
      }

      id = R.id.input_content;
      ConstraintLayout inputContent = rootView.findViewById(id);
      if (inputContent == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextInputEditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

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

      // Reached only when all ten lookups succeeded; the root is cast to LinearLayout after the
      // lookups, so a wrong root type shows up as ClassCastException only once every child was
      // found.
      return new IncludeInputEditTextBinding((LinearLayout) rootView, cancelBtn, cancelSearchBtn,
          clearInputTextBtn, clearSearchTextBtn, inputBtn, inputContent, inputText, searchBtn,
          searchText, selectBtn);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message;
    // the labeled block is left only by a break, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

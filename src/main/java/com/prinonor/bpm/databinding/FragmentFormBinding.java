/*
 * Binds the fragment_form layout: a ConstraintLayout root with ten referenced children, one of
 * which, the toolbar, is an included layout wrapped in its own IncludeToolbarBinding. Both inflate
 * overloads funnel into bind. bind checks each id in order and either builds the whole binding or
 * throws a NullPointerException naming the first missing view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class FragmentFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final TextView chooseForm;

  @NonNull
  public final CustomProgressLayout customProgressLayout;

  @NonNull
  public final ConstraintLayout formListLayout;

  @NonNull
  public final RecyclerView formRecycleview;

  @NonNull
  public final AppCompatTextView saveBtn;

  @NonNull
  public final AppCompatTextView submitBtn;

  /**
   * Holds the nested binding for the included toolbar layout rather than the include's root View,
   * so the toolbar's inner views are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Kept as a plain View, so only View methods are available through this field.
   */
  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final WebView webView;

  private FragmentFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBtnLayout, @NonNull TextView chooseForm,
      @NonNull CustomProgressLayout customProgressLayout,
      @NonNull ConstraintLayout formListLayout, @NonNull RecyclerView formRecycleview,
      @NonNull AppCompatTextView saveBtn, @NonNull AppCompatTextView submitBtn,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomBtnLayout = bottomBtnLayout;
    this.chooseForm = chooseForm;
    this.customProgressLayout = customProgressLayout;
    this.formListLayout = formListLayout;
    this.formRecycleview = formRecycleview;
    this.saveBtn = saveBtn;
    this.submitBtn = submitBtn;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on; the parent only supplies layout parameters, and the
    // addView call below does any attaching.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the cast in the return statement; the other views may
   * sit anywhere in its subtree.
   */
  @NonNull
  public static FragmentFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.bottomBtnLayout;
      LinearLayout bottomBtnLayout = rootView.findViewById(id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.choose_form;
      TextView chooseForm = rootView.findViewById(id);
      if (chooseForm == null) {
        break missingId;
      }

      id = R.id.customProgressLayout;
      CustomProgressLayout customProgressLayout = rootView.findViewById(id);
      if (customProgressLayout == null) {
        break missingId;
      }

      id = R.id.formListLayout;
      ConstraintLayout formListLayout = rootView.findViewById(id);
      if (formListLayout == null) {
        break missingId;
      }

      id = R.id.form_recycleview;
      RecyclerView formRecycleview = rootView.findViewById(id);
      if (formRecycleview == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatTextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      AppCompatTextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the toolbar view is found, before toolbarDivider
      // and webView are checked; if that call throws, it does so before a missing divider or web
      // view is reported.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast is the last step, so a root of another type throws ClassCastException only after
      // every child has been found.
      return new FragmentFormBinding((ConstraintLayout) rootView, bottomBtnLayout, chooseForm,
          customProgressLayout, formListLayout, formRecycleview, saveBtn, submitBtn, binding_toolbar,
          toolbarDivider, webView);
    }
    // The id left by the break names the first absent view, e.g. "com.prinonor.bpm:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

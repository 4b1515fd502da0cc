/*
 * Binds the children of form_calendar_2 into final fields, including three nested bindings. Both
 * inflate overloads end in bind. bind looks up nine children by id in order and, at the first
 * absent one, throws with its resource name instead of returning a partly filled binding. The
 * advance_functions_icon, include_base and line children are wrapped in their own binding classes.
 * Date and time each get a LinearLayout container and a TextView.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormCalendar2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds a binding over the included advance_functions_icon view, not the view itself, and
   * that view's children are reached through it.
   */
  @NonNull
  public final IncludeAdvanceFunctionsBinding advanceFunctionsIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout dateContent;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final IncludeLineBinding line;

  @NonNull
  public final LinearLayout timeContent;

  @NonNull
  public final TextView timeText;

  private FormCalendar2Binding(@NonNull RelativeLayout rootView,
      @NonNull IncludeAdvanceFunctionsBinding advanceFunctionsIcon,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout contentView,
      @NonNull LinearLayout dateContent, @NonNull TextView dateText,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludeLineBinding line,
      @NonNull LinearLayout timeContent, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.advanceFunctionsIcon = advanceFunctionsIcon;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.dateContent = dateContent;
    this.dateText = dateText;
    this.includeBase = includeBase;
    this.line = line;
    this.timeContent = timeContent;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCalendar2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormCalendar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, while
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.form_calendar_2, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormCalendar2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the failed view. For example, if
    // date_text is missing, the four earlier lookups succeed, id is R.id.date_text at the break,
    // and the message names date_text.
    missingId: {
      id = R.id.advance_functions_icon;
      View advanceFunctionsIcon = rootView.findViewById(id);
      if (advanceFunctionsIcon == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives a missing view.
      IncludeAdvanceFunctionsBinding binding_advanceFunctionsIcon = IncludeAdvanceFunctionsBinding.bind(advanceFunctionsIcon);

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.date_content;
      LinearLayout dateContent = rootView.findViewById(id);
      if (dateContent == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      id = R.id.time_content;
      LinearLayout timeContent = rootView.findViewById(id);
      if (timeContent == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException rather than the
      // missing-view exception below.
      return new FormCalendar2Binding((RelativeLayout) rootView, binding_advanceFunctionsIcon,
          contentLayout, contentView, dateContent, dateText, binding_includeBase, binding_line,
          timeContent, timeText);
    }
    // This is reached only after a break. The numeric id is turned into its resource name so the
    // error identifies the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

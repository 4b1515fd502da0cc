/*
 * Binds a layout that shows a caption, an operator area with a title and a button image, and a
 * start and an end value, each with a text view, a container and a pull-down image. bind resolves
 * all ten views in a fixed order and builds the holder only when every one exists. Otherwise it
 * throws with the missing view's resource name. The inflate methods just create the
 * LinearLayout-rooted tree and hand it to bind, so all three entry points share one validation
 * path.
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
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FragmentReportQueryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout operator;

  @NonNull
  public final ImageView operatorButton;

  @NonNull
  public final TextView operatorTitle;

  /**
   * The start and end sides each have a text, a container and an image, held in separate fields
   * with matching start and end suffixes.
   */
  @NonNull
  public final ImageView pullDownEnd;

  @NonNull
  public final ImageView pullDownStart;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView valueEnd;

  @NonNull
  public final LinearLayout valueEndContent;

  @NonNull
  public final TextView valueStart;

  @NonNull
  public final LinearLayout valueStartContent;

  /**
   * Private, and its only caller is bind after every lookup succeeded, so none of these arguments
   * can be null.
   */
  private FragmentReportQueryItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout operator, @NonNull ImageView operatorButton,
      @NonNull TextView operatorTitle, @NonNull ImageView pullDownEnd,
      @NonNull ImageView pullDownStart, @NonNull TextView tvCaption, @NonNull TextView valueEnd,
      @NonNull LinearLayout valueEndContent, @NonNull TextView valueStart,
      @NonNull LinearLayout valueStartContent) {
    this.rootView = rootView;
    this.operator = operator;
    this.operatorButton = operatorButton;
    this.operatorTitle = operatorTitle;
    this.pullDownEnd = pullDownEnd;
    this.pullDownStart = pullDownStart;
    this.tvCaption = tvCaption;
    this.valueEnd = valueEnd;
    this.valueEndContent = valueEndContent;
    this.valueStart = valueStart;
    this.valueStartContent = valueStartContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportQueryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportQueryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent only if asked. In that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_report_query_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportQueryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, from operator to value_start_content. The
    // first null ends the block with id pointing at that view. For example, if only value_end were
    // absent, the six earlier lookups succeed, and the message names value_end.
    missingId: {
      id = R.id.operator;
      LinearLayout operator = rootView.findViewById(id);
      if (operator == null) {
        break missingId;
      }

      id = R.id.operator_button;
      ImageView operatorButton = rootView.findViewById(id);
      if (operatorButton == null) {
        break missingId;
      }

      id = R.id.operator_title;
      TextView operatorTitle = rootView.findViewById(id);
      if (operatorTitle == null) {
        break missingId;
      }

      id = R.id.pull_down_end;
      ImageView pullDownEnd = rootView.findViewById(id);
      if (pullDownEnd == null) {
        break missingId;
      }

      id = R.id.pull_down_start;
      ImageView pullDownStart = rootView.findViewById(id);
      if (pullDownStart == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = rootView.findViewById(id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.value_end;
      TextView valueEnd = rootView.findViewById(id);
      if (valueEnd == null) {
        break missingId;
      }

      id = R.id.value_end_content;
      LinearLayout valueEndContent = rootView.findViewById(id);
      if (valueEndContent == null) {
        break missingId;
      }

      id = R.id.value_start;
      TextView valueStart = rootView.findViewById(id);
      if (valueStart == null) {
        break missingId;
      }

      id = R.id.value_start_content;
      LinearLayout valueStartContent = rootView.findViewById(id);
      if (valueStartContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another top-level type fails here with
      // ClassCastException.
      return new FragmentReportQueryItemBinding((LinearLayout) rootView, operator, operatorButton,
          operatorTitle, pullDownEnd, pullDownStart, tvCaption, valueEnd, valueEndContent,
          valueStart, valueStartContent);
    }
    // Builds the message from the full resource name, such as "com.prinonor.bpm:id/value_end",
    // because the bare integer id is hard to trace back to a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_task_tag_detail layout. inflate builds the tree
 * and hands it to bind, and bind can also be called on a tree that was inflated elsewhere. bind
 * looks up check_* image views and color_* text views for blue, green, orange, purple and red,
 * along with the other required views. It throws naming the first absent id, so a caller gets
 * either every reference or none. The binding holds only these references and does no work after
 * it is built.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * The constructor is private, so bind is the only way to get an instance, and each field is
 * non-null once one exists.
 */
public final class ActivityTaskTagDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBlue;

  @NonNull
  public final ImageView checkGreen;

  @NonNull
  public final ImageView checkOrange;

  @NonNull
  public final ImageView checkPurple;

  @NonNull
  public final ImageView checkRed;

  @NonNull
  public final TextView colorBlue;

  /**
   * Has the same class as the root but is found by its own id, color_content, so it is a separate
   * reference from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout colorContent;

  @NonNull
  public final TextView colorGreen;

  @NonNull
  public final TextView colorOrange;

  @NonNull
  public final TextView colorPurple;

  @NonNull
  public final TextView colorRed;

  @NonNull
  public final TextView deleteTagBtn;

  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * Typed as EditText, so the cast in bind throws ClassCastException if tag_name_tv is a plain
   * TextView in the layout.
   */
  @NonNull
  public final EditText tagNameTv;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivityTaskTagDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkBlue, @NonNull ImageView checkGreen, @NonNull ImageView checkOrange,
      @NonNull ImageView checkPurple, @NonNull ImageView checkRed, @NonNull TextView colorBlue,
      @NonNull ConstraintLayout colorContent, @NonNull TextView colorGreen,
      @NonNull TextView colorOrange, @NonNull TextView colorPurple, @NonNull TextView colorRed,
      @NonNull TextView deleteTagBtn, @NonNull CustomProgressLayout progressLayout,
      @NonNull EditText tagNameTv, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.checkBlue = checkBlue;
    this.checkGreen = checkGreen;
    this.checkOrange = checkOrange;
    this.checkPurple = checkPurple;
    this.checkRed = checkRed;
    this.colorBlue = colorBlue;
    this.colorContent = colorContent;
    this.colorGreen = colorGreen;
    this.colorOrange = colorOrange;
    this.colorPurple = colorPurple;
    this.colorRed = colorRed;
    this.deleteTagBtn = deleteTagBtn;
    this.progressLayout = progressLayout;
    this.tagNameTv = tagNameTv;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the tree stays detached and the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityTaskTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the layout's root rather than the parent, which is the view bind
    // expects. The parent is still given so it can supply the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_task_tag_detail, parent, false);
    // The root is added by hand, so attachToParent true requires a non-null parent; otherwise
    // addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskTagDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each search, so on a break it still names the view that was absent, and the
    // code after this block can turn it into a resource name.
    missingId: {
      id = R.id.check_blue;
      // A null result breaks out of the block, but a view of the wrong class throws
      // ClassCastException at the cast and never reaches that report.
      ImageView checkBlue = (ImageView) rootView.findViewById(id);
      if (checkBlue == null) {
        break missingId;
      }

      id = R.id.check_green;
      ImageView checkGreen = (ImageView) rootView.findViewById(id);
      if (checkGreen == null) {
        break missingId;
      }

      id = R.id.check_orange;
      ImageView checkOrange = (ImageView) rootView.findViewById(id);
      if (checkOrange == null) {
        break missingId;
      }

      id = R.id.check_purple;
      ImageView checkPurple = (ImageView) rootView.findViewById(id);
      if (checkPurple == null) {
        break missingId;
      }

      id = R.id.check_red;
      ImageView checkRed = (ImageView) rootView.findViewById(id);
      if (checkRed == null) {
        break missingId;
      }

      id = R.id.color_blue;
      TextView colorBlue = (TextView) rootView.findViewById(id);
      if (colorBlue == null) {
        break missingId;
      }

      id = R.id.color_content;
      ConstraintLayout colorContent = (ConstraintLayout) rootView.findViewById(id);
      if (colorContent == null) {
        break missingId;
      }

      id = R.id.color_green;
      TextView colorGreen = (TextView) rootView.findViewById(id);
      if (colorGreen == null) {
        break missingId;
      }

      id = R.id.color_orange;
      TextView colorOrange = (TextView) rootView.findViewById(id);
      if (colorOrange == null) {
        break missingId;
      }

      id = R.id.color_purple;
      TextView colorPurple = (TextView) rootView.findViewById(id);
      if (colorPurple == null) {
        break missingId;
      }

      id = R.id.color_red;
      TextView colorRed = (TextView) rootView.findViewById(id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.delete_tag_btn;
      TextView deleteTagBtn = (TextView) rootView.findViewById(id);
      if (deleteTagBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tag_name_tv;
      EditText tagNameTv = (EditText) rootView.findViewById(id);
      if (tagNameTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs as soon as the toolbar is found and before the divider lookup, so an exception from
      // this call comes ahead of any missing-divider report.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only after every check has passed; the cast of rootView throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityTaskTagDetailBinding((ConstraintLayout) rootView, checkBlue, checkGreen,
          checkOrange, checkPurple, checkRed, colorBlue, colorContent, colorGreen, colorOrange,
          colorPurple, colorRed, deleteTagBtn, progressLayout, tagNameTv, binding_toolbar,
          toolbarDivider);
    }
    // For example, if check_orange is missing, check_blue and check_green pass and id holds
    // R.id.check_orange, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

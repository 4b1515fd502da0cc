/*
 * Binds the tools bar layout, a RelativeLayout root holding a close button, an add button, a text
 * button, a checkable icon, a menu button and a title. bind looks up the six children one by one
 * in that fixed order and stops at the first missing one. The inflate overloads inflate the layout
 * and then delegate to bind, so every path ends in bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ToolsBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionBarLeftClose;

  @NonNull
  public final ImageButton actionBarRightAddButton;

  @NonNull
  public final Button actionBarRightButton;

  /**
   * A CheckBox, so unlike the other right-side controls it carries a checked state.
   */
  @NonNull
  public final CheckBox actionBarRightIcon;

  @NonNull
  public final ImageButton actionBarRightMenuButton;

  @NonNull
  public final TextView actionBarTitle;

  private ToolsBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionBarLeftClose, @NonNull ImageButton actionBarRightAddButton,
      @NonNull Button actionBarRightButton, @NonNull CheckBox actionBarRightIcon,
      @NonNull ImageButton actionBarRightMenuButton, @NonNull TextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarLeftClose = actionBarLeftClose;
    this.actionBarRightAddButton = actionBarRightAddButton;
    this.actionBarRightButton = actionBarRightButton;
    this.actionBarRightIcon = actionBarRightIcon;
    this.actionBarRightMenuButton = actionBarRightMenuButton;
    this.actionBarTitle = actionBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for computing layout params, and attaching happens on the next
    // lines. attachToParent may only be true when parent is non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.tools_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsBarBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when the block is left, id still holds the
      // id that failed. If both the close button and the title are missing, only the close
      // button's id is reported.
      id = R.id.action_bar_left_close;
      ImageButton actionBarLeftClose = rootView.findViewById(id);
      if (actionBarLeftClose == null) {
        break missingId;
      }

      id = R.id.action_bar_right_add_button;
      ImageButton actionBarRightAddButton = rootView.findViewById(id);
      if (actionBarRightAddButton == null) {
        break missingId;
      }

      id = R.id.action_bar_right_button;
      Button actionBarRightButton = rootView.findViewById(id);
      if (actionBarRightButton == null) {
        break missingId;
      }

      id = R.id.action_bar_right_icon;
      CheckBox actionBarRightIcon = rootView.findViewById(id);
      if (actionBarRightIcon == null) {
        break missingId;
      }

      id = R.id.action_bar_right_menu_button;
      ImageButton actionBarRightMenuButton = rootView.findViewById(id);
      if (actionBarRightMenuButton == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires the layout's top view
      // to be a RelativeLayout.
      return new ToolsBarBinding((RelativeLayout) rootView, actionBarLeftClose,
          actionBarRightAddButton, actionBarRightButton, actionBarRightIcon,
          actionBarRightMenuButton, actionBarTitle);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

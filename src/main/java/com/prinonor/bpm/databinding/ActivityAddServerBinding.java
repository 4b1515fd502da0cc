/*
 * Binds the add-server form layout, rooted in a RelativeLayout, exposing three EditText inputs
 * (auth code, server address, server name), a submit button, a progress layout and a divider. Both
 * inflate overloads end in bind, which resolves the six ids in order and throws, naming the first
 * one it cannot find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityAddServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText authCodeEt;

  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * serverAddress, serverName and submitBtn map to the snake_case ids server_address, server_name
   * and submit_btn. Field names do not match these ids one to one, so search the layout by id
   * rather than by field name.
   */
  @NonNull
  public final EditText serverAddress;

  @NonNull
  public final EditText serverName;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final View toolbarDivider;

  private ActivityAddServerBinding(@NonNull RelativeLayout rootView, @NonNull EditText authCodeEt,
      @NonNull CustomProgressLayout progressLayout, @NonNull EditText serverAddress,
      @NonNull EditText serverName, @NonNull Button submitBtn, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.authCodeEt = authCodeEt;
    this.progressLayout = progressLayout;
    this.serverAddress = serverAddress;
    this.serverName = serverName;
    this.submitBtn = submitBtn;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout_ attributes on the root are not turned into layout
    // params until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddServerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.authCodeEt;
      EditText authCodeEt = rootView.findViewById(id);
      if (authCodeEt == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.server_address;
      EditText serverAddress = rootView.findViewById(id);
      if (serverAddress == null) {
        break missingId;
      }

      id = R.id.server_name;
      EditText serverName = rootView.findViewById(id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ActivityAddServerBinding((RelativeLayout) rootView, authCodeEt, progressLayout,
          serverAddress, serverName, submitBtn, toolbarDivider);
    }
    // id is whichever lookup ran last. For example, it is R.id.submit_btn when the button is
    // absent even though the four views checked before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

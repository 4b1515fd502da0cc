/*
 * Collects the views of the dialog_submit_wf layout: the bt_sure button, the ll_radio container,
 * the two radio buttons rb_important and rb_urgent, and tv_title. Either inflate overload builds
 * the tree from the layout resource and passes its root to bind. bind finds the five children in a
 * fixed order and builds the binding only when every one exists; otherwise it throws a
 * NullPointerException naming the first missing ID. The binding keeps the root for getRoot, and
 * its fields are final once built.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class DialogSubmitWfBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSure;

  @NonNull
  public final LinearLayout llRadio;

  @NonNull
  public final RadioButton rbImportant;

  @NonNull
  public final RadioButton rbUrgent;

  @NonNull
  public final TextView tvTitle;

  private DialogSubmitWfBinding(@NonNull RelativeLayout rootView, @NonNull Button btSure,
      @NonNull LinearLayout llRadio, @NonNull RadioButton rbImportant,
      @NonNull RadioButton rbUrgent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btSure = btSure;
    this.llRadio = llRadio;
    this.rbImportant = rbImportant;
    this.rbUrgent = rbUrgent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitWfBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root starts with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitWfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters can be generated; attaching happens
    // through addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_submit_wf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitWfBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in declaration order. If rb_important is missing, the views before it were
    // found and the views after it are never looked up, so only R.id.rb_important is reported.
    missingId: {
      id = R.id.bt_sure;
      Button btSure = rootView.findViewById(id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.ll_radio;
      LinearLayout llRadio = rootView.findViewById(id);
      if (llRadio == null) {
        break missingId;
      }

      id = R.id.rb_important;
      RadioButton rbImportant = rootView.findViewById(id);
      if (rbImportant == null) {
        break missingId;
      }

      id = R.id.rb_urgent;
      RadioButton rbUrgent = rootView.findViewById(id);
      if (rbUrgent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated or supplied root is a
      // RelativeLayout.
      return new DialogSubmitWfBinding((RelativeLayout) rootView, btSure, llRadio, rbImportant,
          rbUrgent, tvTitle);
    }
    // getResourceName returns the full package:type/entry form of the ID, so the message
    // identifies the view even across packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

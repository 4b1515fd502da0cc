/*
 * Holds the fourteen text-input views of the dialog_debug_take_face_sample layout under a
 * ConstraintLayout root. There are seven TextInputEditText fields, each with a TextInputLayout
 * field of matching name. inflate builds the view tree and passes it to bind. bind looks up all
 * fourteen ids in a fixed order and either returns one binding holding them all or throws, naming
 * the first id it could not find. Every lookup is checked before the constructor runs, so no
 * public field of a returned instance is null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinonor.bpm.R;

public final class DialogDebugTakeFaceSampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each Et field and its same-named Layout field are fetched by separate ids, so bind does not
   * depend on one being nested inside the other.
   */
  @NonNull
  public final TextInputEditText headDownOpenMouthValueEt;

  @NonNull
  public final TextInputLayout headDownOpenMouthValueLayout;

  @NonNull
  public final TextInputEditText headDownValueEt;

  @NonNull
  public final TextInputLayout headDownValueLayout;

  @NonNull
  public final TextInputEditText nodMaxEt;

  @NonNull
  public final TextInputLayout nodMaxLayout;

  @NonNull
  public final TextInputEditText openMouthValueEt;

  @NonNull
  public final TextInputLayout openMouthValueLayout;

  @NonNull
  public final TextInputEditText pitchIntervalEt;

  @NonNull
  public final TextInputLayout pitchIntervalLayout;

  @NonNull
  public final TextInputEditText pitchMaxEt;

  @NonNull
  public final TextInputLayout pitchMaxLayout;

  @NonNull
  public final TextInputEditText pitchMinEt;

  @NonNull
  public final TextInputLayout pitchMinLayout;

  /**
   * The parameters come in the same order bind finds the views. Several share a type, so swapping
   * two of the same type would still compile but store views in the wrong fields.
   */
  private DialogDebugTakeFaceSampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText headDownOpenMouthValueEt,
      @NonNull TextInputLayout headDownOpenMouthValueLayout,
      @NonNull TextInputEditText headDownValueEt, @NonNull TextInputLayout headDownValueLayout,
      @NonNull TextInputEditText nodMaxEt, @NonNull TextInputLayout nodMaxLayout,
      @NonNull TextInputEditText openMouthValueEt,
      @NonNull TextInputLayout openMouthValueLayout, @NonNull TextInputEditText pitchIntervalEt,
      @NonNull TextInputLayout pitchIntervalLayout, @NonNull TextInputEditText pitchMaxEt,
      @NonNull TextInputLayout pitchMaxLayout, @NonNull TextInputEditText pitchMinEt,
      @NonNull TextInputLayout pitchMinLayout) {
    this.rootView = rootView;
    this.headDownOpenMouthValueEt = headDownOpenMouthValueEt;
    this.headDownOpenMouthValueLayout = headDownOpenMouthValueLayout;
    this.headDownValueEt = headDownValueEt;
    this.headDownValueLayout = headDownValueLayout;
    this.nodMaxEt = nodMaxEt;
    this.nodMaxLayout = nodMaxLayout;
    this.openMouthValueEt = openMouthValueEt;
    this.openMouthValueLayout = openMouthValueLayout;
    this.pitchIntervalEt = pitchIntervalEt;
    this.pitchIntervalLayout = pitchIntervalLayout;
    this.pitchMaxEt = pitchMaxEt;
    this.pitchMaxLayout = pitchMaxLayout;
    this.pitchMinEt = pitchMinEt;
    this.pitchMinLayout = pitchMinLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, already typed as ConstraintLayout, so callers need no
    // further cast.
    return rootView;
  }

  @NonNull
  public static DialogDebugTakeFaceSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root has no layout params until something adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugTakeFaceSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot is false, so the returned view is the
    // layout root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_debug_take_face_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugTakeFaceSampleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field-declaration order, so when several ids are absent the exception names
      // the earliest. For example, a layout missing both nodMaxLayout and pitchMinEt reports
      // nodMaxLayout.
      id = R.id.headDownOpenMouthValueEt;
      TextInputEditText headDownOpenMouthValueEt = rootView.findViewById(id);
      if (headDownOpenMouthValueEt == null) {
        break missingId;
      }

      id = R.id.headDownOpenMouthValueLayout;
      TextInputLayout headDownOpenMouthValueLayout = rootView.findViewById(id);
      if (headDownOpenMouthValueLayout == null) {
        break missingId;
      }

      id = R.id.headDownValueEt;
      TextInputEditText headDownValueEt = rootView.findViewById(id);
      if (headDownValueEt == null) {
        break missingId;
      }

      id = R.id.headDownValueLayout;
      TextInputLayout headDownValueLayout = rootView.findViewById(id);
      if (headDownValueLayout == null) {
        break missingId;
      }

      id = R.id.nodMaxEt;
      TextInputEditText nodMaxEt = rootView.findViewById(id);
      if (nodMaxEt == null) {
        break missingId;
      }

      id = R.id.nodMaxLayout;
      TextInputLayout nodMaxLayout = rootView.findViewById(id);
      if (nodMaxLayout == null) {
        break missingId;
      }

      id = R.id.openMouthValueEt;
      TextInputEditText openMouthValueEt = rootView.findViewById(id);
      if (openMouthValueEt == null) {
        break missingId;
      }

      id = R.id.openMouthValueLayout;
      TextInputLayout openMouthValueLayout = rootView.findViewById(id);
      if (openMouthValueLayout == null) {
        break missingId;
      }

      id = R.id.pitchIntervalEt;
      TextInputEditText pitchIntervalEt = rootView.findViewById(id);
      if (pitchIntervalEt == null) {
        break missingId;
      }

      id = R.id.pitchIntervalLayout;
      TextInputLayout pitchIntervalLayout = rootView.findViewById(id);
      if (pitchIntervalLayout == null) {
        break missingId;
      }

      id = R.id.pitchMaxEt;
      TextInputEditText pitchMaxEt = rootView.findViewById(id);
      if (pitchMaxEt == null) {
        break missingId;
      }

      id = R.id.pitchMaxLayout;
      TextInputLayout pitchMaxLayout = rootView.findViewById(id);
      if (pitchMaxLayout == null) {
        break missingId;
      }

      id = R.id.pitchMinEt;
      TextInputEditText pitchMinEt = rootView.findViewById(id);
      if (pitchMinEt == null) {
        break missingId;
      }

      id = R.id.pitchMinLayout;
      TextInputLayout pitchMinLayout = rootView.findViewById(id);
      if (pitchMinLayout == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new DialogDebugTakeFaceSampleBinding((ConstraintLayout) rootView,
          headDownOpenMouthValueEt, headDownOpenMouthValueLayout, headDownValueEt,
          headDownValueLayout, nodMaxEt, nodMaxLayout, openMouthValueEt, openMouthValueLayout,
          pitchIntervalEt, pitchIntervalLayout, pitchMaxEt, pitchMaxLayout, pitchMinEt,
          pitchMinLayout);
    }
    // id still holds the value assigned just before the failing findViewById. getResourceName
    // turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

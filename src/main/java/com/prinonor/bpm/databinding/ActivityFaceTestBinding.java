/*
 * Declares the data-binding holder for activity_face_test, with eighteen typed view references and
 * the static factories that create it. The shape matches the face-detect binding: the views are
 * set once by the constructor, and every inflate overload goes through
 * ViewDataBinding.inflateInternal with R.layout.activity_face_test. bind goes through
 * ViewDataBinding's three-argument bind to get the binding registered for that layout. Overloads
 * that take no component use DataBindingUtil.getDefaultComponent(), while those taking an explicit
 * component are deprecated. Nothing here writes to the views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.faceDetect.currencyview.OverlayView;

public abstract class ActivityFaceTestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton clipFaceBtn;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatTextView faceCountTv;

  @NonNull
  public final AppCompatTextView faceRectTv;

  @NonNull
  public final AppCompatTextView faceSizeTv;

  @NonNull
  public final OverlayView facingOverlay;

  /**
   * A ConstraintLayout Guideline, which positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatTextView leftEyeClosedTv;

  @NonNull
  public final AppCompatTextView mouseClosedTv;

  @NonNull
  public final AppCompatTextView openBigMouseTv;

  @NonNull
  public final AppCompatTextView pitchTv;

  @NonNull
  public final AppCompatTextView previewSizeTv;

  /**
   * A TextureView, which draws content produced elsewhere, such as a camera stream or video.
   */
  @NonNull
  public final TextureView previewView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final AppCompatTextView rightEyeClosedTv;

  @NonNull
  public final AppCompatTextView rollTv;

  @NonNull
  public final AppCompatTextView tipsTv;

  @NonNull
  public final AppCompatTextView yawTv;

  /**
   * Parameters run in alphabetical order of field name, and a subclass must pass views in exactly
   * that order. Many of them share the AppCompatTextView type, so two swapped arguments would
   * still compile but bind the wrong views.
   */
  protected ActivityFaceTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton clipFaceBtn, AppCompatImageView closeBtn, AppCompatTextView faceCountTv,
      AppCompatTextView faceRectTv, AppCompatTextView faceSizeTv, OverlayView facingOverlay,
      Guideline guideLine, AppCompatTextView leftEyeClosedTv, AppCompatTextView mouseClosedTv,
      AppCompatTextView openBigMouseTv, AppCompatTextView pitchTv, AppCompatTextView previewSizeTv,
      TextureView previewView, CustomProgressLayout progressLayout,
      AppCompatTextView rightEyeClosedTv, AppCompatTextView rollTv, AppCompatTextView tipsTv,
      AppCompatTextView yawTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipFaceBtn = clipFaceBtn;
    this.closeBtn = closeBtn;
    this.faceCountTv = faceCountTv;
    this.faceRectTv = faceRectTv;
    this.faceSizeTv = faceSizeTv;
    this.facingOverlay = facingOverlay;
    this.guideLine = guideLine;
    this.leftEyeClosedTv = leftEyeClosedTv;
    this.mouseClosedTv = mouseClosedTv;
    this.openBigMouseTv = openBigMouseTv;
    this.pitchTv = pitchTv;
    this.previewSizeTv = previewSizeTv;
    this.previewView = previewView;
    this.progressLayout = progressLayout;
    this.rightEyeClosedTv = rightEyeClosedTv;
    this.rollTv = rollTv;
    this.tipsTv = tipsTv;
    this.yawTv = yawTv;
  }

  @NonNull
  public static ActivityFaceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes attachToRoot through, so attachment is left to the base class rather than done here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding registered for R.layout.activity_face_test,
    // created with the given component.
    return ViewDataBinding.<ActivityFaceTestBinding>inflateInternal(inflater, R.layout.activity_face_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false, so the returned tree
    // is detached.
    return ViewDataBinding.<ActivityFaceTestBinding>inflateInternal(inflater, R.layout.activity_face_test, null, false, component);
  }

  public static ActivityFaceTestBinding bind(@NonNull View view) {
    // Binds a tree that already exists rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being an
    // ActivityFaceTestBinding.
    return (ActivityFaceTestBinding)bind(component, view, R.layout.activity_face_test);
  }
}

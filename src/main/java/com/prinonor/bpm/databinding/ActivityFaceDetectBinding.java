/*
 * Declares the data-binding holder for activity_face_detect: six typed view references, set
 * through the constructor, plus static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id. Each bind overload ends in
 * ViewDataBinding's three-argument bind, which supplies the binding registered for that layout.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * component-taking overloads are marked deprecated.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.faceDetect.currencyview.OverlayView;

public abstract class ActivityFaceDetectBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final OverlayView facingOverlay;

  @NonNull
  public final AppCompatTextView mouseOpenValueTv;

  @NonNull
  public final TextureView previewView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final AppCompatTextView tipsTv;

  /**
   * _localFieldCount is the number of observed fields the base class tracks for this binding.
   * Subclasses pass the views in exactly this parameter order.
   */
  protected ActivityFaceDetectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeBtn, OverlayView facingOverlay, AppCompatTextView mouseOpenValueTv,
      TextureView previewView, CustomProgressLayout progressLayout, AppCompatTextView tipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.facingOverlay = facingOverlay;
    this.mouseOpenValueTv = mouseOpenValueTv;
    this.previewView = previewView;
    this.progressLayout = progressLayout;
    this.tipsTv = tipsTv;
  }

  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is handed through to inflateInternal, and the
    // base class performs any attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it in the binding registered for
    // R.layout.activity_face_detect, using the given component.
    return ViewDataBinding.<ActivityFaceDetectBinding>inflateInternal(inflater, R.layout.activity_face_detect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceDetectBinding>inflateInternal(inflater, R.layout.activity_face_detect, null, false, component);
  }

  /**
   * Binds an existing view using the default component, for trees that were inflated elsewhere.
   */
  public static ActivityFaceDetectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceDetectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for this layout id is an ActivityFaceDetectBinding.
    return (ActivityFaceDetectBinding)bind(component, view, R.layout.activity_face_detect);
  }

}

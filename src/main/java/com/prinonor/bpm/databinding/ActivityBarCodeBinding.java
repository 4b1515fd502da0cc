/*
 * Ties the activity_bar_code layout to typed view references through ViewBinding. Both inflate
 * overloads inflate the layout and pass its root to bind, which looks up nineteen views by id in a
 * fixed order and either builds the binding or throws naming the first one it could not find. The
 * root serves twice, as getRoot's ConstraintLayout and as activitySecond, so those two fields
 * refer to the same object. Every field is final and assigned only in the private constructor, so
 * callers get bindings only through bind or inflate.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityBarCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout activitySecond;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView collapseButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView entryCount;

  @NonNull
  public final FrameLayout flMyContainer;

  /**
   * A Guideline is found and null-checked like any other view; a layout without it fails bind just
   * as a missing widget would.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout informationLeft;

  @NonNull
  public final LinearLayout informationRight;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final TextView linear1Text;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView otherInformation;

  @NonNull
  public final TextView photoAlbum;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView scanNotice;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final LinearLayout textInputAreaLeft;

  @NonNull
  public final LinearLayout textInputAreaRight;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Arguments are stored as given with no checks; bind is the only caller and has already
   * null-checked every view, and several parameters share a type, so swapping two TextViews or
   * LinearLayouts here would compile but bind the wrong views.
   */
  private ActivityBarCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySecond, @NonNull ImageView backButton,
      @NonNull ImageView collapseButton, @NonNull LinearLayout content,
      @NonNull TextView entryCount, @NonNull FrameLayout flMyContainer,
      @NonNull Guideline guideLine, @NonNull LinearLayout informationLeft,
      @NonNull LinearLayout informationRight, @NonNull LinearLayout linear1,
      @NonNull TextView linear1Text, @NonNull ListView listview, @NonNull TextView otherInformation,
      @NonNull TextView photoAlbum, @NonNull CustomProgressLayout progressLayout,
      @NonNull TextView scanNotice, @NonNull TextView sureBtn,
      @NonNull LinearLayout textInputAreaLeft, @NonNull LinearLayout textInputAreaRight,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.activitySecond = activitySecond;
    this.backButton = backButton;
    this.collapseButton = collapseButton;
    this.content = content;
    this.entryCount = entryCount;
    this.flMyContainer = flMyContainer;
    this.guideLine = guideLine;
    this.informationLeft = informationLeft;
    this.informationRight = informationRight;
    this.linear1 = linear1;
    this.linear1Text = linear1Text;
    this.listview = listview;
    this.otherInformation = otherInformation;
    this.photoAlbum = photoAlbum;
    this.progressLayout = progressLayout;
    this.scanNotice = scanNotice;
    this.sureBtn = sureBtn;
    this.textInputAreaLeft = textInputAreaLeft;
    this.textInputAreaRight = textInputAreaRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // container; the caller places getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the root's layout params come from parent while
    // the attach itself is done explicitly below; with attachToParent true, a null parent would
    // fail at addView.
    View root = inflater.inflate(R.layout.activity_bar_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarCodeBinding bind(@NonNull View rootView) {
    // id is written just before each lookup, so when a check breaks out of the labeled block it
    // still holds the id of the view that was not found, and the code after the block uses it to
    // build the message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when views are also missing.
      ConstraintLayout activitySecond = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first failure: if back_button and toolbar were
      // both absent, only back_button would be reported.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      ImageView collapseButton = rootView.findViewById(id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.entryCount;
      TextView entryCount = rootView.findViewById(id);
      if (entryCount == null) {
        break missingId;
      }

      id = R.id.fl_my_container;
      FrameLayout flMyContainer = rootView.findViewById(id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.information_left;
      LinearLayout informationLeft = rootView.findViewById(id);
      if (informationLeft == null) {
        break missingId;
      }

      id = R.id.information_right;
      LinearLayout informationRight = rootView.findViewById(id);
      if (informationRight == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = rootView.findViewById(id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear1_text;
      TextView linear1Text = rootView.findViewById(id);
      if (linear1Text == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.other_information;
      TextView otherInformation = rootView.findViewById(id);
      if (otherInformation == null) {
        break missingId;
      }

      id = R.id.photo_album;
      TextView photoAlbum = rootView.findViewById(id);
      if (photoAlbum == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scan_notice;
      TextView scanNotice = rootView.findViewById(id);
      if (scanNotice == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      TextView sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.text_input_area_left;
      LinearLayout textInputAreaLeft = rootView.findViewById(id);
      if (textInputAreaLeft == null) {
        break missingId;
      }

      id = R.id.text_input_area_right;
      LinearLayout textInputAreaRight = rootView.findViewById(id);
      if (textInputAreaRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reaching here means all nineteen lookups returned non-null views; the first argument is
      // the root cast a second time, the same object as activitySecond.
      return new ActivityBarCodeBinding((ConstraintLayout) rootView, activitySecond, backButton,
          collapseButton, content, entryCount, flMyContainer, guideLine, informationLeft,
          informationRight, linear1, linear1Text, listview, otherInformation, photoAlbum,
          progressLayout, scanNotice, sureBtn, textInputAreaLeft, textInputAreaRight, toolbar);
    }
    // getResourceName returns package:type/entry, so a missing sure_btn is reported as "Missing
    // required view with ID: com.prinonor.bpm:id/sure_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

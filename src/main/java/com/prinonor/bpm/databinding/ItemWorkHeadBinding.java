/*
 * Binds the item_work_head layout. bind finds one AppCompatImageView and five TextViews by id
 * under the root, then builds the binding or throws naming the first missing id. inflate inflates
 * the layout and routes it through bind. The private constructor sets every final field once, so a
 * binding never holds a partial set of views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemWorkHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView myJobHeadBanner;

  @NonNull
  public final TextView myJobHeadByMe;

  @NonNull
  public final TextView myJobHeadDealMe;

  @NonNull
  public final TextView myJobHeadNews;

  @NonNull
  public final TextView myJobHeadRemindMe;

  @NonNull
  public final TextView signIn;

  /**
   * Only bind calls this, with arguments it has already checked for null.
   */
  private ItemWorkHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView myJobHeadBanner, @NonNull TextView myJobHeadByMe,
      @NonNull TextView myJobHeadDealMe, @NonNull TextView myJobHeadNews,
      @NonNull TextView myJobHeadRemindMe, @NonNull TextView signIn) {
    this.rootView = rootView;
    this.myJobHeadBanner = myJobHeadBanner;
    this.myJobHeadByMe = myJobHeadByMe;
    this.myJobHeadDealMe = myJobHeadDealMe;
    this.myJobHeadNews = myJobHeadNews;
    this.myJobHeadRemindMe = myJobHeadRemindMe;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because with attach true the inflater
    // would return parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.item_work_head, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.my_job_head_banner;
      // The declared type must match the view under this id, or the assignment fails with
      // ClassCastException instead of yielding null.
      AppCompatImageView myJobHeadBanner = rootView.findViewById(id);
      if (myJobHeadBanner == null) {
        break missingId;
      }

      id = R.id.my_job_head_by_me;
      TextView myJobHeadByMe = rootView.findViewById(id);
      if (myJobHeadByMe == null) {
        break missingId;
      }

      id = R.id.my_job_head_deal_me;
      TextView myJobHeadDealMe = rootView.findViewById(id);
      if (myJobHeadDealMe == null) {
        break missingId;
      }

      id = R.id.my_job_head_news;
      TextView myJobHeadNews = rootView.findViewById(id);
      if (myJobHeadNews == null) {
        break missingId;
      }

      id = R.id.my_job_head_remind_me;
      TextView myJobHeadRemindMe = rootView.findViewById(id);
      if (myJobHeadRemindMe == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = rootView.findViewById(id);
      if (signIn == null) {
        break missingId;
      }

      // The six children are passed in the same order as the constructor parameters.
      return new ItemWorkHeadBinding((ConstraintLayout) rootView, myJobHeadBanner, myJobHeadByMe,
          myJobHeadDealMe, myJobHeadNews, myJobHeadRemindMe, signIn);
    }
    // e.g. if sign_in is the only missing view, id holds R.id.sign_in and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

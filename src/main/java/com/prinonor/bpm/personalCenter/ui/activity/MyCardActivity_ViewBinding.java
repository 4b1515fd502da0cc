/*
 * Binds the MyCardActivity layout to the activity: each bound field is filled from the view with
 * the matching id. The scan and save text views both send clicks to target.onViewClicked(v), which
 * tells them apart by id. unbind(), called from the activity's onDestroy, nulls every field and
 * detaches both listeners, and it throws if called a second time.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * Holds the scan view so unbind() can remove its listener; view7f0904be does the same for the
   * save view.
   */
  private View view7f0904c7;

  private View view7f0904be;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has a different type, so the layout and the field declarations must stay in step.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tenantName = Utils.findRequiredViewAsType(source, R.id.tenant_name, "field 'tenantName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.qrCodeLayout = Utils.findRequiredViewAsType(source, R.id.qr_code_layout, "field 'qrCodeLayout'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", AppCompatImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_tv, "field 'scanTv' and method 'onViewClicked'");
    target.scanTv = Utils.castView(view, R.id.scan_tv, "field 'scanTv'", TextView.class);
    view7f0904c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on so the single handler can tell scan from save by its id.
        target.onViewClicked(v);
      }
    });
    // Reuses the local view variable; its previous value is already stored in view7f0904c7.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view7f0904be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userInfoContent = Utils.findRequiredViewAsType(source, R.id.user_info_content, "field 'userInfoContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind() throw instead of repeating the
    // work.
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.tenantName = null;
    target.userName = null;
    target.position = null;
    target.userInfoLayout = null;
    target.qrCode = null;
    target.qrCodeLayout = null;
    target.cardView = null;
    target.headPortrait = null;
    target.progressLayout = null;
    target.scanTv = null;
    target.saveTv = null;
    target.userInfoContent = null;

    // Removing both listeners drops their references to target, so the views no longer hold on to
    // the activity.
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
    view7f0904be.setOnClickListener(null);
    view7f0904be = null;
  }
}

/*
 * ButterKnife binding for CreateLiveActivity. The constructor looks up each bound field by ID in
 * the given view tree, which is the window's decor view by default, and assigns it to the
 * activity; unbind sets those fields back to null. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and the error names the field. unbind works once: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.prinonor.bpm.live.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class CreateLiveActivity_ViewBinding implements Unbinder {
  private CreateLiveActivity target;

  @UiThread
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target) {
    // The decor view contains the content view, so this constructor only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateLiveActivity_ViewBinding(CreateLiveActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the view is missing or
    // mistyped.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_liveName, "field 'tvLiveName'", EditText.class);
    target.tvLiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_liveInfo, "field 'tvLiveInfo'", EditText.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    target.tv_canSeeInfo = Utils.findRequiredViewAsType(source, R.id.tv_canSeeInfo, "field 'tv_canSeeInfo'", TextView.class);
    target.rvSelectedPersonList = Utils.findRequiredViewAsType(source, R.id.rv_selectedPersonList, "field 'rvSelectedPersonList'", RecyclerView.class);
    target.rv_selectedLiveType = Utils.findRequiredViewAsType(source, R.id.rv_selectedLiveType, "field 'rv_selectedLiveType'", RecyclerView.class);
    target.ivAddPerson = Utils.findRequiredViewAsType(source, R.id.iv_addPerson, "field 'ivAddPerson'", ImageView.class);
    target.cbRecordLive = Utils.findRequiredViewAsType(source, R.id.cb_recordLive, "field 'cbRecordLive'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLiveActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.tvLiveName = null;
    target.tvLiveInfo = null;
    target.tvPersonCount = null;
    target.tv_canSeeInfo = null;
    target.rvSelectedPersonList = null;
    target.rv_selectedLiveType = null;
    target.ivAddPerson = null;
    target.cbRecordLive = null;
  }
}

/*
 * Fills each view field of an attachment row holder from the row's view by id, and later clears
 * them all. The constructor does the binding at once, and unbind nulls every field the constructor
 * set. Unbind may run only once per binding object.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public class AttachmentAdapter$AttachmentHolder_ViewBinding implements Unbinder {
  private AttachmentAdapter.AttachmentHolder target;

  public AttachmentAdapter$AttachmentHolder_ViewBinding(AttachmentAdapter.AttachmentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the named class;
    // the quoted text names the field in that error.
    target.attchmentIcon = Utils.findRequiredViewAsType(source, R.id.attchment_icon, "field 'attchmentIcon'", ImageView.class);
    target.attchmentName = Utils.findRequiredViewAsType(source, R.id.attchment_name, "field 'attchmentName'", TextView.class);
    target.fileLength = Utils.findRequiredViewAsType(source, R.id.file_length, "field 'fileLength'", TextView.class);
    target.itvDropDown = Utils.findRequiredViewAsType(source, R.id.itv_drop_down, "field 'itvDropDown'", JZIconTextView.class);
    target.wayForOpen = Utils.findRequiredViewAsType(source, R.id.wayForOpen, "field 'wayForOpen'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    target.downloadManagement = Utils.findRequiredViewAsType(source, R.id.downloadManagement, "field 'downloadManagement'", TextView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", TextView.class);
    target.llMemu = Utils.findRequiredViewAsType(source, R.id.ll_memu, "field 'llMemu'", LinearLayout.class);
    // vLine is a plain View, so no type check or cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AttachmentAdapter.AttachmentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above and
    // throw.
    this.target = null;

    target.attchmentIcon = null;
    target.attchmentName = null;
    target.fileLength = null;
    target.itvDropDown = null;
    target.wayForOpen = null;
    target.download = null;
    target.downloadManagement = null;
    target.remove = null;
    target.llMemu = null;
    target.vLine = null;
    target.checkbox = null;
  }
}

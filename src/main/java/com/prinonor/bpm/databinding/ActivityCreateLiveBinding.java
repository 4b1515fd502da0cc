/*
 * Holds typed references to the views of the activity_create_live layout so callers reach them
 * without their own id lookups. inflate builds the view tree and hands its root to bind. You can
 * also call bind directly on a root that is already inflated. bind looks up each required view by
 * id in a fixed order. It builds the object through the private constructor only when every view
 * is found, and otherwise it throws naming the first id that failed. All references are final and
 * set once, so an instance reflects the tree as it stood when bind ran.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityCreateLiveBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btStartLive;

  @NonNull
  public final CheckBox cbRecordLive;

  @NonNull
  public final ImageView ivAddPerson;

  @NonNull
  public final RecyclerView rvSelectedLiveType;

  @NonNull
  public final RecyclerView rvSelectedPersonList;

  /**
   * This is not a raw view. The view found under R.id.toolbar is wrapped in its own binding, so
   * its children are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvCanSeeInfo;

  /**
   * Typed as EditText, as tvLiveName is, so both hold editable text even though they share the tv
   * prefix with the TextView fields.
   */
  @NonNull
  public final EditText tvLiveInfo;

  @NonNull
  public final EditText tvLiveName;

  @NonNull
  public final TextView tvPersonCount;

  private ActivityCreateLiveBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btStartLive, @NonNull CheckBox cbRecordLive,
      @NonNull ImageView ivAddPerson, @NonNull RecyclerView rvSelectedLiveType,
      @NonNull RecyclerView rvSelectedPersonList, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider, @NonNull TextView tvCanSeeInfo, @NonNull EditText tvLiveInfo,
      @NonNull EditText tvLiveName, @NonNull TextView tvPersonCount) {
    this.rootView = rootView;
    this.btStartLive = btStartLive;
    this.cbRecordLive = cbRecordLive;
    this.ivAddPerson = ivAddPerson;
    this.rvSelectedLiveType = rvSelectedLiveType;
    this.rvSelectedPersonList = rvSelectedPersonList;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.tvCanSeeInfo = tvCanSeeInfo;
    this.tvLiveInfo = tvLiveInfo;
    this.tvLiveName = tvLiveName;
    this.tvPersonCount = tvPersonCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. The parent only supplies layout params
    // here, and the addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_create_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateLiveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block sends each failed lookup straight to the error path with id still holding
    // the id that failed. Reaching the return means all eleven lookups succeeded.
    missingId: {
      // id is assigned before each lookup so that the error path reports the view that was
      // actually absent, not the previous one.
      id = R.id.bt_startLive;
      AppCompatButton btStartLive = rootView.findViewById(id);
      if (btStartLive == null) {
        break missingId;
      }

      id = R.id.cb_recordLive;
      CheckBox cbRecordLive = rootView.findViewById(id);
      if (cbRecordLive == null) {
        break missingId;
      }

      id = R.id.iv_addPerson;
      ImageView ivAddPerson = rootView.findViewById(id);
      if (ivAddPerson == null) {
        break missingId;
      }

      id = R.id.rv_selectedLiveType;
      RecyclerView rvSelectedLiveType = rootView.findViewById(id);
      if (rvSelectedLiveType == null) {
        break missingId;
      }

      id = R.id.rv_selectedPersonList;
      RecyclerView rvSelectedPersonList = rootView.findViewById(id);
      if (rvSelectedPersonList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound right after its null check, so the divider and later views are looked up only once
      // the toolbar binding exists.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_canSeeInfo;
      TextView tvCanSeeInfo = rootView.findViewById(id);
      if (tvCanSeeInfo == null) {
        break missingId;
      }

      id = R.id.tv_liveInfo;
      EditText tvLiveInfo = rootView.findViewById(id);
      if (tvLiveInfo == null) {
        break missingId;
      }

      id = R.id.tv_liveName;
      EditText tvLiveName = rootView.findViewById(id);
      if (tvLiveName == null) {
        break missingId;
      }

      id = R.id.tv_person_count;
      TextView tvPersonCount = rootView.findViewById(id);
      if (tvPersonCount == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      return new ActivityCreateLiveBinding((LinearLayout) rootView, btStartLive, cbRecordLive,
          ivAddPerson, rvSelectedLiveType, rvSelectedPersonList, binding_toolbar, toolbarDivider,
          tvCanSeeInfo, tvLiveInfo, tvLiveName, tvPersonCount);
    }
    // Example: if only tv_liveName is absent, the nine earlier lookups succeed and id holds
    // R.id.tv_liveName. tv_person_count is never checked, and getResourceName turns the id into a
    // full name such as com.prinonor.bpm:id/tv_liveName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

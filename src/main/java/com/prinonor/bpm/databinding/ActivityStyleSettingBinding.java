/*
 * Binds R.layout.activity_style_setting, a LinearLayout root holding two JZIconTextView icons and
 * two RelativeLayout content views, to typed fields. Both inflate methods inflate without
 * attaching, attach if asked, and delegate to bind. bind checks the four ids in order, starting
 * with icon_left_right, and throws naming the first one that is absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

/**
 * 样式设置
 */
public final class ActivityStyleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The icons and content views come in left/right and up/down pairs, but each is found
   * independently from the root, so nothing here ties an icon to its content view.
   */
  @NonNull
  public final JZIconTextView iconLeftRight;

  @NonNull
  public final JZIconTextView iconUpDown;

  @NonNull
  public final RelativeLayout leftRightContentView;

  @NonNull
  public final RelativeLayout upDownContentView;

  /**
   * Private; the only route to an instance is bind, which supplies four views it has already
   * checked.
   */
  private ActivityStyleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull JZIconTextView iconLeftRight, @NonNull JZIconTextView iconUpDown,
      @NonNull RelativeLayout leftRightContentView,
      @NonNull RelativeLayout upDownContentView) {
    this.rootView = rootView;
    this.iconLeftRight = iconLeftRight;
    this.iconUpDown = iconUpDown;
    this.leftRightContentView = leftRightContentView;
    this.upDownContentView = upDownContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStyleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStyleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the new root and not the parent is returned; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_style_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStyleSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id below.
    int id;
    missingId: {
      // If both icons exist but left_right_content_view does not, the third lookup breaks with id
      // set to R.id.left_right_content_view, and the fourth lookup is never attempted.
      id = R.id.icon_left_right;
      JZIconTextView iconLeftRight = rootView.findViewById(id);
      if (iconLeftRight == null) {
        break missingId;
      }

      id = R.id.icon_up_down;
      JZIconTextView iconUpDown = rootView.findViewById(id);
      if (iconUpDown == null) {
        break missingId;
      }

      id = R.id.left_right_content_view;
      RelativeLayout leftRightContentView = rootView.findViewById(id);
      if (leftRightContentView == null) {
        break missingId;
      }

      id = R.id.up_down_content_view;
      RelativeLayout upDownContentView = rootView.findViewById(id);
      if (upDownContentView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound tree's root is not a LinearLayout.
      return new ActivityStyleSettingBinding((LinearLayout) rootView, iconLeftRight, iconUpDown,
          leftRightContentView, upDownContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

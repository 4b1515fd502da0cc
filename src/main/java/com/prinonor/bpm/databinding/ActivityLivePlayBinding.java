/*
 * Binds the activity_live_play layout, whose one required child is a SurfaceView for video, to a
 * single object. inflate builds the layout and passes its root to bind, which finds the
 * SurfaceView by R.id.sv_video, throws a NullPointerException naming the id if it is absent, and
 * casts the root to RelativeLayout.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityLivePlayBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final SurfaceView svVideo;

  private ActivityLivePlayBinding(RelativeLayout rootView, SurfaceView svVideo) {
    this.rootView = rootView;
    this.svVideo = svVideo;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLivePlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLivePlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLivePlayBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, a break always leaves id at R.id.sv_video.
    missingId: {
      id = R.id.sv_video;
      SurfaceView svVideo = rootView.findViewById(id);
      if (svVideo == null) {
        break missingId;
      }

      return new ActivityLivePlayBinding((RelativeLayout) rootView, svVideo);
    }
    // getResourceName makes the message show the id's name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

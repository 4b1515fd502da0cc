/*
 * Ties the activity_bdlocation_amend layout to typed view references through ViewBinding. Both
 * inflate overloads inflate the layout and pass its root to bind, which looks up seven views by id
 * in a fixed order, casts the root to RelativeLayout and stores everything in final fields through
 * the private constructor. The first absent view stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public final class ActivityBdlocationAmendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZMapView jzmap;

  @NonNull
  public final ListView listview;

  @NonNull
  public final RecyclerView locationPOIList;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView search;

  @NonNull
  public final LinearLayout searchContent;

  @NonNull
  public final EditText searchEdit;

  private ActivityBdlocationAmendBinding(@NonNull RelativeLayout rootView, @NonNull JZMapView jzmap,
      @NonNull ListView listview, @NonNull RecyclerView locationPOIList,
      @NonNull CustomProgressLayout progressLayout, @NonNull TextView search,
      @NonNull LinearLayout searchContent, @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.jzmap = jzmap;
    this.listview = listview;
    this.locationPOIList = locationPOIList;
    this.progressLayout = progressLayout;
    this.search = search;
    this.searchContent = searchContent;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBdlocationAmendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBdlocationAmendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params for the root; attaching
    // is done by the addView below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bdlocation_amend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees only the root, so any view it needs must be inside the inflated layout, not
    // elsewhere under parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBdlocationAmendBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the missing
    // view; with both listview and searchEdit absent, the message names listview because it is
    // checked first.
    int id;
    missingId: {
      id = R.id.jzmap;
      JZMapView jzmap = rootView.findViewById(id);
      if (jzmap == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.locationPOIList;
      RecyclerView locationPOIList = rootView.findViewById(id);
      if (locationPOIList == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_content;
      LinearLayout searchContent = rootView.findViewById(id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a missing view is reported
      // before a wrong root type would raise ClassCastException.
      return new ActivityBdlocationAmendBinding((RelativeLayout) rootView, jzmap, listview,
          locationPOIList, progressLayout, search, searchContent, searchEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

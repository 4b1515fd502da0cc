/*
 * Binds pickerview_custom_calendar: a LinearLayout root holding a timepicker LinearLayout, six
 * WheelViews with the ids year, month, day, hour, min and second, and three TextViews with the ids
 * cancel_btn, reset and sure. Both inflate overloads end in bind. bind looks up the ten ids in
 * alphabetical order of their names and throws with the name of the first id it cannot find. Every
 * field is required, so a layout variant without one of the wheels cannot be bound by this class.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.pickerview.lib.WheelView;
import com.prinonor.bpm.R;

public final class PickerviewCustomCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final TextView reset;

  @NonNull
  public final WheelView second;

  @NonNull
  public final TextView sure;

  /**
   * The LinearLayout found by the id timepicker. It is a separate view from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final WheelView year;

  private PickerviewCustomCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull WheelView day, @NonNull WheelView hour,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull TextView reset,
      @NonNull WheelView second, @NonNull TextView sure, @NonNull LinearLayout timepicker,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.reset = reset;
    this.second = second;
    this.sure = sure;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewCustomCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewCustomCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the calendar layout's root rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.pickerview_custom_calendar, parent, false);
    // When attaching, the parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewCustomCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order cancel_btn, day, hour, min, month, reset, second, sure, timepicker,
    // year. Example: a layout without the second wheel passes the first six checks, breaks on
    // second with id still set, and the exception names second.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = (WheelView) rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = (WheelView) rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = (WheelView) rootView.findViewById(id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = (WheelView) rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = (TextView) rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = (WheelView) rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = (TextView) rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = (LinearLayout) rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = (WheelView) rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all ten views are found. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new PickerviewCustomCalendarBinding((LinearLayout) rootView, cancelBtn, day, hour, min,
          month, reset, second, sure, timepicker, year);
    }
    // Resolves the id left by the break into its resource name, so the message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

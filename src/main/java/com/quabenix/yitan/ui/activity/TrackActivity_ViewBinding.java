/*
 * Links TrackActivity's map, two time labels and preset row to views in the given source view, and
 * sends clicks on that row to setStartTime. unbind sets those fields back to null and removes the
 * click listener.
 */
package com.quabenix.yitan.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;
import com.amap.api.maps.MapView;

public class TrackActivity_ViewBinding implements Unbinder {
  private TrackActivity target;

  private View recentTrackView;

  @UiThread
  public TrackActivity_ViewBinding(final TrackActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.id_mapView2, "field 'mapView'", MapView.class);
    target.idActivityOtherLocationStartTime = Utils.findRequiredViewAsType(source, R.id.id_activity_other_location_start_time, "field 'idActivityOtherLocationStartTime'", TextView.class);
    target.idActivityOtherLocationEndTime = Utils.findRequiredViewAsType(source, R.id.id_activity_other_location_end_time, "field 'idActivityOtherLocationEndTime'", TextView.class);
    // Throws if the layout has no such id; the message names both the field and the click method
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.rl_recent_track, "field 'rlRecentTrack' and method 'setStartTime'");
    target.rlRecentTrack = Utils.castView(view, R.id.rl_recent_track, "field 'rlRecentTrack'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener from this view.
    recentTrackView = view;
    // DebouncingOnClickListener drops quick repeated taps, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStartTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.idActivityOtherLocationStartTime = null;
    target.idActivityOtherLocationEndTime = null;
    target.rlRecentTrack = null;

    recentTrackView.setOnClickListener(null);
    recentTrackView = null;
  }
}

/*
 * Connects LocationFragment to its layout. The constructor assigns four views to the fragment's
 * fields. It routes the my-track, locate-me and add-friends clicks to onClickMyTract, locationTome
 * and clickAddFriends through debouncing listeners. unbind nulls the fields and removes all three
 * listeners, and throws if called a second time.
 */
package com.quabenix.yitan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;

public class LocationFragment_ViewBinding implements Unbinder {
    private LocationFragment target;

    /**
     * This field and the next two hold the clickable views so unbind can detach their listeners.
     */
    private View myTrackView;

    private View locationView;

    private View addFriendsView;

    @UiThread
    public LocationFragment_ViewBinding(final LocationFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted
        // description names the field in the error.
        target.locationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'locationTime'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvAddress'", TextView.class);
        target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_my_track, "method 'onClickMyTract'");
        myTrackView = view;
        // Debouncing ignores a click delivered before the previous one has been handled, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyTract();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_location, "method 'locationTome'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.locationTome();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add_friends, "method 'clickAddFriends'");
        addFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddFriends();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTime = null;
        target.tvAddress = null;
        target.tv_setting = null;
        target.recyclerView = null;

        // Detaching listeners drops the views' callbacks into the fragment.
        myTrackView.setOnClickListener(null);
        myTrackView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        addFriendsView.setOnClickListener(null);
        addFriendsView = null;
    }
}

/*
 * Connects FriendFragment to its layout. The constructor assigns six views to the fragment's
 * fields and routes the add-friend and my-location clicks to clickAddFriend and locationMeLayout
 * through debouncing listeners. unbind nulls the fields and detaches both listeners, and can run
 * only once.
 */
package com.quabenix.yitan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    /**
     * Kept, like locationMeView, so unbind can detach the listener from the exact view it was set
     * on.
     */
    private View addFriendView;

    private View locationMeView;

    @UiThread
    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted description names the field in that error message.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView_location, "field 'nestedScrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.userRemark = Utils.findRequiredViewAsType(source, R.id.user_remark, "field 'userRemark'", TextView.class);
        target.tvLocationTime = Utils.findRequiredViewAsType(source, R.id.tv_location_time, "field 'tvLocationTime'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.ll_layout_container = Utils.findRequiredViewAsType(source, R.id.ll_layout_container, "field 'll_layout_container'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'clickAddFriend'");
        addFriendView = view;
        // The debouncing listener ignores a second click delivered before the first one has been
        // handled, so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddFriend();
            }
        });
        // The local view variable is reused for the second clickable view; each listener calls the
        // target captured by the constructor.
        view = Utils.findRequiredView(source, R.id.location_me_layout, "method 'locationMeLayout'");
        locationMeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.locationMeLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendFragment target = this.target;
        // Calling unbind twice throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nestedScrollView = null;
        target.recyclerView = null;
        target.userRemark = null;
        target.tvLocationTime = null;
        target.tvUserAddress = null;
        target.ll_layout_container = null;

        // Removing the listeners stops the views from holding callbacks into the fragment after
        // unbinding.
        addFriendView.setOnClickListener(null);
        addFriendView = null;
        locationMeView.setOnClickListener(null);
        locationMeView = null;
    }
}

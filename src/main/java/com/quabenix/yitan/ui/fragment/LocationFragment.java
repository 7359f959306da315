/*
 * Map tab that centres on the device location with a pulsing marker, shows the latest address and
 * time, and lists friends horizontally from FriendFragment's shared list. Location arrives in two
 * ways. onStart reads LocationService's last fix and address, and a Payload with code 101 carries
 * a Location in its first data slot. showLocation does nothing until the base class's map exists;
 * it adds both markers on its first successful call and only moves them after that. The camera
 * position is kept in a static field, and some actions call switchMainTab on the host, which must
 * be MainActivity.
 */
package com.quabenix.yitan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.DateFormatUtil;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.Logger;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.list.adapter.FriendManageAdapter;
import com.quabenix.yitan.common.base.BaseMapFragment;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.entity.Location;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.service.LocationService;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationFragment extends BaseMapFragment {

    /**
     * Fallback map centre returned by getDefaultLatLng.
     */
    public static final LatLng defaultLatLng = new LatLng(39.90403, 116.407525);

    @BindView(R.id.tv_location_time)
    TextView locationTime;
    @BindView(R.id.tv_user_address)
    TextView tvAddress;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private FriendManageAdapter adapter;

    /**
     * Needs phone login; otherwise one-key login starts.
     */
    @OnClick(R.id.btn_add_friends)
    public void clickAddFriends() {
        if (AppPrefs.getInstance().isPhoneLogin()) {
            IntentUtil.startAddFriendActivity(getContext());
        } else {
            OneKeyLogin.startOneKeyLogin(getActivity());
        }
    }

    @OnClick(R.id.btn_location)
    public void locationTome() {
        // Switches the tab first, then centres on the last fix if there is one; with no fix, only
        // the tab changes.
        switchMainTab();
        LatLng latLng = LocationService.getLastLatLng();
        if (latLng != null) {
            showLocation(latLng);
        }
    }

    @OnClick(R.id.btn_my_track)
    public void onClickMyTract() {
        if (AppPrefs.getInstance().isPhoneLogin()) {
            IntentUtil.startTrackActivity(getContext(), AppPrefs.getInstance().getUserPhone());
        } else {
            OneKeyLogin.startOneKeyLogin(getActivity());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_location;
    }

    /**
     * Static, so the last camera position saved through setCameraPosition outlives a single
     * fragment instance; it stays null until first set.
     */
    protected static CameraPosition cameraPosition = null;
    /**
     * Both markers stay null until the first showLocation call with a map, and they are created
     * together, so checking locationMarker covers pulseMarker too.
     */
    private Marker locationMarker;
    private Marker pulseMarker;

    @Override
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    @Override
    public void setCameraPosition(CameraPosition position) {
        LocationFragment.cameraPosition = position;
    }

    @Override
    public LatLng getDefaultLatLng() {
        return defaultLatLng;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // Registered in onCreate and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initStatusBar();
            // Reloads rows from FriendFragment's static list only; no network request happens
            // here.
            updateFriendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Payload payload) {
        if (payload == null) {
            return;
        }
        if (payload.getCode() == 101) {
            // Assumes a code 101 payload holds a Location at index 0; any other type there throws
            // ClassCastException. FriendFragment also receives the same event.
            Location data = (Location) payload.getData()[0];

            showLocation(new LatLng(data.getLatitude(), data.getLongitude()));
            updateAddressInfo(data.getAddress());

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Zoom controls are hidden again on every start if the map exists.
        hideZoomControls();
        LatLng latLng = LocationService.getLastLatLng();
        if (latLng != null) {
            showLocation(latLng);
        }
        String last = LocationService.getLastAddress();
        // Hidden on every start; an empty or null last address leaves the previous text in place.
        tv_setting.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(last)) {
            updateAddressInfo(last);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views explicitly before recyclerView is configured below.
        ButterKnife.bind(this, view);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FriendManageAdapter(getContext(), 1);
        recyclerView.setAdapter(adapter);

        // Fills the friend row from whatever FriendFragment has loaded so far, which may be
        // nothing yet.
        updateFriendList();
        switchMainTab();
    }

    private void showLocation(LatLng ll) {
        // Without a map, nothing happens and no markers are created.
        if (map == null) {
            return;
        }
        // Zoom to level 15 is requested first, then a move to the point, as two separate camera
        // animations.
        map.animateCamera(CameraUpdateFactory.zoomTo(15));
        map.animateCamera(CameraUpdateFactory.newLatLng(ll));

        if (locationMarker == null) {
            locationMarker = map.addMarker(
                    new MarkerOptions()
                            .position(ll)
                            .zIndex(1)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location)));
            // zIndex 2 draws the pulse above the base marker at 1; both are centred on the point.
            pulseMarker = map.addMarker(
                    new MarkerOptions()
                            .position(ll)
                            .zIndex(2)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_pulse)));
            // Each 2000 ms cycle fades alpha from 1 to 0 while scaling from 1x to 5x; a repeat
            // count of -1 loops forever at linear speed.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(2000);
            alpha.setRepeatCount(-1);
            ScaleAnimation scale = new ScaleAnimation(1, 5, 1, 5);
            scale.setDuration(2000);
            scale.setRepeatCount(-1);
            animationSet.addAnimation(alpha);
            animationSet.addAnimation(scale);
            animationSet.setInterpolator(new LinearInterpolator());
            pulseMarker.setAnimation(animationSet);
            pulseMarker.startAnimation();
        } else {
            // Later calls only move both markers; the pulse animation keeps running.
            locationMarker.setPosition(ll);
            pulseMarker.setPosition(ll);
        }
    }

    private void updateFriendList() {
        // The adapter receives FriendFragment's live list, not a copy.
        List<Friend> list = FriendFragment.getFriendList();
        if (list != null && list.size() > 0) {
            Logger.debug("teddy", list.size() + "");
            adapter.clear();
            adapter.setData(list);
        } else {
            adapter.clear();
        }
    }

    /**
     * Casts the host to MainActivity; a null activity throws NullPointerException through
     * requireNonNull.
     */
    private void switchMainTab() {
        ((MainActivity) Objects.requireNonNull(getActivity())).switchMainTab();
    }

    private void updateAddressInfo(String address) {
        // The time shown is when this runs, not when the location was fixed.
        locationTime.setText(DateFormatUtil.formatMonthDayTime(System.currentTimeMillis()));
        tvAddress.setText(address);
    }

    private void initStatusBar() {
        // Transparent bar with dark font, content drawn under it.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
    }

    private void hideZoomControls() {
        if (null != map) {
            map.getUiSettings().setZoomControlsEnabled(false);
        }
    }
}

/*
 * Shows the user's own location card and a server-fetched friend list, and owns the static friend
 * list that AddressFragment and LocationFragment read. loadFriends fills that list for
 * phone-logged-in users and empties it otherwise. It runs from refreshData, when the fragment
 * becomes visible, and on Payload code 104; code 101 only refreshes the location card. initView
 * requests location permission when fine location is missing, and the result handler hands off to
 * IntentUtil once request 1003 is granted. The add-friend and my-location buttons need phone login
 * and otherwise start one-key login.
 */
package com.quabenix.yitan.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.app.utils.AnalyticsEvents;
import com.quabenix.yitan.app.utils.DateFormatUtil;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.Logger;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.list.adapter.FriendManageAdapter;
import com.quabenix.yitan.common.base.BaseFragment;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.entity.FriendData;
import com.quabenix.yitan.ui.service.LocationService;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendFragment extends BaseFragment {

    /**
     * Static and cleared and refilled in place, never replaced, so the reference returned by
     * getFriendList always reflects the latest load.
     */
    private static List<Friend> friendList = new ArrayList<>();

    @BindView(R.id.nestedScrollView_location)
    NestedScrollView nestedScrollView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.user_remark)
    TextView userRemark;
    @BindView(R.id.tv_location_time)
    TextView tvLocationTime;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    /**
     * Set to GONE in initView; nothing in this class shows it again.
     */
    @BindView(R.id.ll_layout_container)
    LinearLayout ll_layout_container;

    private FriendManageAdapter adapter;

    /**
     * The address falls back to the "locating" string when LocationService has null or empty text.
     * The time shown is the moment of this call, not the time of the fix.
     */
    private void updateLocationInfo() {
        userRemark.setText(R.string.my_location_title);
        String address = LocationService.getLastAddress();
        tvUserAddress.setText(TextUtils.isEmpty(address) ? getString(R.string.locating) : address);
        tvLocationTime.setText(DateFormatUtil.formatMonthDayTime(System.currentTimeMillis()));
    }

    private void loadFriends() {
        // Uses isPhoneLogin, unlike AddressFragment's isLoggedIn. Clearing here makes the other
        // fragments see zero friends.
        if (!AppPrefs.getInstance().isPhoneLogin()) {
            friendList.clear();
            adapter.clear();
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("token", AppPrefs.getInstance().getToken());
        ApiService apiService = HttpClient.getInstance().createService(ApiService.class);
        Call<BaseResponse<FriendData>> call = apiService.getFriends(requestBuilder.toRequestBody());
        call.enqueue(new Callback<BaseResponse<FriendData>>() {
            @Override
            public void onResponse(Call<BaseResponse<FriendData>> call, Response<BaseResponse<FriendData>> response) {
                // Skips the update once the fragment is detached.
                if (getActivity() == null) {
                    return;
                }
                // body() is null for non-2xx responses, and the existing list is then kept.
                BaseResponse<FriendData> baseResponse = response.body();
                if (baseResponse == null) {
                    return;
                }
                FriendData data = baseResponse.getData();
                if (data == null) {
                    return;
                }
                // Clears only after a body with data arrives, so failures and empty bodies keep
                // the previous friends, while a null or empty friend list empties them.
                friendList.clear();
                adapter.clear();
                List<Friend> list = data.getFriendlist();
                // Example: the server returns [A, B, C]; removing index 0 leaves [B, C] in
                // friendList, and a one-entry response yields no friends. The removal also changes
                // the response's own list.
                if (list != null && list.size() > 0) {
                    // the first entry is not listed
                    list.remove(0);
                    friendList.addAll(list);
                    // The adapter receives the shared static list itself.
                    adapter.setData(friendList);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FriendData>> call, Throwable t) {
                // Failures are only logged, and the list stays as it was.
                Logger.debug("friend", "onFailure = " + t.getMessage());
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_manage;
    }

    /**
     * Returns the live static list, not a copy, so callers see later clears and refills.
     */
    public static List<Friend> getFriendList() {
        return friendList;
    }

    @Override
    public void refreshData() {
        loadFriends();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        AnalyticsEvents.trackEnterMainPage();
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FriendManageAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Hidden from the start.
        ll_layout_container.setVisibility(View.GONE);
        updateLocationInfo();
        // LocationService starts once the location permission is granted (request 1003).
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is checked, but both fine and coarse are requested; 1003
            // identifies this request in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1003);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate, before the view exists; code 101 events touch view fields through
        // updateLocationInfo.
        EventBus.getDefault().register(this);
        initStatusBar();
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
            // Restores this tab's blue status bar, because the other tabs set a transparent one.
            initStatusBar();
            loadFriends();
        }
    }

    private void initStatusBar() {
        // Uses a solid blue bar that fits system windows, unlike the transparent bars of the other
        // two fragments.
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.bg_blue)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Payload payload) {
        if (payload == null) {
            return;
        }
        // Code 101 refreshes only the card; 104 refetches friends; all other codes are ignored.
        if (payload.getCode() == 101) {
            updateLocationInfo();
        } else if (payload.getCode() == 104) {
            loadFriends();
        }
    }


    @OnClick(R.id.btn_add_friend)
    public void clickAddFriend() {
        if (AppPrefs.getInstance().isPhoneLogin()) {
            IntentUtil.startAddFriendActivity(getContext());
        } else {
            OneKeyLogin.startOneKeyLogin(getActivity());
        }
    }

    @OnClick(R.id.location_me_layout)
    public void locationMeLayout() {
        if (AppPrefs.getInstance().isPhoneLogin()) {
            // Opens the track screen for the user's own phone number.
            IntentUtil.startTrackActivity(getContext(), AppPrefs.getInstance().getUserPhone());
        } else {
            OneKeyLogin.startOneKeyLogin(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which is fine location because it comes first in the
        // requested array. A cancelled request gives an empty array and does nothing.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1003) {
                IntentUtil.startAfterPermissionGranted(getActivity());
            }
        }
    }
}

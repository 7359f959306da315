/*
 * Shows the user's saved addresses in a vertical list, or three placeholder rows when nobody is
 * logged in. loadAddresses fills the list and runs from refreshData, whenever the fragment becomes
 * visible again, and on an EventBus Payload with code 106. Tapping the add button or a row goes
 * through navigateToAddress. That method sends a logged-out user to one-key login, and otherwise
 * decides the next screen from FriendFragment's shared friend list and the VIP flag. initView has
 * to run before any load, because both load paths write to the adapter it creates.
 */
package com.quabenix.yitan.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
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
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.list.adapter.MyAddressAdapter;
import com.quabenix.yitan.common.base.BaseFragment;
import com.quabenix.yitan.entity.AddressList;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.MyAddress;
import com.quabenix.yitan.ui.view.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFragment extends BaseFragment implements MyAddressAdapter.OnAddressClickListener {

    /**
     * Static and used only for the placeholder rows; showPlaceholders clears it first, so repeated
     * calls still leave exactly three entries.
     */
    private static List<MyAddress> addressList = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created on first use in showAddFriendDialog and reused after that.
     */
    private LoadingDialog dialog;

    private MyAddressAdapter adapter;

    @OnClick(R.id.btn_address_add)
    public void clickAddAddress() {
        // Passes no item, whereas onAddressClick forwards the tapped row.
        navigateToAddress(null);
    }

    @Override
    public void refreshData() {
        loadAddresses();
    }

    private void loadAddresses() {
        // Logged-out users get placeholders and no network call is made.
        if (!AppPrefs.getInstance().isLoggedIn()) {
            showPlaceholders();
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        // The token is the only field in the request body.
        requestBuilder.put("token", AppPrefs.getInstance().getToken());
        ApiService apiService = HttpClient.getInstance().createService(ApiService.class);
        Call<BaseResponse<AddressList>> call = apiService.getLocations(requestBuilder.toRequestBody());
        // Runs asynchronously, so the callback may arrive after the fragment has been detached.
        call.enqueue(new Callback<BaseResponse<AddressList>>() {
            @Override
            public void onResponse(Call<BaseResponse<AddressList>> call, Response<BaseResponse<AddressList>> response) {
                // A null activity means the fragment is detached, so the adapter is left alone.
                if (getActivity() == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // Retrofit returns a null body for non-2xx responses; each missing level below
                // (body, data, locations) returns early and keeps the rows already shown.
                BaseResponse<AddressList> baseResponse = response.body();
                if (baseResponse == null) return;
                AddressList data = baseResponse.getData();
                if (data == null) return;
                List<MyAddress> myAddressList = data.getLocations();
                if (myAddressList == null) {
                    return;
                }
                // Clears before setting, so the list holds only this response's addresses and not
                // leftover placeholders.
                adapter.clear();
                adapter.setData(myAddressList);
            }

            // A failed request leaves whatever rows are already displayed.
            @Override
            public void onFailure(Call<BaseResponse<AddressList>> call, Throwable t) {

            }
        });
    }

    /**
     * Order is kept: the generic placeholder first, then the two named ones.
     */
    private void showPlaceholders() {
        addressList.clear();
        MyAddress a = new MyAddress();
        MyAddress b = new MyAddress();
        MyAddress c = new MyAddress();
        a.setName(getString(R.string.address_placeholder));
        b.setName(getString(R.string.address_placeholder_named_1));
        c.setName(getString(R.string.address_placeholder_named_2));

        addressList.add(a);
        addressList.add(b);
        addressList.add(c);
        adapter.clear();
        adapter.setData(addressList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTransparentStatusBar();
        // Needed for onMessageEvent to receive Payloads; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAddressAdapter(getActivity());
        adapter.setOnAddressClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies this tab's transparent status bar, because FriendFragment and LocationFragment
        // each apply their own style when they are shown.
        if (!hidden) {
            setTransparentStatusBar();
            loadAddresses();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Payload payload) {
        if (payload == null) {
            return;
        }
        // Only code 106 triggers a reload; all other codes are ignored here.
        if (payload.getCode() == 106) {
            loadAddresses();
        }
    }

    @Override
    public void onAddressClick(MyAddress item) {
        navigateToAddress(item);
    }

    private void navigateToAddress(MyAddress item) {
        if (!AppPrefs.getInstance().isLoggedIn()) {
            OneKeyLogin.startOneKeyLogin(context);
            return;
        }
        // Reads the static list that only FriendFragment fills. With 0 friends the dialog is
        // shown; with 2 friends and no VIP the VIP screen opens; with 2 friends and VIP the
        // address screen opens for the item.
        int friendCount = FriendFragment.getFriendList().size();
        if (friendCount > 0) {
            if (AppPrefs.getInstance().isVip()) {
                IntentUtil.startAddressActivity(context, item);
            } else {
                IntentUtil.startVipActivity(getActivity());
            }
        } else {
            showAddFriendDialog();
        }
    }

    /**
     * Transparent bar with light font, content drawn under it.
     */
    private void setTransparentStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .init();
    }

    private void showAddFriendDialog() {
        // Lazily builds the dialog once, so repeated taps reuse the same instance.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity());
        }
        dialog.show();
    }
}

/*
 * Shows the signed-in user's notifications in a list and lets the user answer invite notifications
 * with one of two options. The list is refreshed when the screen first loads, whenever it is shown
 * again, and after an answer succeeds. Each refresh goes through reload, which shows the empty
 * view without any network call unless the user logged in by phone. Otherwise it posts the stored
 * token, and the result reaches showNotifications on the callback. initView must run before any
 * refresh, because it creates the adapter that showNotifications fills.
 */
package com.quabenix.yitan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.list.adapter.NotificationAdapter;
import com.quabenix.yitan.common.base.BaseFragment;
import com.quabenix.yitan.net.ResponseCallback;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.MessageData;
import com.quabenix.yitan.ui.view.MultiView;
import com.quabenix.yitan.ui.view.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import retrofit2.Call;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    MultiView emptyView;
    /**
     * Created in initView and never replaced, so showNotifications relies on initView having run
     * first.
     */
    private NotificationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void loadData() {
        reload();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initStatusBar();
        emptyView.setImageViewResource(R.drawable.icon_empty_message);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NotificationAdapter(getContext());
        adapter.setOnNotificationOptionListener(new NotificationAdapter.OnNotificationOptionListener() {
            @Override
            public void onOptionOneClick(int option_id, int extra_id, int business_id) {
                respondInvite(true, option_id, extra_id, business_id);
            }

            @Override
            public void onOptionTwoClick(int option_id, int extra_id, int business_id) {
                respondInvite(false, option_id, extra_id, business_id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initStatusBar();
            reload();
        }
    }

    /**
     * Sends token, option_id, extra_id and business_id. The agree flag is not sent: it only
     * chooses which toast is shown on success. A loading indicator is shown here and hidden in
     * both callbacks.
     */
    private void respondInvite(boolean agree, int option_id, int extra_id, int business_id) {
        showLoading();
        RequestBuilder builder = new RequestBuilder();
        builder.put("token", AppPrefs.getInstance().getToken());
        builder.put("option_id", option_id);
        builder.put("extra_id", extra_id);
        builder.put("business_id", business_id);
        Call<BaseResponse<Object>> call = HttpClient.getInstance().createService(ApiService.class).replyNotification(builder.toRequestBody());
        call.enqueue(new ResponseCallback<Object>() {

            @Override
            public void onError(Throwable e) {
                // The reply can arrive after the fragment has left its activity. Without this
                // check, hideLoading and the toast would run without a context.
                if (getActivity() == null)
                    return;
                hideLoading();
                ToastHelper.with(getContext()).show(R.string.network_error);
            }

            @Override
            public void onSuccess(BaseResponse<Object> data) {
                if (getActivity() == null)
                    return;
                hideLoading();
                // Only a successful reply triggers reload, so the answered notification drops off
                // or changes. A failed reply keeps the list and shows the server's message.
                if (data.isSuccess()) {
                    if (agree) {
                        ToastHelper.with(getContext()).show("已同意好友邀请");
                    } else {
                        ToastHelper.with(getContext()).show("已拒绝好友邀请");
                    }
                    reload();
                } else {
                    ToastHelper.with(getContext()).show("错误：" + data.getMessage());
                }
            }
        });
    }

    /**
     * Unlike respondInvite, this shows no loading indicator. A null data payload returns early and
     * leaves the current list untouched. A null or empty list is mapped to
     * showNotifications(null), so the empty view appears.
     */
    private void loadNotifications() {
        RequestBuilder builder = new RequestBuilder();
        builder.put("token", AppPrefs.getInstance().getToken());
        Call<BaseResponse<MessageData>> call = HttpClient.getInstance().createService(ApiService.class).getNotifications(builder.toRequestBody());
        call.enqueue(new ResponseCallback<MessageData>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(BaseResponse<MessageData> data) {
                MessageData messageData = data.getData();
                if (messageData == null)
                    return;
                List<MessageData.NotificationsBean> notifications = messageData.getNotifications();
                if (notifications != null && notifications.size() > 0) {
                    showNotifications(notifications);
                } else {
                    showNotifications(null);
                }
            }
        });
    }

    /**
     * A user who did not log in by phone always sees the empty view, and no request is made.
     */
    private void reload() {
        boolean phoneLogin = AppPrefs.getInstance().isPhoneLogin();
        if (!phoneLogin) {
            showNotifications(null);
            return;
        }
        loadNotifications();
    }

    /**
     * Null means no notifications: the adapter is cleared and the empty view is shown. For a
     * non-null list, clear runs before setData, so the new list replaces the old one instead of
     * being appended.
     */
    private void showNotifications(List<MessageData.NotificationsBean> data) {
        if (data == null) {
            adapter.clear();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.clear();
            adapter.setData(data);
        }
    }

    /**
     * Dark status bar icons on the message colour, and the keyboard adjustment is disabled.
     * MineFragment sets the opposite for both.
     */
    private void initStatusBar() {
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.message_status_bar)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
    }
}

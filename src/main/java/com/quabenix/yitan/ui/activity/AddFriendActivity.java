/*
 * Takes a phone number and sends it, together with the stored token, to the invite call through
 * LoginService. A blank entry stops with a toast before any request is made. On success the screen
 * toasts and closes. A server refusal goes to showFailure, and a transport failure shows the
 * network-error toast.
 */
package com.quabenix.yitan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.app.utils.AnalyticsEvents;
import com.quabenix.yitan.common.base.BaseActivity2;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.view.ToastHelper;

import retrofit2.Call;

/**
 * Invites a friend by phone number; the invitee finds the invite in the messages tab.
 */
public class AddFriendActivity extends BaseActivity2 {

    private EditText editPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(R.string.add_friend_title);
        editPhone = findViewById(R.id.add_friend_phone);
        findViewById(R.id.add_friend_send).setOnClickListener(v -> sendInvite());
        AnalyticsEvents.trackOpenInvitePage();
    }

    private void sendInvite() {
        // Trimmed, so an entry of only spaces counts as empty and surrounding spaces are never
        // sent with the number.
        String number = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastHelper.with(this).show(R.string.friend_phone_empty);
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder()
                .put("token", AppPrefs.getInstance().getToken())
                .put("mobile", number);
        LoginService.invite(requestBuilder.toRequestBody(), new ResultListener<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response != null && response.isSuccess()) {
                    // Uses the application context because the screen finishes right after and the
                    // reply may arrive once it is gone.
                    ToastHelper.with(getApplicationContext()).show(R.string.invite_sent);
                    finish();
                } else {
                    // The screen stays open on refusal, so the typed number remains for another
                    // try.
                    showFailure(response);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                ToastHelper.with(getApplicationContext()).show(R.string.L_NetworkError);
            }
        });
    }
}

/*
 * Login screen. The send button asks sendCode for an SMS code and, once the server accepts, starts
 * a 60 s countdown that blocks resending. The login button checks the agreement box, the phone and
 * the code, then calls dynamicLogin. A reply carrying LoginInfo goes to onLoggedIn, which stores
 * the login, posts Payload 102 and 104, and closes the screen. countDownTimer is the state shared
 * by the click handler, the reply callback, the timer and onDestroy.
 */
package com.quabenix.yitan.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabenix.yitan.MainApp;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.app.utils.AnalyticsEvents;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.Stubs;
import com.quabenix.yitan.common.base.BaseActivity2;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.view.ToastHelper;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Phone login with an SMS code. Intent extra "mode": "phone" (default), "alternate" or "relogin";
 * the mode only changes the tip text.
 */
public class LoginActivity extends BaseActivity2 {

    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_yzm)
    EditText editYzm;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.login_tip)
    TextView loginTip;
    @BindView(R.id.login_back)
    ImageView ivLoginBack;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    /**
     * Non-null while the 60 s resend countdown runs.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // A missing or unknown mode falls through to the phone tip.
        String mode = getIntent().getStringExtra(IntentUtil.EXTRA_LOGIN_MODE);
        if (IntentUtil.MODE_RELOGIN.equals(mode)) {
            loginTip.setText(R.string.login_tip_relogin);
        } else if (IntentUtil.MODE_ALTERNATE.equals(mode)) {
            loginTip.setText(R.string.login_tip_alternate);
        } else {
            loginTip.setText(R.string.login_tip_phone);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks on views about to be unbound; cancel does not run onFinish, so
        // the field is cleared here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_send)
    public void clickSendYzm() {
        // A click while the countdown runs is ignored.
        if (countDownTimer != null) {
            return;
        }
        String phone = editPhone.getText().toString().trim();
        // Only emptiness is checked; the number's format is left to the server.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.with(this).show(R.string.phone_empty);
            return;
        }
        LoginService.sendCode(new RequestBuilder().put("mobile", phone).toRequestBody(), new ResultListener<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response != null && response.isSuccess()) {
                    ToastHelper.with(getApplicationContext()).show(R.string.code_sent);
                    // The countdown starts only after the server accepted, so a failed send can be
                    // retried at once.
                    startCountDown();
                } else {
                    showFailure(response);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                ToastHelper.with(getApplicationContext()).show(R.string.L_NetworkError);
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void clickLogin() {
        // The agreement box is checked before the fields, so an unchecked box is reported even
        // when both fields are empty.
        if (!cb_agree.isChecked()) {
            ToastHelper.with(this).show(R.string.agree_first);
            return;
        }
        // Captured at click time and final for the callback, so edits made while waiting do not
        // change the phone that gets stored.
        final String phone = editPhone.getText().toString().trim();
        String code = editYzm.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.with(this).show(R.string.phone_empty);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.with(this).show(R.string.code_empty);
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder().put("mobile", phone).put("code", code);
        LoginService.dynamicLogin(requestBuilder.toRequestBody(), new ResultListener<LoginInfo>() {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                // A success without data counts as a failure, because onLoggedIn needs the token
                // from LoginInfo.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    onLoggedIn(response.getData(), phone);
                } else {
                    showFailure(response);
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                ToastHelper.with(getApplicationContext()).show(R.string.L_NetworkError);
            }
        });
    }

    @OnClick(R.id.login_back)
    public void clickBack() {
        finish();
    }

    /**
     * Same steps as a successful one-tap login, plus the phone number as the user phone. Everything
     * is stored before the events are posted, so subscribers see the new login.
     */
    private void onLoggedIn(LoginInfo loginInfo, String phone) {
        AnalyticsEvents.trackLoginSuccess();
        AppPrefs.getInstance().setToken(loginInfo.getToken());
        AppPrefs.getInstance().setVip(loginInfo.isIs_vip());
        AppPrefs.getInstance().setPhoneLogin(true);
        AppPrefs.getInstance().setUserPhone(phone);
        EventBus.getDefault().post(new Payload(102));
        EventBus.getDefault().post(new Payload(104));
        // Uses the application context because this screen finishes a few steps later while the
        // toast is still showing.
        ToastHelper.with(MainApp.getAppContext()).show(R.string.L_LoginSuccess);
        Stubs.refresh();
        AppPrefs.getInstance().setNeedForceLogin(false);
        finish();
    }

    /**
     * The send button shows the seconds left and stays disabled until the countdown ends.
     */
    private void startCountDown() {
        // The reply can arrive after the screen is gone and its views are unbound.
        if (isDestroyed()) {
            return;
        }
        // Disabled for the countdown; clickSendYzm's null check also ignores a click that gets
        // through.
        btnSend.setEnabled(false);
        // 60000 ms in total, one tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59400 ms left shows "60s", 400 ms left shows "1s".
                btnSend.setText(String.format(Locale.getDefault(), "%ds", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared first, so a click on the re-enabled button is accepted again.
                countDownTimer = null;
                btnSend.setEnabled(true);
                btnSend.setText(R.string.send_code);
            }
        };
        countDownTimer.start();
    }
}

/*
 * Drives one-tap phone-number login through the JVerification SDK, falling back to the app's own
 * phone-login screens when the SDK hands back no token. startOneKeyLoginWithMode debounces taps,
 * styles the SDK page with buildAuthUiConfig, shows a loading dialog and calls loginAuth; a token
 * result goes to loginWithToken, which exchanges it with the server and stores the session through
 * AppPrefs. The context passed in must be an Activity, since every dialog check casts it.
 * guestLogin is a separate path that only saves the token the dynamic-login endpoint returns.
 */
package com.quabenix.yitan.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.quabenix.yitan.MainApp;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.view.LoadingDialog2;
import com.quabenix.yitan.ui.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class OneKeyLogin {

    /**
     * Time of the last accepted start request, shared by all calls and used only for the
     * two-second debounce.
     */
    private static long lastClickTime;

    public static void startOneKeyLogin(Context context) {
        startOneKeyLoginWithMode(context, false);
    }

    /**
     * useAlternate picks which phone-login screen serves as the fallback, both for SDK results and
     * for the custom switch link.
     */
    public static void startOneKeyLoginWithMode(Context context, boolean useAlternate) {
        long currentTime = System.currentTimeMillis();
        // A request within 2000 ms of the last accepted one is dropped, e.g. a tap at 10500 after
        // one at 9000 is ignored, and the ignored tap does not move the timer.
        if ((currentTime - lastClickTime) < 2000) {
            return;
        }
        lastClickTime = currentTime;
        AnalyticsEvents.trackEnterLoginPage();
        // The UI config is applied before loginAuth so the authorisation page opens with this
        // styling.
        JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig(context, useAlternate), null);
        LoadingDialog2 loadingDialog = new LoadingDialog2(context);
        // The dialog is shown only while the Activity is alive; the cast means context must be an
        // Activity.
        if (!((Activity) context).isDestroyed()) {
            loadingDialog.show();
        }

        JVerificationInterface.loginAuth(context, new VerifyListener() {
            @Override
            public void onResult(int code, String token, String operator) {
                if (!((Activity) context).isDestroyed()) {
                    loadingDialog.dismiss();
                }

                Logger.debug("TAG", "onResult: code=" + code + ",operator=" + operator);

                if (context != null) {
                    // Code 6000 carries a token to exchange; any code other than 6000 and 6002
                    // opens the fallback phone-login screen; 6002 opens the alternate screen only
                    // in alternate mode and otherwise does nothing.
                    if (code == 6000) {
                        loginWithToken(context, token);
                    } else if (code != 6002) {
                        if (useAlternate) {
                            IntentUtil.startAlternatePhoneLogin(context);
                        } else {
                            IntentUtil.startPhoneLogin(context);
                        }
                    } else if (code == 6002 && useAlternate) {
                        IntentUtil.startAlternatePhoneLogin(context);
                    }
                }
            }
        });
    }

    /**
     * Sends the dynamic-login request with an empty body and saves the returned token; a failed
     * call or unsuccessful response stores nothing and shows nothing.
     */
    public static void guestLogin() {
        LoginService.dynamicLogin(new RequestBuilder().toRequestBody(), new ResultListener<LoginInfo>() {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                if (response.isSuccess()) {
                    LoginInfo loginInfo = response.getData();
                    if (loginInfo != null) {
                        AppPrefs.getInstance().setToken(loginInfo.getToken());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    /**
     * Exchanges the SDK token for an app session. A second loading dialog is created because the
     * first is dismissed in onResult before this runs.
     */
    private static void loginWithToken(Context context, String token) {
        LoadingDialog2 loadingDialog = new LoadingDialog2(context);
        if (!((Activity) context).isDestroyed()) {
            loadingDialog.show();
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("login_token", token);
        LoginService.loginByToken(requestBuilder.toRequestBody(), new ResultListener<LoginInfo>() {
            @Override
            public void onSuccess(BaseResponse<LoginInfo> response) {
                if (context == null) {
                    return;
                }

                if (!((Activity) context).isDestroyed()) {
                    loadingDialog.dismiss();
                }
                // Token, VIP flag and phone-login flag are written before the two events are
                // posted, so subscribers reading AppPrefs see the new session; the force-login
                // flag is cleared last. A success response with null data only dismisses the
                // dialog.
                if (response.isSuccess()) {
                    LoginInfo loginInfo = response.getData();
                    if (loginInfo != null) {
                        AnalyticsEvents.trackLoginSuccess();
                        AppPrefs.getInstance().setToken(loginInfo.getToken());
                        AppPrefs.getInstance().setVip(loginInfo.isIs_vip());
                        AppPrefs.getInstance().setPhoneLogin(true);
                        EventBus.getDefault().post(new Payload(102));
                        EventBus.getDefault().post(new Payload(104));
                        ToastHelper.with(MainApp.getAppContext()).show(R.string.L_LoginSuccess);
                        Stubs.refresh();
                        AppPrefs.getInstance().setNeedForceLogin(false);
                    }
                } else {
                    // Code 401 sends the user to re-login; any other failure code shows the
                    // server's message.
                    if (response.getCode() == 401) {
                        IntentUtil.startReLogin(context);
                    } else {
                        ToastHelper.with(MainApp.getAppContext()).show(response.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (context == null) {
                    return;
                }
                if (!((Activity) context).isDestroyed()) {
                    loadingDialog.dismiss();
                }
                // On a failed call the dialog closes and a generic network-error toast appears; no
                // stored value changes.
                ToastHelper.with(context).show(R.string.L_NetworkError);
            }
        });
    }

    /**
     * Converts dp to pixels by screen density, rounding to nearest: 350 dp at density 2.75 gives
     * 962.5 + 0.5, so 963. If reading the metrics throws, the dp value comes back unscaled.
     */
    private static int dpToPx(Context context, float dp) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }

    /**
     * The SDK elements are placed by plain numeric offsets passed to the builder, while the custom
     * link's 350 top margin goes through dpToPx because RelativeLayout margins are in pixels.
     */
    private static JVerifyUIConfig buildAuthUiConfig(final Context context, boolean useAlternate) {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();

        // 沉浸式状态栏
        configBuilder.setStatusBarColorWithNav(true);
        configBuilder.setStatusBarDarkMode(true);

        // 导航栏
        configBuilder.setNavColor(Color.WHITE);
        configBuilder.setNavReturnImgPath("icon_black_back");

        // Logo
        configBuilder.setLogoOffsetY(50);
        configBuilder.setLogoImgPath("icon_app");

        // 手机号码栏
        configBuilder.setNumberColor(0xFF222328);
        configBuilder.setNumFieldOffsetY(160);
        configBuilder.setNumberSize(26);

        // 品牌
        configBuilder.setSloganHidden(false);
        configBuilder.setSloganTextColor(0xFF7A7A7A);
        configBuilder.setSloganTextSize(13);
        configBuilder.setSloganOffsetY(200);

        // CheckBox
        configBuilder.setPrivacyState(true);

        // 登录按钮
        configBuilder.setLogBtnImgPath("shape_green_30");
        configBuilder.setLogBtnTextColor(Color.WHITE);
        configBuilder.setLogBtnText("免密安全登录");
        configBuilder.setLogBtnTextSize(18);
        configBuilder.setLogBtnOffsetY(260);
        configBuilder.setLogBtnWidth(280);
        configBuilder.setLogBtnHeight(48);

        // 隐私协议
        configBuilder.setAppPrivacyColor(0xFF7A7A7A, 0xFFF5A623);
        configBuilder.setPrivacyText("登录即同意《", "", "", "》并授权易寻获取本机号码");
        configBuilder.setPrivacyCheckboxHidden(true);
        configBuilder.setPrivacyTextCenterGravity(true);
        configBuilder.setPrivacyTextSize(12);

        // 自定义loading
        configBuilder.setLoadingView(new TextView(context), null);

        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param1.setMargins(0, dpToPx(context, 350), 0, 0);
        param1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView switchText = new TextView(context);
        switchText.setText("其他手机号登录");
        switchText.setTextColor(0xFF00CA9B);
        switchText.setTextSize(16);
        switchText.setLayoutParams(param1);

        // The callback uses the outer context, not the clicked one, and follows the same
        // useAlternate choice as the SDK-result fallback.
        configBuilder.addCustomView(switchText, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context clickedContext, View view) {
                if (useAlternate) {
                    IntentUtil.startAlternatePhoneLogin(context);
                } else {
                    IntentUtil.startPhoneLogin(context);
                }
            }
        });

        return configBuilder.build();
    }
}

/*
 * Profile screen that shows the user's login, nickname, avatar and VIP state, and offers account,
 * settings and legal entries. loadMeInfo fetches the profile with the stored token and passes it
 * to showMeInfo. showMeInfo draws the views and writes the VIP flag, uid and phone back to
 * AppPrefs. The profile is reloaded on first load, each time the fragment is shown again, and
 * whenever an EventBus Payload with code 102 arrives. An avatar change runs in two steps through
 * onActivityResult: pick an image (request 10001), crop it (10002), then upload it. The
 * subscription made in initView is removed in onDestroy.
 */
package com.quabenix.yitan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.app.utils.CropHelper;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.app.utils.WeChatShare;
import com.quabenix.yitan.common.base.BaseFragment;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.MeInfo;
import com.quabenix.yitan.ui.activity.WebActivity;
import com.quabenix.yitan.ui.view.ConfirmDialog;
import com.quabenix.yitan.ui.view.ToastHelper;
import com.quabenix.yitan.helper.AvatarUploader;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.user_img)
    ImageView userImg;
    @BindView(R.id.tv_invalid_time)
    TextView tv_invalid_time;
    @BindView(R.id.tv_unlock)
    TextView tv_unlock;
    @BindView(R.id.tv_tip_unlock)
    TextView mTvTipUnlock;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    /**
     * Built on the first logout tap and reused afterwards, so the confirm listener is attached
     * only once.
     */
    private ConfirmDialog logoutDialog;
    /**
     * Created in initView and used only when a crop result comes back.
     */
    private AvatarUploader uploader;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void loadData() {
        loadMeInfo();
    }

    @OnClick(R.id.rl_contact)
    public void clickContact() {
        // Any exception raised while setting the contact or opening feedback is caught, so a
        // failure leaves the screen as it was.
        try {
            FeedbackAPI.setDefaultUserContactInfo(AppPrefs.getInstance().getUserPhone());
            FeedbackAPI.openFeedbackActivity();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.rl_logout)
    public void clickLogout() {
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog(getActivity());
            logoutDialog.setOnConfirmListener(() -> {
                // Logout clears the stored uid, phone, token, VIP and phone-login state. It then
                // posts 104 and 102. This fragment receives 102 itself and reloads the profile
                // with the cleared values.
                AppPrefs.getInstance().setUserUid("");
                AppPrefs.getInstance().setUserPhone("");
                AppPrefs.getInstance().setToken("");
                AppPrefs.getInstance().setVip(false);
                AppPrefs.getInstance().setPhoneLogin(false);
                EventBus.getDefault().post(new Payload(104));
                EventBus.getDefault().post(new Payload(102));
                // Hides the logout row right away, without waiting for the reload that the 102
                // event starts.
                rlLogout.setVisibility(View.GONE);
            });
        }
        logoutDialog.show();
    }

    @OnClick(R.id.rl_my_tract)
    public void clickMyTract() {
        // My-track requires a phone login and opens with the stored phone number. Without a phone
        // login the one-key login flow starts instead.
        boolean phoneLogin = AppPrefs.getInstance().isPhoneLogin();
        if (phoneLogin) {
            IntentUtil.startTrackActivity(getContext(), AppPrefs.getInstance().getUserPhone());
        } else {
            OneKeyLogin.startOneKeyLogin(getActivity());
        }
    }

    @OnClick(R.id.rl_permission_set)
    public void clickPermissionSet() {
        IntentUtil.startPermissionSetting(getActivity());
    }

    @OnClick(R.id.rl_privacy_policy)
    public void clickPrivacyPolicy() {
        IntentUtil.startWeb(getContext(), WebActivity.PAGE_PRIVACY);
    }

    @OnClick(R.id.user_rcode)
    public void clickQrCode() {
        // The QR code is gated on isLoggedIn, not isPhoneLogin. This differs from the avatar and
        // my-track entries.
        boolean loggedIn = AppPrefs.getInstance().isLoggedIn();
        if (loggedIn) {
            IntentUtil.startQrCode(getContext());
        } else {
            OneKeyLogin.startOneKeyLogin(getActivity());
        }
    }

    @OnClick(R.id.rl_setting)
    public void clickSettingImg() {
        IntentUtil.startSetting(getActivity());
    }

    @OnClick(R.id.rl_share)
    public void clickShare() {
        WeChatShare.shareWebpage(false);
    }

    @OnClick(R.id.tv_unlock)
    public void clickUnlockVip() {
        IntentUtil.startVipActivity(getActivity());
    }

    @OnClick(R.id.rl_user_agreement)
    public void clickUserAgreement() {
        IntentUtil.startWeb(getContext(), WebActivity.PAGE_AGREEMENT);
    }

    @OnClick({R.id.user_img, R.id.tv_nick_name})
    public void clickUserImage() {
        boolean phoneLogin = AppPrefs.getInstance().isPhoneLogin();
        // Once logged in by phone, tapping the avatar or name picks a new avatar.
        if (!phoneLogin) {
            OneKeyLogin.startOneKeyLogin(getActivity());
        } else {
            // The result comes back to onActivityResult with request code 10001, which continues
            // into the crop step.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), 10001);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Registration happens here and unregistration in onDestroy, so the two must stay paired.
        // Registering twice on the same instance would make EventBus throw.
        EventBus.getDefault().register(this);
        initStatusBar();
        // Kept invisible until showMeInfo chooses a VIP label, so no stale button shows before the
        // profile arrives.
        tv_unlock.setVisibility(View.INVISIBLE);
        uploader = new AvatarUploader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // image picked: start cropping it
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Intent cropIntent = CropHelper.buildCropIntent(uri);
                        startActivityForResult(cropIntent, 10002);
                    }
                }
                break;
            // cropping finished: upload the result
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    uploader.uploadAvatar(getActivity(), CropHelper.cropOutput);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so 102 events stop reaching a destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initStatusBar();
            loadMeInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Payload payload) {
        if (payload == null) return;
        if (payload.getCode() == 102) {
            loadMeInfo();
        }
    }

    private void loadMeInfo() {
        // Without a login, the logged-out defaults are drawn locally and no request is sent.
        boolean loggedIn = AppPrefs.getInstance().isLoggedIn();
        if (!loggedIn) {
            showMeInfo(null);
            return;
        }

        RequestBuilder builder = new RequestBuilder();
        builder.put("token", AppPrefs.getInstance().getToken());
        Call<BaseResponse<MeInfo>> call = HttpClient.getInstance().createService(ApiService.class).getMeInfo(builder.toRequestBody());
        call.enqueue(new Callback<BaseResponse<MeInfo>>() {
            @Override
            public void onFailure(Call<BaseResponse<MeInfo>> call, Throwable t) {
                // Unlike onResponse, this does not check for a detached fragment before showing
                // the toast.
                ToastHelper.with(getContext()).show(R.string.network_error);
            }

            @Override
            public void onResponse(Call<BaseResponse<MeInfo>> call, Response<BaseResponse<MeInfo>> response) {
                // A null body or null data returns without touching the views, so the screen keeps
                // whatever it showed before.
                if (getActivity() == null)
                    return;
                BaseResponse<MeInfo> body = response.body();
                if (body == null)
                    return;
                MeInfo meInfo = body.getData();
                if (meInfo == null)
                    return;
                showMeInfo(meInfo);
            }
        });
    }

    /**
     * Null resets every field to the logged-out state. Otherwise VIP and uid prefs are stored
     * first, then the views are set by login type and vip_state. State 1 hides the unlock button,
     * 3 has its own label, and any other unknown state matches the null defaults.
     */
    private void showMeInfo(MeInfo meInfo) {
        if (meInfo == null) {
            tv_unlock.setVisibility(View.VISIBLE);
            tv_invalid_time.setText(R.string.vip_not_opened);
            tv_unlock.setText(R.string.open_vip);

            tvNickName.setText(R.string.click_to_login);
            rlLogout.setVisibility(View.GONE);

            Glide.with(getContext()).load(R.drawable.icon_avatar).into(userImg);
        } else {
            // Written before the views are set, so other screens read the server's VIP flag. The
            // numeric id is stored as a string; for example, id 42 becomes "42".
            AppPrefs.getInstance().setVip(meInfo.isIs_vip());
            AppPrefs.getInstance().setUserUid(meInfo.getId() + "");

            boolean phoneLogin = AppPrefs.getInstance().isPhoneLogin();
            // Only a phone login shows the logout row and the mobile number. Any other login keeps
            // the click-to-login label even though the profile was fetched.
            if (phoneLogin) {
                rlLogout.setVisibility(View.VISIBLE);
                tvNickName.setText(meInfo.getMobile());
                // The mobile number becomes the stored user phone, which feedback and my-track read
                // later.
                AppPrefs.getInstance().setUserPhone(meInfo.getMobile());
            } else {
                rlLogout.setVisibility(View.GONE);
                tvNickName.setText(R.string.click_to_login);
            }

            // For states 2 and 99 the unlock button shows the view-membership text. The expiry
            // line is left as it was when the expiry string is empty.
            int vipState = meInfo.getVip_state();
            if (vipState == 1) {
                tv_unlock.setVisibility(View.INVISIBLE);
                tv_invalid_time.setText(R.string.vip_forever);
            } else if (vipState == 2 || vipState == 99) {
                // 2: membership with expiry date, 99: free trial
                tv_unlock.setVisibility(View.VISIBLE);
                tv_unlock.setText("查看会员");
                String expireTime = meInfo.getVip_expire_at();
                if (!TextUtils.isEmpty(expireTime)) {
                    String text;
                    // A timestamp shaped like yyyy-MM-ddTHH:mm:ss is cut to yyyy-MM-dd and gets a
                    // label: expiry for state 2, trial for state 99. A value without "T" is shown
                    // raw, with no label.
                    if (expireTime.contains("T")) {
                        int index = expireTime.indexOf("T");
                        expireTime = expireTime.substring(0, index);
                        if (vipState == 2) {
                            text = String.format("到期时间：%s", expireTime);
                        } else {
                            text = String.format("免费试用：%s", expireTime);
                        }
                        tv_invalid_time.setText(text);
                    } else {
                        tv_invalid_time.setText(expireTime);
                    }
                }
            } else if (vipState == 3) {
                tv_unlock.setVisibility(View.VISIBLE);
                tv_invalid_time.setText(R.string.vip_not_opened);
                tv_unlock.setText(R.string.renew_vip);
            } else {
                tv_unlock.setVisibility(View.VISIBLE);
                tv_invalid_time.setText(R.string.vip_not_opened);
                tv_unlock.setText(R.string.open_vip);
            }
        }
    }

    private void initStatusBar() {
        // Light status bar icons on the profile colour, with keyboard adjustment enabled.
        ImmersionBar.with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mine_status_bar)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }
}

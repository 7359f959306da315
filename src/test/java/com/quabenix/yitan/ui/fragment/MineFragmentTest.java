/*
 * Checks the mine tab of MainActivity against the test backend: rows and the activities or tags
 * they start, the header for a guest, a phone user and each VIP state, logout through a confirm
 * dialog, and an avatar change through pick, crop and upload. The mine field holds the tab's view,
 * and tap() clicks a view, settles and returns the next started activity. Profile reloads are
 * triggered with an EventBus Payload of code 102, and Events records the codes posted during a
 * test.
 */
package com.quabenix.yitan.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.CropHelper;
import com.quabenix.yitan.app.utils.WeChatShare;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.activity.QrCodeActivity;
import com.quabenix.yitan.ui.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {

    private View mine;

    /**
     * Returns null when the tap started no activity, as for share and contact.
     */
    private Intent tap(int id) {
        mine.findViewById(id).performClick();
        settle();
        return shadowOf((Activity) mine.getContext()).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private List<String> header() {
        // The header is the nickname, the VIP line and the unlock button's label.
        return Arrays.asList(text(R.id.tv_nick_name), text(R.id.tv_invalid_time), text(R.id.tv_unlock));
    }

    @Test
    public void rowsOfAPhoneUsersMineTab() throws Exception {
        String phone = newPhone();
        loginPhone(phone);
        mine = openMine();
        assertEquals(Arrays.asList(phone, "未开通会员", "开通会员"), header());

        // The web page tags are 100 for the agreement and 101 for privacy; the settings rows below
        // use 104, 102 and 103.
        assertEquals(100, tap(R.id.rl_user_agreement).getIntExtra("TAG", 0));
        assertEquals(101, tap(R.id.rl_privacy_policy).getIntExtra("TAG", 0));
        Intent permission = tap(R.id.rl_permission_set);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, permission.getAction());
        // Permission settings open the system details screen for the app's own package.
        assertEquals("package:com.quabenix.yitan", permission.getDataString());
        assertEquals(phone, tap(R.id.rl_my_tract).getStringExtra("mobile"));
        assertEquals("com.quabenix.yitan.ui.activity.RechargeActivity", tap(R.id.tv_unlock).getComponent().getClassName());
        tap(R.id.rl_share);
        tap(R.id.rl_contact);
        // The contact row logs a FeedbackAPI line ending with the user's phone as the contact.
        assertTrue(ShadowLog.getLogsForTag("FeedbackAPI").get(0).msg.endsWith("contact: " + phone));

        Activity qr = Robolectric.buildActivity(QrCodeActivity.class, tap(R.id.user_rcode)).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The QR image's pixels are copied into an int array so ZXing can decode them into the
        // encoded link.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The QR code holds the same share link as WeChatShare, ending with the user's phone.
        assertEquals(WeChatShare.shareUrl(true), link);
        assertTrue(link.endsWith(phone));

        Activity setting = Robolectric.buildActivity(SettingActivity.class, tap(R.id.rl_setting)).setup().get();
        int[] rows = {R.id.setting_tutorial, R.id.setting_feedback, R.id.setting_destroy};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            // The three settings rows open web pages with tags 104, 102 and 103 in that order.
            assertEquals(new int[]{104, 102, 103}[i], shadowOf(setting).getNextStartedActivity().getIntExtra("TAG", 0));
        }
    }

    @Test
    public void guestsAreSentToLoginForTrackAndProfile() throws Exception {
        mine = openMine();
        // A guest still counts as logged in, yet the header shows the login prompt and no logout
        // row.
        assertTrue(AppPrefs.getInstance().isLoggedIn());
        assertEquals(Arrays.asList("点击登录", "未开通会员", "开通会员"), header());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_logout).getVisibility());
        assertEquals("phone", tap(R.id.rl_my_tract).getStringExtra("mode"));
        // lastClickTime is reset before the avatar tap, which follows the track tap at once.
        setStatic(com.quabenix.yitan.app.utils.OneKeyLogin.class, "lastClickTime", 0L);
        assertEquals("phone", tap(R.id.user_img).getStringExtra("mode"));
    }

    @Test
    public void profileFollowsTheVipState() throws Exception {
        String phone = newPhone();
        loginPhone(phone);
        makeVip();
        mine = openMine();
        // makeVip gives 30 days, so the expected date is now plus 30 × 24 × 3600 × 1000 ms in
        // yyyy-MM-dd form.
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        assertEquals(Arrays.asList(phone, "到期时间：" + expiry, "查看会员"), header());
        assertTrue(AppPrefs.getInstance().isVip());

        String[][] states = {
                {"1", "", "永久会员", null},
                {"99", "2030-01-02T08:00:00", "免费试用：2030-01-02", "查看会员"},
                {"3", "2020-01-02T08:00:00", "未开通会员", "续费会员"},
                {"7", "", "未开通会员", "开通会员"},
        };
        for (String[] state : states) {
            // Each state replaces the profile reply with a given vip_state and vip_expire_at, and
            // the 102 event makes the tab reload it.
            fakeReply(200, "{\"code\":200,\"data\":{\"id\":5,\"mobile\":\"" + phone + "\",\"is_vip\":false,\"vip_state\":"
                    + state[0] + ",\"vip_expire_at\":\"" + state[1] + "\"}}");
            EventBus.getDefault().post(new Payload(102));
            settle();
            stopFake();
            assertEquals(state[0], state[2], text(R.id.tv_invalid_time));
            // vip_state 1 shows a permanent label and hides the button; 99 with a future date
            // shows a trial date; 3 with a past date offers renewal; 7 without a date offers
            // opening.
            assertEquals(state[0], state[3] == null ? View.INVISIBLE : View.VISIBLE, mine.findViewById(R.id.tv_unlock).getVisibility());
            if (state[3] != null) {
                assertEquals(state[3], text(R.id.tv_unlock));
            }
        }
        // Every fake reply had is_vip false, so the stored VIP flag ends false.
        assertFalse(AppPrefs.getInstance().isVip());
    }

    @Test
    public void logoutAfterConfirmingReturnsToTheLoggedOutTab() throws Exception {
        String phone = newPhone();
        loginPhone(phone);
        mine = openMine();
        Events events = new Events();
        tap(R.id.rl_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        dialog.findViewById(R.id.btn_confirm_cancel).performClick();
        // Cancelling the dialog leaves the stored phone in place.
        assertEquals(phone, AppPrefs.getInstance().getUserPhone());

        tap(R.id.rl_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        settle();
        // Confirming posts 104 then 102, clears token and phone, turns phone login off and returns
        // the tab to the guest header.
        assertEquals(Arrays.asList(104, 102), events.codes);
        assertEquals("", AppPrefs.getInstance().getToken());
        assertEquals("", AppPrefs.getInstance().getUserPhone());
        assertFalse(AppPrefs.getInstance().isPhoneLogin());
        assertEquals(Arrays.asList("点击登录", "未开通会员", "开通会员"), header());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_logout).getVisibility());
        // After logout the QR row sends the user to phone login instead.
        assertEquals("phone", tap(R.id.user_rcode).getStringExtra("mode"));
    }

    @Test
    public void pickedImageIsCroppedUploadedAndReloadsTheProfile() throws Exception {
        String phone = newPhone();
        String token = loginPhone(phone);
        mine = openMine();
        MainActivity main = (MainActivity) mine.getContext();
        File picked = new File(main.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A 40 × 40 solid image is saved as the file the picker will return.
        image.eraseColor(0xFF3366FF);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the avatar opens the system image picker; backing out of it changes nothing.
        tap(R.id.user_img);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick starts no crop.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        tap(R.id.user_img);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The crop request reads the picked URI and writes to CropHelper.cropOutput.
        assertEquals(Uri.fromFile(new File(CropHelper.cropOutput)), crop.intent.getParcelableExtra("output"));
        // The system crop screen writes its result, then reports back.
        try (FileOutputStream out = new FileOutputStream(CropHelper.cropOutput)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // VIP is set before the crop result, so the reload after upload must show an expiry line.
        makeVip();
        Events events = new Events();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload runs asynchronously; the test waits until the 102 reload event is posted.
        idleUntil(() -> events.codes.contains(102));
        settle();

        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.tv_invalid_time).startsWith("到期时间："));
        String avatar = HttpClient.getInstance().createService(ApiService.class)
                .getMeInfo(new RequestBuilder().put("token", token).toRequestBody()).execute().body().getData().getAvatar();
        // The server keeps the avatar as a base64 JPEG data URI, read back through the profile
        // API.
        assertTrue(avatar.startsWith("data:image/jpeg;base64,/9j/"));
    }
}

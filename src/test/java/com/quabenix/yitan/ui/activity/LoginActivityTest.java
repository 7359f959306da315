/*
 * Drives LoginActivity through its phone-code flow against the test backend, reading results from
 * the latest toast after each tap. The first test starts from a logged-out mine tab, follows the
 * intent the tab starts and, after login, checks that the mine tab and friend list show the new
 * account. The others cover the send-code countdown, the order of input checks, and the three
 * launch modes, which change only the tip line. Each screen is built from an intent whose "mode"
 * extra picks the mode.
 */
package com.quabenix.yitan.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Builds a fully set-up LoginActivity whose "mode" extra is the given value.
     */
    private static LoginActivity open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Taps a view, lets any reply arrive and returns the latest toast. */
    private static String tap(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        // settle lets a network reply and its toast arrive before the toast is read.
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneLoginFromTheMineTabRefreshesFriendsAndMine() throws Exception {
        String phone = newPhone();
        String friend = newPhone();
        ApiService api = HttpClient.getInstance().createService(ApiService.class);
        // The friend invites the test phone, and the phone answers with option 2 through the API,
        // so the friend tab check at the end depends on this exchange.
        api.invite(new RequestBuilder().put("token", loginPhone(friend)).put("mobile", phone).toRequestBody()).execute();
        String token = loginPhone(phone);
        int note = api.getNotifications(new RequestBuilder().put("token", token).toRequestBody()).execute()
                .body().getData().getNotifications().get(0).getExtra_id();
        api.replyNotification(new RequestBuilder().put("token", token).put("extra_id", note).put("option_id", 2).toRequestBody()).execute();
        // Clearing the token and phone-login flag makes the mine tab open as a guest even though
        // the account exists.
        AppPrefs.getInstance().setToken("");
        AppPrefs.getInstance().setPhoneLogin(false);

        View mine = openMine();
        MainActivity main = (MainActivity) mine.getContext();
        mine.findViewById(R.id.tv_nick_name).performClick();
        settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("phone", next.getStringExtra("mode"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.edit_phone, phone);
        assertEquals("验证码已发送", tap(login, R.id.btn_send));
        // The code is the one the test server recorded for this phone, so it must be read after
        // the send tap.
        type(login, R.id.edit_yzm, server.lastSmsCode(phone));
        login.findViewById(R.id.cb_agree).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes the activity only after the server replies, so the looper runs until it
        // finishes.
        idleUntil(login::isFinishing);
        settle();

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The mine tab refreshes after login without being reopened, showing the phone as nickname
        // and the logout row.
        assertEquals(phone, ((TextView) mine.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_logout).getVisibility());
        main.findViewById(R.id.ll_home).performClick();
        settle();
        assertTrue(visibleTexts(main.getSupportFragmentManager().findFragmentByTag("friend").getView()).contains(friend));
    }

    @Test
    public void sendCodeNeedsAPhoneAndCountsDown() {
        LoginActivity login = open("phone");
        TextView send = login.findViewById(R.id.btn_send);
        // With an empty phone field sending is refused with a toast.
        assertEquals("请输入手机号", tap(login, R.id.btn_send));

        String phone = newPhone();
        type(login, R.id.edit_phone, phone);
        shadowOf(getMainLooper()).idle();
        assertEquals("验证码已发送", tap(login, R.id.btn_send));
        // After a successful send the button is disabled and counts down from 60s; after 30 s it
        // reads 30s.
        assertFalse(send.isEnabled());
        assertEquals("60s", send.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", send.getText().toString());
        // 31 more seconds bring the total past 60, so the button is enabled again with its
        // original label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void loginIsRefusedWithoutAgreementPhoneCodeOrTheRightCode() {
        LoginActivity login = open("phone");
        String phone = newPhone();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_yzm, "000000");
        // The agreement box is checked first, so even a filled phone and code are refused while it
        // is unchecked.
        assertEquals("请先阅读并同意用户协议和隐私政策", tap(login, R.id.btn_login));
        login.findViewById(R.id.cb_agree).performClick();
        // A phone of only a space is treated like an empty one.
        type(login, R.id.edit_phone, " ");
        assertEquals("请输入手机号", tap(login, R.id.btn_login));
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_yzm, "");
        assertEquals("请输入验证码", tap(login, R.id.btn_login));

        tap(login, R.id.btn_send);
        type(login, R.id.edit_yzm, "12345");
        // A wrong code leaves the screen open and the phone-login flag off.
        assertEquals("验证码错误", tap(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertFalse(AppPrefs.getInstance().isPhoneLogin());
    }

    @Test
    public void modesChangeOnlyTheTip() {
        List<String> phone = visibleTexts(open("phone").getWindow().getDecorView());
        List<String> alternate = visibleTexts(open("alternate").getWindow().getDecorView());
        List<String> relogin = visibleTexts(open("relogin").getWindow().getDecorView());
        // The tip's position is found in phone mode; the other modes must differ only at that same
        // position.
        int tip = phone.indexOf("未注册的手机号验证后将自动注册");
        assertNotEquals(phone.get(tip), alternate.get(tip));
        assertNotEquals(phone.get(tip), relogin.get(tip));
        alternate.remove(tip);
        relogin.remove(tip);
        phone.remove(tip);
        assertEquals(phone, alternate);
        assertEquals(phone, relogin);
    }
}

/*
 * Covers buying VIP on RechargeActivity against the test backend: the price list and its
 * countdown, the PaymentDialog choice of Alipay, WeChat or browser, the return by deep link, the
 * status polling and the success dialog, the bound-phone prompt, and PriceAdapter's timer on its
 * own. pay() opens the payment dialog, lays out its rows and confirms one; poll() settles network
 * work and then advances the main looper one second per round, so each status request gets its
 * answer. The assertions depend on the order of events, because ShadowToast and ShadowDialog
 * report only the most recent toast and dialog.
 */
package com.quabenix.yitan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.entity.BuyData;
import com.quabenix.yitan.list.adapter.PriceAdapter;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.RechargeActivity;
import com.quabenix.yitan.ui.view.PaymentDialog;
import com.quabenix.yitan.ui.view.SuccessDialog;
import com.quabenix.yitan.ui.view.UnlockDialog;
import com.quabenix.yitan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying VIP on RechargeActivity.
 */
public class RechargeTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Taps 立即开通 and confirms the payment row (0 Alipay, 1 WeChat, 2 browser). */
    private static void pay(RechargeActivity page, int row) {
        // Lets pending UI work finish so the buy button acts on the loaded page.
        shadowOf(getMainLooper()).idle();
        page.findViewById(R.id.id_member_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PaymentDialog);
        RecyclerView rows = dialog.findViewById(R.id.rv_payment);
        // Dialog rows are not laid out on their own; fixed bounds make getChildAt(row) return a
        // view.
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 900);
        rows.getChildAt(row).performClick();
        dialog.findViewById(R.id.btn_confirm_pay).performClick();
        settle();
    }

    /**
     * One round per expected status answer: it finishes outstanding requests, then moves the clock
     * a second so the next check fires.
     */
    private static void poll(int answers) {
        for (int i = 0; i < answers; i++) {
            settle();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void browserPaymentReturnsByLinkAndMakesVip() throws Exception {
        String phone = newPhone();
        loginPhone(phone);
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity page = controller.get();
        settle();
        assertTrue(visibleTexts(page.getWindow().getDecorView()).contains("开通会员后可查看好友的实时位置和历史轨迹"));
        RecyclerView prices = page.findViewById(R.id.price_recycler_view);
        // The third price row starts selected.
        assertTrue(prices.getChildAt(2).isSelected());
        TextView countdown = prices.getChildAt(2).findViewById(R.id.tv_price_countdown);
        String shown = text(countdown);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the countdown text must have changed, which shows it ticks on the main
        // looper.
        assertNotEquals(shown, text(countdown));

        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        // A fake browser that handles https VIEW intents, so the browser payment has an app to
        // resolve to.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        pay(page, 2);
        // The started intent wraps the payment link in EXTRA_INTENT, as a chooser intent does; the
        // link's order_id is needed to return later.
        Intent link = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String order = link.getData().getQueryParameter("order_id");

        // A link to an order the server does not know ends the wait with a message.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yitan://pay?order_id=none&price=98.00")));
        idleUntil(() -> "检查支付状态失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("yitan://pay?order_id=" + order + "&price=98.00")));
        // The first two status answers are still unpaid; marking the order paid makes the next
        // answer succeed.
        poll(2);
        server.markOrderPaid(order);
        poll(1);
        settle();
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success instanceof SuccessDialog && success.isShowing());
        // A successful payment is also written to AppPrefs.
        assertTrue(AppPrefs.getInstance().isVip());
        success.findViewById(R.id.btn_success_ok).performClick();
        assertTrue(page.isFinishing());

        // The next visit lists the purchase and offers renewal.
        Activity again = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        // The phone is masked as its first 3 digits, four asterisks and the digits from index 7
        // on, i.e. the last 4 of an 11-digit number.
        assertTrue(visibleTexts(again.findViewById(R.id.marqueeView)).contains(
                "用户" + phone.substring(0, 3) + "****" + phone.substring(7) + "开通了年度会员限时特惠"));
        // For a VIP the button offers renewal.
        assertEquals("立即续费", text(again.findViewById(R.id.id_member_btn)));
    }

    @Test
    public void failedPaymentsAndPollingLimitLeaveUserUnpaid() {
        loginPhone(newPhone());
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        pay(page, 0);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Alipay cannot complete in the test environment, so only the message prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付宝支付失败"));

        pay(page, 2);
        // No browser is registered in this test, so the link cannot be opened.
        assertEquals("此设备无法发起支付", ShadowToast.getTextOfLatestToast());

        // WeChat is not installed; a pay result arriving anyway starts the status polling.
        pay(page, 1);
        Bundle resp = new Bundle();
        // The bundle carries a default PayResp and the token key, addressed to WXPayEntryActivity;
        // send turns it into an activity start, which is then built from the recorded intent.
        new PayResp().toBundle(resp);
        resp.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = resp;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Nine rounds leave the earlier toast as the latest; the failure message appears only
        // after the final settle, which pins how many answers the polling waits for before giving
        // up.
        poll(9);
        assertEquals("此设备无法发起支付", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("检查支付状态失败", ShadowToast.getTextOfLatestToast());
        // Giving up leaves the user without VIP and the waiting dialog closed.
        assertTrue(!AppPrefs.getInstance().isVip() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void boundPhoneIsOfferedBeforePayingWithoutPhoneLogin() {
        String phone = newPhone();
        loginPhone(phone);
        AppPrefs.getInstance().setPhoneLogin(false);
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        page.findViewById(R.id.id_member_btn).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        // Without phone login the buy button first shows an unlock prompt naming the bound phone.
        assertTrue(unlock instanceof UnlockDialog && text(unlock.findViewById(R.id.tv_unlock_message)).contains(phone));
        unlock.findViewById(R.id.btn_unlock_login).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.id_member_btn).performClick();
        // pay() then taps the buy button again and expects PaymentDialog, so after choosing to
        // continue the prompt is not shown again on this page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_unlock_continue).performClick();
        pay(page, 0);
    }

    @Test
    public void countdownRunsFromServerTimeUntilReleased() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        PriceAdapter adapter = new PriceAdapter(host, 1);
        // The countdown is measured from this server time, not from the device clock: 10:00:00 to
        // the end at 11:00:00 shows 01:00:00.
        adapter.setServerTime("2020-01-01 10:00:00");
        // Gson's fromJson(String) reads leniently, so single quotes and unquoted names are
        // accepted.
        adapter.setData(Collections.singletonList(new Gson().fromJson(
                "{id:3,name:'年度会员限时特惠',actual_price:'98.00',time_end:'2020-01-01 11:00:00'}", BuyData.PricesBean.class)));
        list.setAdapter(adapter);
        // Laying out the list creates and binds the row so its countdown view exists.
        list.layout(0, 0, 600, 900);
        TextView countdown = list.getChildAt(0).findViewById(R.id.tv_price_countdown);
        assertTrue(text(countdown).endsWith("01:00:00"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(countdown).endsWith("00:59:59"));
        // release stops the ticking, so five more seconds leave the text at 00:59:59.
        adapter.release();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(text(countdown).endsWith("00:59:59"));
    }
}

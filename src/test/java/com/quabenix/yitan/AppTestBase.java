/*
 * Base for the Robolectric tests. One BackendServer is started by the first test and shared by
 * every later test in the JVM. Each test begins with the server property pointed at it and with
 * the app's static caches, EventBus and click debouncer reset by reflection; a second loopback
 * HttpServer can be swapped in per test and is stopped after it. The helpers drive the main looper
 * while replies arrive on other threads, log in fresh phone numbers through LoginService, and set
 * up VIP and friendship state through ApiService before screens start.
 */
package com.quabenix.yitan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.app.utils.SpUtil;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.entity.OrderInfo;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.fragment.FriendFragment;
import com.quabenix.yitan.ui.service.LocationService;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Call;
import retrofit2.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the backend stand-in on loopback, with the app's statics reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so it outlives each test instance; it is created by the first test to run and never
     * stopped here.
     */
    protected static BackendServer server;
    private static HttpServer fake;
    /**
     * Seeded from the clock so numbers differ between runs; e.g. a seed of 4521 makes the first
     * newPhone 13900004522.
     */
    private static int phoneCounter = (int) (System.nanoTime() % 100000);

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        // Set before every test because tests such as ApiCallTest and those using fakeReply point
        // the client elsewhere.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
        // Clears the cached prefs, the last click time and the last location, so values set by an
        // earlier test are not read by this one.
        setStatic(SpUtil.class, "prefs", null);
        setStatic(OneKeyLogin.class, "lastClickTime", 0L);
        setStatic(LocationService.class, "lastLatLng", null);
        setStatic(LocationService.class, "lastAddress", null);
        // Subscribers and click state of earlier tests' screens must not reach this one.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // FriendFragment.getFriendList is reached statically, so its contents live across tests;
        // clearing it starts each test with no friends.
        FriendFragment.getFriendList().clear();
    }

    @After
    public void stopFake() {
        // Only tests that called fakeReply leave a server here; stop(0) closes it at once without
        // waiting for open exchanges.
        if (fake != null) {
            fake.stop(0);
            fake = null;
        }
    }

    /**
     * Points the app at a loopback server that answers every call with this HTTP status and JSON,
     * for replies the stand-in never gives.
     */
    protected static void fakeReply(int status, String json) throws Exception {
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        fake.createContext("/", exchange -> {
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            // The length given is the byte length of the UTF-8 body, so Chinese text in the JSON
            // is counted in bytes, not characters.
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        fake.start();
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + fake.getAddress().getPort() + "/");
    }

    /**
     * Starts the main screen and opens the mine tab; returns the tab's view.
     */
    protected static View openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The click switches fragments, and settle lets the tab's requests answer before its view
        // is read.
        main.findViewById(R.id.ll_mine).performClick();
        settle();
        // Forgets activities started while loading, so a test then sees only the ones its own
        // clicks start.
        shadowOf(main).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /**
     * Records the codes of the Payloads posted on the default EventBus.
     */
    public static class Events {
        public final List<Integer> codes = new ArrayList<>();
        public Payload last;

        public Events() {
            // Registers on the default bus current at construction, which startBackend has already
            // replaced with a fresh one for this test.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Payload payload) {
            codes.add(payload.getCode());
            last = payload;
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on type itself, private ones included;
        // setAccessible allows writing a private static, with null as the target object.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds, waiting for replies from the backend.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        // Up to 500 rounds with a 10 ms sleep each, about five seconds plus idling time, before
        // the test fails; the condition is checked after each idle so posted callbacks have run.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Idles long enough for any reply in flight to arrive.
     */
    protected static void settle() {
        // A fixed 30 rounds of about 10 ms, roughly 300 ms, with no condition to end it early.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static String newPhone() {
        // 139 followed by the counter zero-padded to eight digits gives eleven digits; the counter
        // is incremented first, so numbers do not repeat within a run.
        return String.format("139%08d", ++phoneCounter);
    }

    /**
     * Logs a phone in through the app's LoginService, as LoginActivity does, and stores it.
     */
    protected static String loginPhone(String mobile) {
        AtomicReference<BaseResponse<LoginInfo>> reply = new AtomicReference<>();
        // String.valueOf turns a missing code into the text "null", so the wait below works for a
        // first login and for a repeat, ending only when a new code is recorded.
        String before = String.valueOf(server.lastSmsCode(mobile));
        LoginService.sendCode(new RequestBuilder().put("mobile", mobile).toRequestBody(), listener(new AtomicReference<>()));
        // Waiting for the code to change ensures the login uses the code just sent, not one from
        // an earlier login of the same number.
        idleUntil(() -> !before.equals(String.valueOf(server.lastSmsCode(mobile))));
        LoginService.dynamicLogin(new RequestBuilder().put("mobile", mobile)
                .put("code", server.lastSmsCode(mobile)).toRequestBody(), listener(reply));
        idleUntil(() -> reply.get() != null);
        assertTrue(reply.get().isSuccess());
        AppPrefs.getInstance().setToken(reply.get().getData().getToken());
        AppPrefs.getInstance().setPhoneLogin(true);
        AppPrefs.getInstance().setUserPhone(mobile);
        return reply.get().getData().getToken();
    }

    /**
     * Buys the first price for the stored user and lets the stand-in mark it paid.
     */
    protected static void makeVip() throws Exception {
        // execute runs synchronously on the test thread, so the order number is available at once
        // without idling the looper.
        Call<BaseResponse<OrderInfo>> call = api().createOrder(new RequestBuilder().put("token", AppPrefs.getInstance().getToken())
                        .put("payment", 1).put("id", 1).toRequestBody());
        Response<BaseResponse<OrderInfo>> response = call.execute();
        // No payment flow runs: the backend is told the order is paid, and the stored VIP flag is
        // set by hand to match.
        server.markOrderPaid(response.body().getData().getOrder_no());
        AppPrefs.getInstance().setVip(true);
    }

    /**
     * Stores a phone account logged in earlier (by loginPhone) as the current user, not VIP.
     */
    protected static void useAccount(String token, String mobile) {
        AppPrefs.getInstance().setToken(token);
        AppPrefs.getInstance().setPhoneLogin(true);
        AppPrefs.getInstance().setUserPhone(mobile);
        AppPrefs.getInstance().setVip(false);
    }

    /**
     * Makes two phone accounts friends through the backend: the inviter invites, the invitee agrees.
     */
    protected static void befriend(String inviterToken, String inviteeToken, String inviteeMobile) throws IOException {
        ApiService api = api();
        api.invite(new RequestBuilder().put("token", inviterToken).put("mobile", inviteeMobile).toRequestBody()).execute();
        // The invitee's first notification supplies the extra_id, so the invitee should be an
        // account with no older notifications.
        int note = api.getNotifications(new RequestBuilder().put("token", inviteeToken).toRequestBody()).execute()
                .body().getData().getNotifications().get(0).getExtra_id();
        api.replyNotification(new RequestBuilder().put("token", inviteeToken).put("option_id", 2)
                .put("extra_id", note).toRequestBody()).execute();
    }

    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /**
     * Taps a bottom tab of MainActivity (ll_home, ll_message, ...) and returns the view of its
     * fragment (tag "friend", "message", ...), reloaded.
     */
    protected static View showTab(MainActivity main, int tabId, String tag) {
        // Idles once before clicking so work already posted runs before the tab changes.
        shadowOf(getMainLooper()).idle();
        main.findViewById(tabId).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Starts the activity an app's intent names, as Android would.
     */
    protected static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; the class named there is built with this
        // intent so its extras reach the activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static ApiService api() {
        return HttpClient.getInstance().createService(ApiService.class);
    }

    /**
     * Makes the two phones friends (a invites, b agrees); b stays the stored user.
     */
    protected static void befriend(String a, String b) throws Exception {
        // Arguments are evaluated left to right, so a logs in first and b last, leaving b's token
        // stored in AppPrefs.
        befriend(loginPhone(a), loginPhone(b), b);
    }

    protected static <T> ResultListener<T> listener(AtomicReference<BaseResponse<T>> reply) {
        return new ResultListener<T>() {
            @Override
            public void onSuccess(BaseResponse<T> result) {
                reply.set(result);
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                // Any transport failure fails the test at once, so tests using this listener
                // expect only replies.
                throw new AssertionError(e);
            }
        };
    }

    /**
     * The texts a user sees under root: shown TextViews (buttons included), in layout order.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, so texts inside a hidden
        // container are skipped even when their own visibility is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out; EditText and Button are TextView subclasses and are
        // included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so a parent's own text comes before its children's.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

package com.quabenix.yitan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.app.utils.SpUtil;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.entity.OrderInfo;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.fragment.FriendFragment;
import com.quabenix.yitan.ui.service.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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

    protected static BackendServer server;
    private static int phoneCounter = (int) (System.nanoTime() % 100000);

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty(HttpClient.SERVER_PROPERTY, server.url());
        setStatic(SpUtil.class, "prefs", null);
        setStatic(OneKeyLogin.class, "lastClickTime", 0L);
        setStatic(LocationService.class, "lastLatLng", null);
        setStatic(LocationService.class, "lastAddress", null);
        // Subscribers and click state of earlier tests' screens must not reach this one.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        FriendFragment.getFriendList().clear();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds, waiting for replies from the backend.
     */
    protected static void idleUntil(BooleanSupplier condition) {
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
        return String.format("139%08d", ++phoneCounter);
    }

    /**
     * Logs a phone in through the app's LoginService, as LoginActivity does, and stores it.
     */
    protected static String loginPhone(String mobile) {
        AtomicReference<BaseResponse<LoginInfo>> reply = new AtomicReference<>();
        LoginService.resetPassword(new RequestBuilder().put("mobile", mobile).toRequestBody(), listener(new AtomicReference<>()));
        idleUntil(() -> server.lastSmsCode(mobile) != null);
        LoginService.loginByPassword(new RequestBuilder().put("mobile", mobile)
                .put("code", server.lastSmsCode(mobile)).toRequestBody(), listener(reply));
        idleUntil(() -> reply.get() != null);
        assertTrue(reply.get().isSuccess());
        AppPrefs.getInstance().setToken(reply.get().getData().getToken());
        AppPrefs.getInstance().setPhoneLogin(true);
        AppPrefs.getInstance().setUserName(mobile);
        return reply.get().getData().getToken();
    }

    /**
     * Buys the first price for the stored user and lets the stand-in mark it paid.
     */
    protected static void makeVip() throws Exception {
        Call<BaseResponse<OrderInfo>> call = HttpClient.getInstance().createService(ApiService.class)
                .createOrder(new RequestBuilder().put("token", AppPrefs.getInstance().getToken())
                        .put("payment", 1).put("id", 1).toRequestBody());
        Response<BaseResponse<OrderInfo>> response = call.execute();
        server.markOrderPaid(response.body().getData().getOrder_no());
        AppPrefs.getInstance().setVip(true);
    }

    protected static ApiService api() {
        return HttpClient.getInstance().createService(ApiService.class);
    }

    /**
     * Makes the two phones friends (a invites, b agrees); b stays the stored user.
     */
    protected static void befriend(String a, String b) throws Exception {
        api().invite(new RequestBuilder().put("token", loginPhone(a)).put("mobile", b).toRequestBody()).execute();
        String token = loginPhone(b);
        int id = api().getNotifications(new RequestBuilder().put("token", token).toRequestBody()).execute()
                .body().getData().getNotifications().get(0).getExtra_id();
        api().replyNotification(new RequestBuilder().put("token", token).put("option_id", 2)
                .put("extra_id", id).toRequestBody()).execute();
    }

    protected static <T> ResultListener<T> listener(AtomicReference<BaseResponse<T>> reply) {
        return new ResultListener<T>() {
            @Override
            public void onSuccess(BaseResponse<T> result) {
                reply.set(result);
            }

            @Override
            public void onFailure(Call call, Throwable e) {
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

/*
 * Runs the app's real networking classes against the test backend. One test walks a rejected, then
 * accepted, phone login into a profile query. The other checks where each kind of reply lands, for
 * both a plain ResponseCallback and CallbackWrapper with a ResultListener. Results land in
 * AtomicReferences set on the main looper, and idleUntil spins that looper until they are filled.
 */
package com.quabenix.yitan;

import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.entity.MeInfo;
import com.quabenix.yitan.net.CallbackWrapper;
import com.quabenix.yitan.net.ResponseCallback;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.*;

/** Login by phone and the error paths of the reply callbacks. */
public class ApiCallTest extends AppTestBase {

    /**
     * Builds a fresh Call each time because a Retrofit Call can be enqueued only once; the token
     * is the only request field.
     */
    private static Call<BaseResponse<MeInfo>> meInfo(String token) {
        return HttpClient.getInstance().createService(ApiService.class)
                .getMeInfo(new RequestBuilder().put("token", token).toRequestBody());
    }

    /** A ResponseCallback that keeps what it is handed: the reply, or the failure. */
    private static <T> ResponseCallback<T> keep(AtomicReference<Object> got) {
        return new ResponseCallback<T>() {
            @Override
            public void onError(Throwable t) {
                got.set(t);
            }

            @Override
            public void onSuccess(BaseResponse<T> result) {
                got.set(result);
            }
        };
    }

    @Test
    public void phoneLoginThenProfile() {
        String mobile = newPhone();
        AtomicReference<BaseResponse<LoginInfo>> wrong = new AtomicReference<>();
        LoginService.dynamicLogin(new RequestBuilder().put("mobile", mobile).put("code", "000000")
                .toRequestBody(), listener(wrong));
        idleUntil(() -> wrong.get() != null);
        // A code that was never sent comes back as a normal non-success reply, not a failure,
        // since listener would throw on onFailure.
        assertFalse(wrong.get().isSuccess());
        assertEquals("验证码错误", wrong.get().getMessage());

        String token = loginPhone(mobile);
        AtomicReference<BaseResponse<MeInfo>> me = new AtomicReference<>();
        meInfo(token).enqueue(new CallbackWrapper<>(listener(me)));
        idleUntil(() -> me.get() != null);
        assertEquals(mobile, me.get().getData().getMobile());
        // A freshly made number has bought nothing, so the profile reports it as not VIP.
        assertFalse(me.get().getData().isIs_vip());
    }

    @Test
    public void errorRepliesReachOnSuccessAndFailuresOnError() throws Exception {
        AtomicReference<BaseResponse<MeInfo>> wrapped = new AtomicReference<>();
        meInfo("expired").enqueue(new CallbackWrapper<>(listener(wrapped)));
        AtomicReference<Object> got = new AtomicReference<>();
        meInfo("expired").enqueue(keep(got));
        // Both calls are in flight together; the wait ends only when both have answered.
        idleUntil(() -> wrapped.get() != null && got.get() != null);
        // A token the backend does not accept comes back as a reply with code 401 through
        // onSuccess, not as an error, on both callback paths.
        assertEquals(401, wrapped.get().getCode());
        assertEquals("登录已失效，请重新登录", wrapped.get().getMessage());
        assertEquals(401, ((BaseResponse<?>) got.get()).getCode());

        // A body that is not JSON gives an empty reply, not an exception.
        keep(got).onResponse(null, Response.error(502, ResponseBody.create(null, "<html>502</html>")));
        // The reply is still built and handed over, and its code is 0, showing that nothing was
        // read from the body.
        assertEquals(0, ((BaseResponse<?>) got.get()).getCode());
        AtomicReference<BaseResponse<MeInfo>> empty = new AtomicReference<>();
        // CallbackWrapper turns the same kind of body into a non-success reply for onSuccess
        // rather than a call to onFailure, which listener would turn into an AssertionError.
        new CallbackWrapper<>(listener(empty)).onResponse(null, Response.error(502, ResponseBody.create(null, "Bad Gateway")));
        assertFalse(empty.get().isSuccess());

        // Binding port 0 gets a free port from the system; closing the socket at the end of the
        // try leaves nothing listening there, so the next calls are refused.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Changes the base URL for the rest of this test only; startBackend sets it back before
        // the next test.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
        got.set(null);
        meInfo("t").enqueue(keep(got));
        AtomicReference<Throwable> failed = new AtomicReference<>();
        meInfo("t").enqueue(new CallbackWrapper<>(new ResultListener<MeInfo>() {
            @Override
            public void onSuccess(BaseResponse<MeInfo> result) {
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                failed.set(e);
            }
        }));
        idleUntil(() -> got.get() != null && failed.get() != null);
        // A refused connection is a transport failure, so keep records it through onError as an
        // IOException; failed only needs to be non-null.
        assertTrue(got.get() instanceof java.io.IOException);
    }
}

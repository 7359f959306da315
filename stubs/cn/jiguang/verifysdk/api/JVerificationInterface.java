// Plain stand-in for the unavailable JVerification SDK (cn.jiguang.verifysdk), written from the
// app's calls.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one-tap sign-in service. There is no carrier to ask here, so loginAuth answers, on the main
 * looper, that one-tap login is unavailable (6001, no token) and the app falls back to phone
 * login. A test may set the next answer once with setNextResult, e.g. 6000 and a token.
 */
public class JVerificationInterface {

    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_UNAVAILABLE = 6001;

    private static Integer nextCode;
    private static String nextToken;

    private JVerificationInterface() {
    }

    /**
     * No auth page is shown here, so the layout is not used.
     */
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    /**
     * Makes only the next loginAuth answer with this code and token.
     */
    public static synchronized void setNextResult(int code, String token) {
        nextCode = code;
        nextToken = token;
    }

    /**
     * Unlike the JVerification SDK, which shows the carrier's auth page before answering, this
     * stub answers at once; a queued answer is used up even when listener is null.
     */
    public static void loginAuth(Context context, final VerifyListener listener) {
        final int code;
        final String token;
        synchronized (JVerificationInterface.class) {
            if (nextCode != null) {
                code = nextCode;
                token = nextToken;
                nextCode = null;
                nextToken = null;
            } else {
                code = CODE_LOGIN_UNAVAILABLE;
                token = null;
            }
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, token, null);
            }
        });
    }
}

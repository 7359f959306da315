// Plain stand-in for the unavailable JVerification SDK (cn.jiguang.verifysdk), written from the
// app's calls.
package cn.jiguang.verifysdk.api;

/**
 * The answer of loginAuth: 6000 with a login token, or another code with no token.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}

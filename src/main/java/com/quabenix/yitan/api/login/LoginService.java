/*
 * Static wrappers that each build the ApiService proxy from the HttpClient singleton, send the
 * given request body to one endpoint, and pass the asynchronous reply to the caller's
 * ResultListener through a CallbackWrapper. Nothing blocks: enqueue returns at once and the
 * listener runs when the call completes.
 */
package com.quabenix.yitan.api.login;

import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.net.CallbackWrapper;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;

import okhttp3.RequestBody;

public class LoginService {

    public static void dynamicLogin(RequestBody param, ResultListener<LoginInfo> resultListener) {
        HttpClient.getInstance().createService(ApiService.class)
                .dynamicLogin(param)
                .enqueue(new CallbackWrapper<>(resultListener));
    }

    public static void invite(RequestBody param, ResultListener resultListener) {
        HttpClient.getInstance().createService(ApiService.class)
                .invite(param)
                .enqueue(new CallbackWrapper<>(resultListener));
    }

    /**
     * Sends the body to the login endpoint; OneKeyLogin fills it with a login_token taken from the
     * one-tap verification result.
     */
    public static void loginByToken(RequestBody param, ResultListener<LoginInfo> resultListener) {
        HttpClient.getInstance().createService(ApiService.class)
                .login(param)
                .enqueue(new CallbackWrapper<>(resultListener));
    }

    public static void sendCode(RequestBody param, ResultListener resultListener) {
        HttpClient.getInstance().createService(ApiService.class)
                .sendCode(param)
                .enqueue(new CallbackWrapper<>(resultListener));
    }
}

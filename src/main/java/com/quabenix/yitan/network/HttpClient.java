/*
 * Keeps one OkHttpClient for the process and builds Retrofit service proxies on it. getInstance
 * hands out the single holder. createService resolves the base URL through getServerUrl and reuses
 * the cached Retrofit only while that normalized URL matches the one it was built with.
 * getServerUrl trims the property value, falls back to DEFAULT_SERVER when it is blank, and adds
 * the trailing slash.
 */
package com.quabenix.yitan.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide Retrofit holder. The server address is read from the system property
 * SERVER_PROPERTY on every createService call, so a run or a test can point the app at another
 * server (e.g. the loopback stand-in) before or between calls; Retrofit is rebuilt when it changes.
 */
public class HttpClient {

    /**
     * Name of the system property holding the server's base URL.
     */
    public static final String SERVER_PROPERTY = "yitan.server";

    /**
     * Production server, used when the property is unset.
     */
    public static final String DEFAULT_SERVER = "https://api.yitan.example/";

    private static HttpClient instance;

    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private String baseUrl;

    private HttpClient() {
        // One client shared by every Retrofit built here, so a URL change keeps the same
        // connection pool and timeouts: 15 s to connect and 20 s for each read or write.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * The base URL in use for the next call, always ending in "/".
     */
    public static String getServerUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        // A blank value counts as unset, just like a missing one.
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_SERVER;
        }
        url = url.trim();
        // Retrofit's baseUrl needs a trailing slash, so "name" and "name/" normalize to the same
        // string and do not force a rebuild.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Synchronized so two threads cannot build two Retrofits at once or see baseUrl and retrofit
     * out of step.
     */
    public synchronized <T> T createService(Class<T> service) {
        String url = getServerUrl();
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}

/*
 * Collects keys in put order and serializes them with Gson into a request body with the UTF-8 JSON
 * media type, for the ApiService calls.
 */
package com.quabenix.yitan.network;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects the keys of one request and turns them into a JSON object body. With nothing put the
 * body is "{}", which dynamicLogin takes as a guest login. A null value is left out of the JSON.
 */
public class RequestBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * A LinkedHashMap keeps the JSON keys in put order, for example token first and then mobile.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    /**
     * Strings, numbers and booleans keep their JSON type; a later put of the same key replaces
     * the earlier value.
     */
    public RequestBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RequestBody toRequestBody() {
        // A new Gson on each call; toRequestBody can be called again after further puts.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}

/*
 * Listener pair for one request: onSuccess receives the parsed BaseResponse, and onFailure
 * receives the raw Call and its error.
 */
package com.quabenix.yitan.net;

import com.quabenix.yitan.entity.BaseResponse;

import retrofit2.Call;

public interface ResultListener<T> {
    void onSuccess(BaseResponse<T> result);

    void onFailure(Call call, Throwable e);
}

/*
 * Abstract Retrofit callback that turns every HTTP response into a BaseResponse for onSuccess and
 * every transport failure into onError.
 */
package com.quabenix.yitan.net;

import com.quabenix.yitan.entity.BaseResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<BaseResponse<T>> {

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        onError(t);
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> bean = null;
        // Non-200 codes parse the error body as BaseResponse, and a read or parse exception falls
        // back to an empty BaseResponse.
        if (response.code() == 200) {
            bean = response.body();
        } else {
            Gson gson = new Gson();
            try {
                String str = response.errorBody().string();
                bean = gson.fromJson(str, BaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                bean = new BaseResponse<T>();
            }
        }
        // Called for error statuses too, so subclasses must tell success from failure by the
        // BaseResponse content, which may be null.
        onSuccess(bean);
    }

    public abstract void onError(Throwable t);

    public abstract void onSuccess(BaseResponse<T> result);
}

/*
 * Adapts a Retrofit callback to a ResultListener. It turns both HTTP 200 bodies and error bodies
 * into a BaseResponse passed to onSuccess, and it forwards transport failures to onFailure.
 */
package com.quabenix.yitan.net;

import com.quabenix.yitan.entity.BaseResponse;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackWrapper<T> implements Callback<BaseResponse<T>> {
    private final ResultListener<T> listener;

    public CallbackWrapper(ResultListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        if (listener != null)
            listener.onFailure(call, t);
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> bean = null;
        // Only status 200 uses body(). Any other code, including other 2xx codes, parses the error
        // body text as BaseResponse. If reading or parsing throws, an empty BaseResponse is used
        // instead.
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
        // onSuccess runs for every HTTP response, so the listener must inspect bean itself. bean
        // can be null when the error body text is empty, since Gson returns null for empty input.
        if (listener != null)
            listener.onSuccess(bean);

    }
}

/*
 * Reads an image file into a bitmap, re-encodes it as full-quality JPEG, Base64-encodes the bytes
 * and sends them, with the stored login token, as the new avatar. The request runs asynchronously
 * through Retrofit. When it completes, the callback shows a toast, and on a successful body it
 * posts an EventBus payload for subscribers before recycling the bitmap.
 */
package com.quabenix.yitan.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.ui.view.ToastHelper;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 头像上传器
 */

public class AvatarUploader {
    public void uploadAvatar(final Context context, String filePath) {
        final Bitmap avatarBitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at maximum quality, so the Base64 string grows with the
        // image's pixel size; Base64.DEFAULT also wraps the encoded text into lines of 76
        // characters.
        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String avatarBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        RequestBuilder builder = new RequestBuilder();
        builder.put("token", AppPrefs.getInstance().getToken());
        builder.put("avatar", avatarBase64);
        ApiService api = HttpClient.getInstance().createService(ApiService.class);
        Call<BaseResponse> call = api.updateAvatar(builder.toRequestBody());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                // Both callbacks return early when context is null, before the recycle step below
                // is reached.
                if (context == null) return;
                ToastHelper.with(context).show(R.string.network_error);
                if (null != avatarBitmap && !avatarBitmap.isRecycled()) {
                    avatarBitmap.recycle();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (context == null) return;
                BaseResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    // The event with code 102 is posted only when the body exists and reports
                    // success; a failed body shows no toast at all.
                    EventBus.getDefault().post(new Payload(102));
                    ToastHelper.with(context).show(R.string.modify_avatar_success);
                }
                // The bitmap is recycled once a response arrives, whether or not it succeeded,
                // because the encoded string has already been sent; the isRecycled check prevents
                // a second recycle.
                if (null != avatarBitmap && !avatarBitmap.isRecycled()) {
                    avatarBitmap.recycle();
                }
            }
        });
    }
}

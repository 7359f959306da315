/*
 * Shares an app web page to a WeChat chat through the WeChat OpenSDK. shareWebpage picks title and
 * description by login state, points the page at shareUrl, encodes the launcher icon as a PNG
 * thumbnail through bitmapToPngBytes, and sends the request with a timestamped transaction id. The
 * call returns once the request is handed to the SDK; no result callback is handled here.
 */
package com.quabenix.yitan.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quabenix.yitan.MainApp;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    /**
     * PNG is lossless, so the quality argument has no effect; the bytes are copied out before the
     * stream closes, and with recycleInputBitmap true the bitmap must not be used afterwards.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycleInputBitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycleInputBitmap) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String createTransactionId(String type) {
        // Appends the current millisecond time to the type, e.g. "webpage1700000000000"; a null
        // type gives just the digits.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Logged-in shares append the stored user phone to the URL; otherwise the bare base URL is
     * shared.
     */
    public static String shareUrl(boolean isLoggedIn) {
        return "http://www.share.example/" + (isLoggedIn ? AppPrefs.getInstance().getUserPhone() : "");
    }

    public static void shareWebpage(boolean isLoggedIn) {
        // The app id comes from getWechatPayAppid, which reads the PrefKeys.wechatAppId entry and
        // defaults to AppKeys.wxAppId.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(MainApp.getAppContext(), AppPrefs.getInstance().getWechatPayAppid());
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage message = new WXMediaMessage(webpage);
        if (isLoggedIn) {
            message.title = MainApp.getAppContext().getString(R.string.L_Share_Title_Personal);
            message.description = MainApp.getAppContext().getString(R.string.L_Share_Content_Personal);
        } else {
            message.title = MainApp.getAppContext().getString(R.string.L_Share_Title);
            message.description = MainApp.getAppContext().getString(R.string.L_Share_Content);
        }

        webpage.webpageUrl = shareUrl(isLoggedIn);
        Bitmap image = BitmapFactory.decodeResource(MainApp.getAppContext().getResources(), R.drawable.ic_launcher);
        message.thumbData = bitmapToPngBytes(image, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = message;
        // WXSceneSession sends to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}

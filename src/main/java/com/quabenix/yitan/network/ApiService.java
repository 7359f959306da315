package com.quabenix.yitan.network;

import com.quabenix.yitan.entity.AddressList;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.BuyData;
import com.quabenix.yitan.entity.BuyResult;
import com.quabenix.yitan.entity.Configs;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.entity.FriendData;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.entity.MeInfo;
import com.quabenix.yitan.entity.MessageData;
import com.quabenix.yitan.entity.OrderInfo;
import com.quabenix.yitan.entity.UserBuyData;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every backend call: a POST of a JSON body (see RequestBuilder) to api/&lt;name&gt;, answered with
 * a BaseResponse. All calls except dynamicLogin, login, sendCode and getConfigs carry "token".
 */
public interface ApiService {

    /**
     * {mobile, code} logs a phone in; an empty body creates a guest account.
     */
    @POST("api/dynamicLogin")
    Call<BaseResponse<LoginInfo>> dynamicLogin(@Body RequestBody body);

    /**
     * {login_token} from the one-tap verification.
     */
    @POST("api/login")
    Call<BaseResponse<LoginInfo>> login(@Body RequestBody body);

    /**
     * {mobile}: sends a 6-digit code by SMS.
     */
    @POST("api/sendCode")
    Call<BaseResponse<Object>> sendCode(@Body RequestBody body);

    /**
     * {token, mobile}: invites that phone number to become a friend.
     */
    @POST("api/invite")
    Call<BaseResponse<Object>> invite(@Body RequestBody body);

    /**
     * {token, friend_id, state}: state true hides the caller's position from that friend.
     */
    @POST("api/getShield")
    Call<BaseResponse<Object>> getShield(@Body RequestBody body);

    /**
     * {token, option_id, extra_id, business_id}: answers an invite (option 2 agrees).
     */
    @POST("api/replyNotification")
    Call<BaseResponse<Object>> replyNotification(@Body RequestBody body);

    /**
     * {token, latitude, longitude, address, power}: appends a position to the caller's track.
     */
    @POST("api/reportLocation")
    Call<BaseResponse<Object>> reportLocation(@Body RequestBody body);

    /**
     * {token, id (0 = new), name, address, latitude, longitude}: adds or updates a saved address.
     */
    @POST("api/saveLocation")
    Call<BaseResponse<Object>> saveLocation(@Body RequestBody body);

    /**
     * {token, avatar}: avatar is a Base64 JPEG.
     */
    @POST("api/updateAvatar")
    Call<BaseResponse> updateAvatar(@Body RequestBody body);

    /**
     * {token, mobile}: ends the friendship on both sides.
     */
    @POST("api/breakOff")
    Call<BaseResponse> breakOff(@Body RequestBody body);

    /**
     * {token, mobile, remark}.
     */
    @POST("api/setFriendNote")
    Call<BaseResponse> setFriendNote(@Body RequestBody body);

    /**
     * Body from DeviceInfo.getInfo().
     */
    @POST("api/getConfigs")
    Call<BaseResponse<Configs>> getConfigs(@Body RequestBody body);

    /**
     * {token}: prices, payment methods and the bound phone.
     */
    @POST("api/buy")
    Call<BaseResponse<BuyData>> buy(@Body RequestBody body);

    /**
     * {token}: texts of recent purchases.
     */
    @POST("api/getBuyList")
    Call<BaseResponse<UserBuyData>> getBuyList(@Body RequestBody body);

    /**
     * {token, payment (1 Alipay, 2 WeChat, 3 browser), id (price id)}.
     */
    @POST("api/createOrder")
    Call<BaseResponse<OrderInfo>> createOrder(@Body RequestBody body);

    /**
     * {token, order_no}.
     */
    @POST("api/queryPayment")
    Call<BaseResponse<BuyResult>> queryPayment(@Body RequestBody body);

    /**
     * {token, mobile, begin, end} with times as "yyyy-MM-dd HH:mm:ss": last position and history.
     */
    @POST("api/getFriend")
    Call<BaseResponse<Friend>> getFriend(@Body RequestBody body);

    /**
     * {token}: the caller first, then the friends.
     */
    @POST("api/getFriends")
    Call<BaseResponse<FriendData>> getFriends(@Body RequestBody body);

    /**
     * {token}: the caller's saved addresses.
     */
    @POST("api/getLocations")
    Call<BaseResponse<AddressList>> getLocations(@Body RequestBody body);

    /**
     * {token}: the caller's notifications, newest first.
     */
    @POST("api/getNotifications")
    Call<BaseResponse<MessageData>> getNotifications(@Body RequestBody body);

    /**
     * {token}: profile and VIP state.
     */
    @POST("api/getMeInfo")
    Call<BaseResponse<MeInfo>> getMeInfo(@Body RequestBody body);
}

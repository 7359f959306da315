/*
 * The activity sells membership items and takes payment through one of three routes, then polls
 * the server until the order is reported paid. initData makes sure a token exists, logging in
 * dynamically if needed, before loadBuyData fetches the price items, payment methods, binding
 * phone and server time; only after that succeeds does loadUserBuyRecords fill the marquee.
 * Tapping the member button may first show the unlock dialog and then the payment dialog, whose
 * choice drives createOrder to Alipay (a background thread reporting back through handler message
 * 10001), WeChat, or a browser page that returns through onNewIntent. Both the Alipay success path
 * and an EventBus Payload with code 103 lead to queryOrderStatus, which re-posts message 10002
 * once a second until the order is paid or maxQueryCount is reached. The fields payType, priceId,
 * price, orderNo and orderString carry state from one of these steps to the next.
 */
package com.quabenix.yitan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.api.login.LoginService;
import com.quabenix.yitan.app.utils.AnalyticsEvents;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.app.utils.Stubs;
import com.quabenix.yitan.list.adapter.PaymentAdapter;
import com.quabenix.yitan.list.adapter.PriceAdapter;
import com.quabenix.yitan.common.base.BaseActivity2;
import com.quabenix.yitan.net.ResultListener;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.BuyData;
import com.quabenix.yitan.entity.BuyResult;
import com.quabenix.yitan.entity.LoginInfo;
import com.quabenix.yitan.entity.OrderInfo;
import com.quabenix.yitan.entity.PayResult;
import com.quabenix.yitan.entity.Payment;
import com.quabenix.yitan.entity.UserBuyData;
import com.quabenix.yitan.ui.view.PaymentDialog;
import com.quabenix.yitan.ui.view.SuccessDialog;
import com.quabenix.yitan.ui.view.ToastHelper;
import com.quabenix.yitan.ui.view.UnlockDialog;
import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购买页面
 */
public class RechargeActivity extends BaseActivity2 implements PaymentAdapter.OnPaymentSelectedListener, PriceAdapter.OnPriceSelectListener, PaymentDialog.PayTypeSource {
    @BindView(R.id.id_member_back)
    ImageView id_member_back;
    @BindView(R.id.ll_title_bar)
    RelativeLayout ll_title_bar;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_alife_layout)
    LinearLayout llALifeLayout;// 永久权益布局
    @BindView(R.id.tv_alife_price)
    TextView tvALifePrice;// 永久权益价格，只有一个
    @BindView(R.id.tv_buy_user)
    TextView tv_buy_user;// 会员购买人数
    @BindView(R.id.price_recycler_view)
    RecyclerView priceRecyclerView;// 会员列表
    private PriceAdapter priceAdapter;
    @BindView(R.id.id_member_btn)
    TextView id_member_btn;
    @BindView(R.id.tv_memeber_select_tip)
    TextView memeberSelectTip;//  协议
    @BindView(R.id.tv_bothagree_tip)
    TextView tvBothAgreeTip;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * The createOrder callback reads this field, not its own parameter, to choose the payment
     * route. onPaymentSelected and the payment dialog's chosen callback both overwrite it.
     */
    private int payType = 2;// 支付方式 1=支付宝 2=微信 3=掌灵通
    /**
     * Kept as the server's string. It is set from the default price item, from onPriceSelected, or
     * from the browser return link, and is passed to Stubs.report after a successful payment.
     */
    private String price = "0";// 当前支付价格
    /**
     * Stays 0 until a price item has loaded, and clickUnlock does nothing while it is 0.
     */
    private int priceId; // 购买项id
    private boolean isALifeVip;// 永久权益
    /**
     * Set from the server. A non-empty value makes clickUnlock show the unlock dialog to users who
     * did not log in by phone.
     */
    private String bindPhone = "";// 绑定手机号，为空表示未绑定
    /**
     * A value of 2 shows the lifetime layout priced from the first item. Any other value goes to
     * setupPriceList, where 1 gives a vertical list and everything else gives a two-column grid.
     */
    private int vipType = 1;// 会员类型：1=vip  2=永久权益
    /**
     * Each status response adds one to queryCount, and retries are scheduled only while it is
     * below this limit. That gives at most 10 queries per attempt, with about 1 s between them.
     */
    private int maxQueryCount = 10; //最大查询次数
    /**
     * Set by createOrder or by onNewIntent, and sent as order_no by queryOrderStatus.
     */
    private String orderNo; // 订单号
    private IWXAPI wxApi;
    /**
     * Written on the main thread in the createOrder callback and read by payRunnable on its worker
     * thread.
     */
    private String orderString;
    /**
     * clickUnlock resets this before opening the payment dialog, so each new attempt gets the full
     * number of polls.
     */
    private int queryCount = 0;// 支付查询订单次数
    private UnlockDialog unlockDialog;
    /**
     * Once set, the unlock dialog is not shown again for this activity instance.
     */
    private boolean unlockConfirmed = false;// 是否已经确定
    /**
     * Handed to PriceAdapter in setupPriceList, so it must be set before that method runs.
     */
    private String serverTime; // 当前服务器时间


    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the UI
     * thread here, so both messages are handled on the main thread. Message 10001 carries the
     * Alipay result map from payRunnable, and message 10002 starts a status query.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 10001:
                    // msg.obj is the map returned by PayTask.payV2 in payRunnable.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //获取支付宝调用结果字段
                    String resultStatus = payResult.getResultStatus();
                    String resultInfo = payResult.getMemo();
                    // Only status "9000" moves on to a server query. Any other status shows the
                    // memo in a failure toast and no query is made.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //同步返回结果为支付成功
                        handler.sendEmptyMessage(10002);
                    } else {
                        ToastHelper.with(RechargeActivity.this).show(
                                String.format(getString(R.string.ali_pay_failed), resultInfo));
                    }
                    break;
                case 10002:
                    queryOrderStatus();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化微信
        wxApi = WXAPIFactory.createWXAPI(this, AppPrefs.getInstance().getWechatPayAppid());

        // Registers for Payload events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        AnalyticsEvents.trackOpenRechargePage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge2;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 透明状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();
        // The content stays hidden until loadBuyData gets a non-null BuyData, so any failure there
        // leaves the page blank apart from the title bar.
        nestedScrollView.setVisibility(View.INVISIBLE);
        // Turns off the list's own nested scrolling so the items scroll together with the
        // NestedScrollView.
        priceRecyclerView.setNestedScrollingEnabled(false);

        // 如果是会员，则显示 “立即续费”
        if (AppPrefs.getInstance().isVip()) {
            id_member_btn.setText("立即续费");
        }
    }

    @Override
    public void initData() {
        // With a stored login the page loads straight away. Otherwise a dynamic login runs first,
        // and either of its failure paths closes the activity.
        if (AppPrefs.getInstance().isLoggedIn()) {
            loadBuyData();
        } else {
            // 如果没有登录，则先登录再获取数据
            LoginService.dynamicLogin(new RequestBuilder().toRequestBody(), new ResultListener<LoginInfo>() {
                @Override
                public void onSuccess(BaseResponse<LoginInfo> response) {
                    if (response.isSuccess()) {
                        LoginInfo loginInfo = response.getData();
                        if (loginInfo != null) {
                            // Stores the new token before loadBuyData, which sends it in its
                            // request.
                            AppPrefs.getInstance().setToken(loginInfo.getToken());
                            AppPrefs.getInstance().setVip(loginInfo.isIs_vip());
                        }
                        loadBuyData();
                    } else {
                        ToastHelper.with(getApplicationContext()).show(R.string.load_failed);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    ToastHelper.with(getApplicationContext()).show(R.string.no_network);
                    finish();
                }
            });
        }
    }

    /**
     * 加载购买项数据
     */
    private void loadBuyData() {
        // 构造请求参数信息
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("token", AppPrefs.getInstance().getToken());

        HttpClient.getInstance().createService(ApiService.class)
                .buy(requestBuilder.toRequestBody())
                .enqueue(new Callback<BaseResponse<BuyData>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<BuyData>> call, Throwable t) {
                        // The isFinishing guards keep late callbacks from touching the views of an
                        // activity that is closing.
                        if (isFinishing()) {
                            return;
                        }
                        ToastHelper.with(getApplicationContext()).show(R.string.load_failed);
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<BuyData>> call, Response<BaseResponse<BuyData>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        // A missing response, body or data returns without a message, and the
                        // content stays invisible.
                        if (response == null) {
                            return;
                        }
                        BaseResponse<BuyData> buyDataBaseResponse = response.body();
                        if (buyDataBaseResponse == null) {
                            return;
                        }
                        BuyData buyData = buyDataBaseResponse.getData();
                        if (buyData == null) {
                            return;
                        }
                        nestedScrollView.setVisibility(View.VISIBLE);

                        // These fields are assigned before setupPriceList runs, because it reads
                        // vipType and serverTime.
                        isALifeVip = buyData.isaLifeVip();
                        vipType = buyData.getVip_type();
                        bindPhone = buyData.getBind_phone();
                        serverTime = buyData.getNow();
                        int cnt = buyData.getCnt();
                        if (cnt > 0) {
                            tv_buy_user.setVisibility(View.VISIBLE);
                            // The second number is cnt / 2 using integer division; for example,
                            // cnt = 7 shows 7 users and 3 pairs.
                            tv_buy_user.setText(String.format("已经有%d位用户开通了会员，易寻正在守护%d对亲友", cnt, cnt / 2));
                        } else {
                            tv_buy_user.setVisibility(View.GONE);
                        }
                        String tips = buyData.getTips();
                        // The tip becomes visible only when the server sends non-empty text;
                        // otherwise its visibility is left unchanged.
                        if (!TextUtils.isEmpty(tips)) {
                            tvBothAgreeTip.setText(tips);
                            tvBothAgreeTip.setVisibility(View.VISIBLE);
                        }
                        // Read once, when showPaymentDialog first builds the dialog.
                        paymentList = buyData.getPayment(); // 获取支付方式列表
                        List<BuyData.PricesBean> priceBeans = buyData.getPrices();
                        if (vipType == 2) {
                            llALifeLayout.setVisibility(View.VISIBLE);
                            // A null or empty list leaves priceId at 0, so the member button does
                            // nothing.
                            if (priceBeans != null && priceBeans.size() > 0) {
                                BuyData.PricesBean priceBean = priceBeans.get(0);
                                priceId = priceBean.getId();
                                price = priceBean.getActual_price();
                                tvALifePrice.setText(price);
                            }
                        } else {
                            llALifeLayout.setVisibility(View.GONE);
                            setupPriceList(priceBeans);
                        }

                        // 加载购买记录
                        loadUserBuyRecords();
                    }
                });
    }

    /**
     * 加载会员购买记录
     */
    private void loadUserBuyRecords() {
        // 构造请求参数信息
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("token", AppPrefs.getInstance().getToken());
        HttpClient.getInstance().createService(ApiService.class)
                .getBuyList(requestBuilder.toRequestBody())
                .enqueue(new Callback<BaseResponse<UserBuyData>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<UserBuyData>> call, Response<BaseResponse<UserBuyData>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        BaseResponse<UserBuyData> baseResponse = response.body();
                        if (baseResponse == null) {
                            return;
                        }
                        UserBuyData userBuyData = baseResponse.getData();
                        if (userBuyData == null) {
                            return;
                        }
                        List<UserBuyData.BuyBean> buyList = userBuyData.getList();
                        // With no records the marquee is neither shown nor started.
                        if (buyList == null || buyList.size() == 0) {
                            return;
                        }
                        List<String> buyTexts = new ArrayList<>();
                        for (UserBuyData.BuyBean buyBean : buyList) {
                            buyTexts.add(buyBean.getText());
                        }
                        marqueeView.setVisibility(View.VISIBLE);
                        marqueeView.startWithList(buyTexts);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserBuyData>> call, Throwable t) {
                    }
                });
    }

    /**
     * 获取订单信息
     */
    private void createOrder(int type, int id) {
        // The loading dialog stays up until the order response arrives or the request fails.
        showLoading();
        // 构造请求参数信息
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("token", AppPrefs.getInstance().getToken());
        requestBuilder.put("payment", type);
        requestBuilder.put("id", id);

        HttpClient.getInstance().createService(ApiService.class)
                .createOrder(requestBuilder.toRequestBody())
                .enqueue(new Callback<BaseResponse<OrderInfo>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<OrderInfo>> call, Throwable t) {
                        if (isFinishing()) {
                            return;
                        }
                        hideLoading();
                        ToastHelper.with(getApplicationContext()).show(R.string.load_failed);
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<OrderInfo>> call, Response<BaseResponse<OrderInfo>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        // Hidden before the body is checked, so a null body also clears the
                        // loading dialog.
                        hideLoading(); // 隐藏请求中对话框
                        BaseResponse<OrderInfo> orderInfoBaseResponse = response.body();
                        if (orderInfoBaseResponse == null) {
                            return;
                        }
                        OrderInfo orderInfo = orderInfoBaseResponse.getData();
                        if (orderInfo != null) {
                            // The order string is used only by the Alipay route. The order number
                            // is used by the browser route and by queryOrderStatus.
                            orderString = orderInfo.getOrder_string(); // 支付宝支付订单字符串
                            orderNo = orderInfo.getOrder_no(); // 内部订单号
                            // A null OrderInfo, or a payType other than 1 to 3, starts no payment.
                            if (payType == 1) {
                                // 支付宝支付
                                payWithAlipay();
                            } else if (payType == 2) {
                                // 微信支付
                                payWithWechat(orderInfo.getOrder_info());
                            } else if (payType == 3) {
                                // 掌灵通支付
                                payWithBrowser();
                            }
                        }
                    }
                });
    }

    /**
     * 设置会员列表
     */
    private void setupPriceList(List<BuyData.PricesBean> priceBeans) {
        // On a null or empty list the method returns without setting priceId or the adapter.
        if (priceBeans == null || priceBeans.size() <= 0) {
            return;
        }

        // The default is the first item with a non-empty time_end, falling back to 0. For items [A
        // without time_end, B with, C with], the default is position 1 (B).
        int defaultPosition = 0;
        for (int i = 0; i < priceBeans.size(); i++) {
            BuyData.PricesBean priceBean = priceBeans.get(i);
            String timeEnd = priceBean.getTime_end();
            if (!TextUtils.isEmpty(timeEnd)) {
                defaultPosition = i;
                break;
            }
        }
        BuyData.PricesBean defaultPrice = priceBeans.get(defaultPosition);
        priceId = defaultPrice.getId();
        price = defaultPrice.getActual_price();


        RecyclerView.LayoutManager layoutManager;
        // This path is never reached with vipType 2, so here 1 gives a vertical list and any other
        // value gives two columns.
        if (vipType == 1) {
            layoutManager = new LinearLayoutManager(this);
        } else {
            // 其他会员类型展示为2列
            layoutManager = new GridLayoutManager(this, 2);
        }
        priceRecyclerView.setLayoutManager(layoutManager);
        priceAdapter = new PriceAdapter(this, vipType);
        priceAdapter.setOnPriceSelectListener(this);
        priceRecyclerView.setAdapter(priceAdapter);
        // The selection and server time are given to the adapter before its data.
        priceAdapter.setSelectedPosition(defaultPosition);
        // 设置当前服务器时间
        priceAdapter.setServerTime(serverTime);
        priceAdapter.setData(priceBeans);
    }

    @Override
    public void onPriceSelected(int id, String actualPrice) {
        // Overwrites the values so the next createOrder uses the item the user chose.
        priceId = id;
        price = actualPrice;
    }

    @OnClick(R.id.id_member_btn)
    public void clickUnlock() {
        // 非手机号登录且账号已绑定手机号时，先弹出提示
        if (!AppPrefs.getInstance().isPhoneLogin() && !TextUtils.isEmpty(bindPhone) && unlockConfirmed == false) {
            unlockDialog = new UnlockDialog(this);
            unlockDialog.setOnUnlockListener(new UnlockDialog.OnUnlockListener() {
                @Override
                public void onContinue() {
                    unlockDialog.dismiss();
                    unlockConfirmed = true; // 表示已经确定，不再次提示
                }

                @Override
                public void onLogin() {
                    unlockDialog.dismiss();
                    // 一键登陆
                    OneKeyLogin.startOneKeyLogin(RechargeActivity.this);
                }
            });
            unlockDialog.show();
            unlockDialog.setPhone(bindPhone);
        } else {
            if (priceId == 0) {
                return;// 未获取到价格信息
            }
            // Not reset anywhere else, so each new purchase attempt gets the full number of polls.
            queryCount = 0; // 重置查询次数
            showPaymentDialog();
        }
    }

    private List<Payment> paymentList;
    private PaymentDialog paymentDialog;

    /**
     * 弹出选择支付框
     */
    private void showPaymentDialog() {
        // The dialog is built on the first click and then reused, so it keeps the paymentList it
        // was given at that moment.
        if (paymentDialog == null) {
            paymentDialog = new PaymentDialog(this, paymentList);
            paymentDialog.setOnPaymentChosenListener(new PaymentDialog.OnPaymentChosenListener() {
                @Override
                public void onPaymentChosen(int payType) {
                    // Stored before createOrder because its response callback picks the route from
                    // this field.
                    RechargeActivity.this.payType = payType;
                    AnalyticsEvents.trackInitiatePayment();
                    createOrder(payType, priceId);
                }
            });
        }
        paymentDialog.show();
    }

    @Override
    public void onPaymentSelected(Payment payment) {
        if (payment != null) {
            // Known names map to 1, 2 or 3. A null payment or an unknown name leaves payType
            // unchanged.
            if ("aliPay".equals(payment.getName())) {
                payType = 1;
            } else if ("weChatPay".equals(payment.getName())) {
                payType = 2;
            } else if ("zhangLingPay".equals(payment.getName())) {
                payType = 3;
            }
        }
    }

    @Override
    public int getPayType() {
        // Lets PaymentDialog read the current selection through PayTypeSource.
        return payType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any queued 10001 result or delayed 10002 retry so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (priceAdapter != null) {
            priceAdapter.release();
        }
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    /**
     * EventBus 消息订阅者
     *
     * @param payload 消息内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Payload payload) {
        if (payload == null) {
            return;
        }
        // Code 103 is the only code handled here; this class itself posts code 102 in
        // onPaySuccess.
        if (payload.getCode() == 103) {
            // 收到支付完成事件，查询订单状态
            queryOrderStatus();
        }
    }

    /**
     * 查询订单状态
     */
    private void queryOrderStatus() {
        // The loading dialog stays up across retries and is hidden only on success, on failure, or
        // when the limit is reached.
        showLoading(); // 显示请求中对话框
        // 构造请求参数信息
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("token", AppPrefs.getInstance().getToken());
        // orderNo comes from the last createOrder or from the browser return link.
        requestBuilder.put("order_no", orderNo);

        HttpClient.getInstance().createService(ApiService.class)
                .queryPayment(requestBuilder.toRequestBody())
                .enqueue(new Callback<BaseResponse<BuyResult>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<BuyResult>> call, Throwable t) {
                        if (isFinishing()) {
                            return;
                        }
                        hideLoading(); // 隐藏请求中对话框
                        ToastHelper.with(getApplicationContext()).show(R.string.load_failed);
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<BuyResult>> call, Response<BaseResponse<BuyResult>> response) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        // Trace with maxQueryCount = 10: the first nine unpaid responses reach
                        // counts 1 to 9 and each schedules a retry, and the tenth reaches 10 and
                        // stops with a toast.
                        queryCount = queryCount + 1; //已经查询次数加1
                        BaseResponse<BuyResult> resultBaseResponse = response.body();
                        // A missing body or data stops polling at once, without a retry.
                        if (resultBaseResponse == null || resultBaseResponse.getData() == null) {
                            hideLoading(); // 隐藏请求中对话框
                            ToastHelper.with(getApplicationContext()).show("检查支付状态失败");
                            return;
                        }
                        BuyResult buyResult = resultBaseResponse.getData();
                        if (buyResult != null) {
                            if (buyResult.isPay_status()) {
                                // 支付成功
                                onPaySuccess();
                            } else {
                                // 尚未支付成功，延迟1s再检查一次
                                if (queryCount < maxQueryCount) {
                                    // Posting through the handler runs the retry on the main
                                    // thread after 1000 ms.
                                    handler.sendEmptyMessageDelayed(10002, 1 * 1000);
                                } else {
                                    hideLoading(); // 隐藏请求中对话框
                                    ToastHelper.with(getApplicationContext()).show("检查支付状态失败");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 会员购买并支付成功
     */
    private void onPaySuccess() {
        hideLoading(); // 隐藏请求中对话框
        // Marks the user as VIP locally before telling other pages with Payload 102.
        AppPrefs.getInstance().setVip(true);

        // 发送事件通知其他页面
        EventBus.getDefault().post(new Payload(102));

        // 记录充值成功事件
        AnalyticsEvents.trackRechargeSuccess();
        // 上报用户支付事件
        Stubs.report(price);
        SuccessDialog successDialog = new SuccessDialog(this);
        // When the dialog is confirmed, users who did not log in by phone are sent to forced
        // one-key login and the force-login flag is stored; then the activity finishes.
        successDialog.setOnConfirmListener(() -> {
            // 非手机号用户，强制登录
            if (!AppPrefs.getInstance().isPhoneLogin()) {
                OneKeyLogin.startOneKeyLoginWithMode(RechargeActivity.this, true);
                AppPrefs.getInstance().setNeedForceLogin(true);
            }
            finish();
        });
        successDialog.show();
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay() {
        //启动后台异步任务，将拿到的签名信息，启动支付宝支付app
        Thread payThread = new Thread(payRunnable);
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread and the result
        // comes back through the handler.
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void payWithWechat(OrderInfo.WechatInfo weChatInfo) {
        // A null WeChat block sends no request; the loading dialog is already hidden at this
        // point.
        if (weChatInfo != null) {
            PayReq request = new PayReq();
            request.appId = weChatInfo.appid;
            request.partnerId = weChatInfo.mch_id;
            request.prepayId = weChatInfo.prepay_id;
            // This is the fixed package value that a WeChat app-pay request carries; the other
            // fields come from the server's signed order data.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weChatInfo.nonce_str;
            request.timeStamp = weChatInfo.time_stamp;
            request.sign = weChatInfo.sign;
            // The result is not returned here. Payment is later checked through queryOrderStatus,
            // which a Payload with code 103 also starts.
            wxApi.sendReq(request);
        }
    }

    /**
     * 掌灵通充值
     */
    private void payWithBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://shop.example/h5/payother?order_id=" + orderNo));
        // The chooser opens only if some app can handle the VIEW intent; otherwise a toast says
        // the device cannot start payment.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastHelper.with(getApplicationContext()).show("此设备无法发起支付");
        }
    }

    private Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask aliPay = new PayTask(RechargeActivity.this);
            //获取支付宝的数据信息，并将支付宝的数据信息传入到支付点内
            Map<String, String> result = aliPay.payV2(orderString, true);
            Message msg = new Message();
            msg.what = 10001;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    };

    @OnClick(R.id.id_member_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_memeber_select_tip)
    public void clickPayAgreement() {
        IntentUtil.startWeb(this, WebActivity.PAGE_AGREEMENT);
    }

    /**
     * 从浏览器支付返回时，根据链接中的订单号查询订单状态
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            orderNo = uri.getQueryParameter("order_id");
            price = uri.getQueryParameter("price");
            // getQueryParameter returns null for a missing order_id or price, and that null is
            // sent or reported as it is. queryCount is not reset on this path.
            queryOrderStatus();
        }
    }
}

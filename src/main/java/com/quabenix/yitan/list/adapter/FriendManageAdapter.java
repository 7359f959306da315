/*
 * Shows the user's friends with name or remark, location text, battery level and last report time,
 * and lets the user open a friend's track or change that friend's settings. Tapping a row's
 * setting view stores the row in selectedPosition and opens a FriendSettingDialog wired to
 * friendSettingListener, whose three callbacks start the delete, remark and shield requests. Each
 * request reads the friend at selectedPosition, shows the shared loading dialog and sends the
 * token plus friend fields through ApiService. On success it updates the item or dataList and
 * refreshes the whole list. What is shown, and whether a track can be opened, depend on the VIP
 * flag in AppPrefs.
 */
package com.quabenix.yitan.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.DateFormatUtil;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.holder.ViewCacheHolder;
import com.quabenix.yitan.net.LoadingListener;
import com.quabenix.yitan.net.ResponseCallback;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.view.ConfirmDialog;
import com.quabenix.yitan.ui.view.FriendSettingDialog;
import com.quabenix.yitan.ui.view.LoadingDialog2;
import com.quabenix.yitan.ui.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendManageAdapter extends BaseRecyclerAdapter<Friend> {
    /**
     * 0 selects the manage row layout and any other value selects the favorite layout, which is
     * why some views can be absent when binding.
     */
    private int viewType = 0;
    /**
     * Row index last chosen through the setting view, -1 until then; deleteFriend, updateRemark
     * and toggleShield all read it, so they must run only after a setting click.
     */
    private int selectedPosition = -1;
    /**
     * Created lazily on the first showLoading call and reused for every later request.
     */
    private LoadingDialog2 loadingDialog;

    public FriendManageAdapter(Context context) {
        super(context);
    }

    public FriendManageAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // The adapter-wide viewType from the constructor decides the layout; the method's own
        // viewType parameter is not consulted.
        if (this.viewType == 0) {
            return R.layout.list_item_friend_manage;
        } else {
            return R.layout.list_item_friend_favorite;
        }
    }

    @Override
    public void bindViewHolder(ViewCacheHolder holder, final int position) {
        TextView nameTextView = holder.findView(R.id.tvUserName);
        TextView addressTextView = holder.findView(R.id.tvUserAddress);
        TextView timeTextView = holder.findView(R.id.tvLocateTime);
        ImageView battery = holder.findView(R.id.ivBattery);
        final TextView tvTrack = holder.findView(R.id.tvTrack);
        TextView tvSetting = holder.findView(R.id.tvSetting);

        final Friend friend = dataList.get(position);
        String mobile = friend.getMobile();

        tvTrack.setVisibility(View.VISIBLE);
        String remark = friend.getRemark();
        // A null or empty remark falls back to the mobile number.
        if (TextUtils.isEmpty(remark)) {
            nameTextView.setText(mobile);
        } else {
            nameTextView.setText(remark);
        }
        boolean isVip = AppPrefs.getInstance().isVip();
        // Non-VIP users never see an address. For VIPs, being shielded by this friend takes
        // precedence over any address, and a missing address shows a placeholder string.
        if (isVip) {
            if (friend.isBe_shield()) {
                addressTextView.setText("Ta设置了对您不可见，请您沟通让Ta开启");
            } else if (!TextUtils.isEmpty(friend.getAddress())) {
                addressTextView.setText(friend.getAddress());
            } else {
                addressTextView.setText(R.string.get_position);
            }
        } else {
            addressTextView.setText(R.string.only_vip_display);
        }
        if (battery != null) { // 部分布局中不含此控件
            battery.setVisibility(View.VISIBLE);
            int power = friend.getPower();
            // Power is bucketed by upper bound: below 20 shows battery_20, 20 to 49 battery_50, 50
            // to 79 battery_80, and 80 or more full; for example, power 35 picks battery_50.
            if (power < 20) {
                battery.setBackgroundResource(R.drawable.battery_20);
            } else if (power < 50) {
                battery.setBackgroundResource(R.drawable.battery_50);
            } else if (power < 80) {
                battery.setBackgroundResource(R.drawable.battery_80);
            } else {
                battery.setBackgroundResource(R.drawable.battery_full);
            }
        }
        long updatedTime = friend.getPost_at();
        // post_at is in seconds, so it is multiplied by 1000 for the formatter (1500 becomes
        // 1,500,000 ms); 0 means no report exists, and the current time is shown instead.
        if (updatedTime == 0) {
            timeTextView.setText(DateFormatUtil.formatMonthDayTime(System.currentTimeMillis()));
        } else {
            timeTextView.setText(DateFormatUtil.formatMonthDayTime(updatedTime * 1000L));
        }

        // 部分布局中不含此控件
        if (tvSetting != null) {
            tvSetting.setVisibility(View.VISIBLE);
            tvSetting.setOnClickListener(v -> {
                // The position captured when this row was bound is stored so that the dialog
                // callbacks know which friend to act on.
                selectedPosition = position;
                FriendSettingDialog dialog = new FriendSettingDialog(context);
                dialog.setLoadingListener(friendSettingListener);
                dialog.setMobile(friend.getMobile());
                if (!TextUtils.isEmpty(friend.getRemark())) {
                    dialog.setRemark(friend.getRemark());
                }
                // The current shield flag is passed in; toggleShield later sends its opposite and
                // flips this same flag on success.
                dialog.setShield(friend.isShield());
                dialog.show();
            });
        }
    }

    /**
     * VIPs open the friend's track unless that friend shields them. Non-VIPs go to
     * one-tap login.
     */
    @Override
    public void onItemClick(int position) {
        final Friend friend = dataList.get(position);
        if (AppPrefs.getInstance().isVip()) {
            if (friend.isBe_shield()) {
                showBeShieldedDialog();
            } else {
                IntentUtil.startTrackActivity(context, friend.getMobile());
            }
        } else {
            OneKeyLogin.startOneKeyLogin(context);
        }
    }

    /**
     * These LoadingListener methods serve as dispatch points for the settings dialog: showLoading
     * starts deletion, showError carries the edited remark as its message, and hideLoading starts
     * the shield toggle.
     */
    private LoadingListener friendSettingListener = new LoadingListener() {
        @Override
        public void showLoading() {
            deleteFriend();
        }

        @Override
        public void showError(String message) {
            updateRemark(message);
        }

        @Override
        public void hideLoading() {
            toggleShield();
        }
    };

    /**
     * Asks the server, by mobile number, to break off the friendship with the friend at
     * selectedPosition.
     */
    private void deleteFriend() {
        showLoading();
        final Friend friend = dataList.get(selectedPosition); // 得到当前项的数据
        final RequestBuilder builder = new RequestBuilder();
        builder.put("mobile", friend.getMobile());
        builder.put("token", AppPrefs.getInstance().getToken());
        Call<BaseResponse> call = HttpClient.getInstance().createService(ApiService.class)
                .breakOff(builder.toRequestBody());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                if (context == null) return;
                dismissLoading();
                ToastHelper.with(context).show(R.string.network_error);
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (context == null) return;
                dismissLoading();
                BaseResponse result = response.body();
                // A null body only dismisses the dialog and shows no message.
                if (result != null) {
                    if (result.isSuccess()) {
                        // The row is removed only after the server confirms, so a failed request
                        // leaves it in place; the event with code 104 is then posted for
                        // subscribers.
                        dataList.remove(selectedPosition);
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new Payload(104));
                        ToastHelper.with(context).show(R.string.break_friend_success);
                    } else {
                        // Appending an empty string turns a null message into the text "null"
                        // instead of passing null to the toast.
                        ToastHelper.with(context).show(result.getMessage() + "");
                    }
                }
            }
        });
    }


    /**
     * Sends the new remark for the selected friend and updates the row locally once the server
     * accepts it.
     */
    private void updateRemark(final String remark) {
        showLoading();
        final Friend friend = dataList.get(selectedPosition); // 得到当前项的数据
        final RequestBuilder builder = new RequestBuilder();
        builder.put("mobile", friend.getMobile());
        builder.put("remark", remark);
        builder.put("token", AppPrefs.getInstance().getToken());
        Call<BaseResponse> call = HttpClient.getInstance().createService(ApiService.class)
                .setFriendNote(builder.toRequestBody());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                dismissLoading();
                ToastHelper.with(context).show(R.string.network_error);
            }

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                dismissLoading();
                BaseResponse result = response.body();
                if (result == null) {
                    ToastHelper.with(context).show(R.string.load_failed);
                } else if (!result.isSuccess()) {
                    ToastHelper.with(context).show("错误：" + result.getMessage());
                } else {
                    // The friend object captured when the request was built is updated, so the
                    // change lands on that same item.
                    friend.setRemark(remark);
                    notifyDataSetChanged();
                    ToastHelper.with(context).show(R.string.update_remark_success);
                }
            }
        });
    }

    /**
     * Shown in place of the track when the friend has shielded the user; it has a single
     * acknowledge button.
     */
    private void showBeShieldedDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setPositiveButton("知道了");
        dialog.setTitle("提示");
        dialog.setSingleButton();
        dialog.setMessage("您已被您的好友屏蔽，暂时无法查看好友的位置轨迹！");
        dialog.show();
    }

    private void toggleShield() {
        showLoading();
        final Friend friend = dataList.get(selectedPosition); // 得到当前项的数据
        final RequestBuilder builder = new RequestBuilder();
        builder.put("token", AppPrefs.getInstance().getToken());
        builder.put("friend_id", friend.getId());
        // The request asks for the opposite of the current state. For example, if shield is true,
        // the request sends state false, and on success the unshield message is shown and the flag
        // becomes false.
        final boolean shield = friend.isShield();
        builder.put("state", !shield);
        Call<BaseResponse<Object>> call = HttpClient.getInstance().createService(ApiService.class)
                .getShield(builder.toRequestBody());
        call.enqueue(new ResponseCallback<Object>() {
            @Override
            public void onError(Throwable value) {
                // Errors only close the dialog; no message is shown.
                dismissLoading();
            }

            @Override
            public void onSuccess(BaseResponse<Object> result) {
                dismissLoading();
                if (result.isSuccess()) {
                    if (shield) {
                        ToastHelper.with(context).show("解除屏蔽成功");
                    } else {
                        ToastHelper.with(context).show("屏蔽成功");
                    }
                    friend.setShield(!shield);
                    notifyDataSetChanged();
                } else {
                    ToastHelper.with(context).show("错误：" + result.getMessage());
                }
            }
        });
    }

    /**
     * Reuses one dialog instance, so repeated requests do not stack several dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no request has created the dialog yet.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

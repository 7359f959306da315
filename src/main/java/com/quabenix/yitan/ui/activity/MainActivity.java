/*
 * Hosts a five-tab bottom navigation. onCreate binds the views, builds or re-finds one fragment
 * per tab and shows the home tab, then starts either a forced one-key login or a guest login. Each
 * show method sets the selected state of the four tab layouts and calls switchFragment, which
 * hides the fragment at currentIndex and adds or shows the chosen one. For that to work,
 * fragments, FRAGMENT_TAGS and currentIndex must stay index-aligned. Tab clicks, an EventBus
 * Payload and switchMainTab all drive the same show methods, and the first onResumeLoad fetches
 * server configs into AppPrefs.
 */
package com.quabenix.yitan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.app.utils.DeviceInfo;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.app.utils.OneKeyLogin;
import com.quabenix.yitan.common.base.BaseActivity;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.Configs;
import com.quabenix.yitan.entity.Trajectory;
import com.quabenix.yitan.ui.fragment.AddressFragment;
import com.quabenix.yitan.ui.fragment.FriendFragment;
import com.quabenix.yitan.ui.fragment.LocationFragment;
import com.quabenix.yitan.ui.fragment.MessageFragment;
import com.quabenix.yitan.ui.fragment.MineFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 底部导航页，用 hide/show 切换 Fragment：
 * transaction.hide(fragmentA);
 * transaction.add(R.id.fl_container, fragmentB, tag2);
 * transaction.show(fragmentB);
 * transaction.commitAllowingStateLoss();
 * <p>
 * 重建时按 tag 复用已有的 Fragment，并从 "lastIndex" 恢复当前页。
 **/
public class MainActivity extends BaseActivity {

  @BindView(R.id.ivLove)
  ImageView ivLove;
  @BindView(R.id.ivMine)
  ImageView ivMine;
  @BindView(R.id.ll_home)
  LinearLayout llHome;
  @BindView(R.id.ll_message)
  LinearLayout llMessage;
  @BindView(R.id.ll_mine)
  LinearLayout llMine;
  @BindView(R.id.ll_urgent)
  LinearLayout llUrgent;

  /**
   * Filled by initFragments in tab order: 0 friend, 1 message, 2 location, 3 urgent, 4 mine.
   * switchFragment indexes it directly, so its order must match FRAGMENT_TAGS.
   */
  private List<Fragment> fragments = new ArrayList<>();
  /**
   * Fragment-manager tags; after recreation initFragments looks fragments up by these same
   * strings, so existing instances are reused instead of duplicated.
   */
  private static final String[] FRAGMENT_TAGS = new String[]{"friend", "message", "location", "urgent", "mine"};
  /**
   * Index of the fragment now shown; starts at 0, and switchFragment reads it before overwriting
   * it.
   */
  private int currentIndex;
  /**
   * Cleared on the first onResumeLoad so configs are requested only once per activity instance.
   */
  private boolean firstLoad = true;

  private void checkLogin() {
    // An existing login is left alone; only a missing one falls back to a guest login.
    if (!AppPrefs.getInstance().isLoggedIn()) {
      OneKeyLogin.guestLogin();
    }
  }

  private void loadConfigs() {
    ApiService apiService = HttpClient.getInstance().createService(ApiService.class);
    apiService.getConfigs(DeviceInfo.getInfo()).enqueue(new Callback<BaseResponse<Configs>>() {
      @Override
      public void onResponse(Call<BaseResponse<Configs>> call, Response<BaseResponse<Configs>> response) {
        // Skips applying the result once the activity is finishing.
        if (isFinishing() || response == null) {
          return;
        }
        BaseResponse<Configs> body = response.body();
        if (body != null) {
          applyConfigs(body);
        }
      }

      // Failures are ignored, and since firstLoad is already false, configs are not requested
      // again for this instance.
      @Override
      public void onFailure(Call<BaseResponse<Configs>> call, Throwable t) {
      }
    });
  }

  private void applyConfigs(BaseResponse<Configs> body) {
    // Nothing is stored unless the server flags success and sends data, so earlier AppPrefs values
    // stay in place.
    if (body.isSuccess()) {
      Configs data = body.getData();
      if (data == null) {
        return;
      }
      AppPrefs.getInstance().setMinimumPositionTime(data.getMinimum_position_time());
      AppPrefs.getInstance().setMustReportTime(data.getMust_report_time());
      AppPrefs.getInstance().setOffsetM(data.getOffset_m());
      AppPrefs.getInstance().setWechatPayAppid(data.getWechat_pay_appid());
      AppPrefs.getInstance().setRefund(data.isRefund());

      // 轨迹列表以 JSON 保存
      List<Trajectory> trajectory = data.getTrajectory();
      // Gson turns a null list into the string "null", and that string is stored if the server
      // sends no trajectory.
      String s = new Gson().toJson(trajectory);
      AppPrefs.getInstance().setTrajectory(s);
    }
  }

  //切换到首页
  private void showHome() {
    llHome.setSelected(true);
    llMessage.setSelected(false);
    llUrgent.setSelected(false);
    llMine.setSelected(false);

    switchFragment(0);
  }

  private void showLocation() {
    // All four layouts are deselected because the map tab is reached through the ivMap icon, which
    // has no layout here to highlight.
    llHome.setSelected(false);
    llMessage.setSelected(false);
    llUrgent.setSelected(false);
    llMine.setSelected(false);

    switchFragment(2);
  }

  /**
   * Shows the map tab; LocationFragment calls this.
   */
  public void switchMainTab() {
    showLocation();
  }

  private void showMessage() {
    llHome.setSelected(false);
    llMessage.setSelected(true);
    llUrgent.setSelected(false);
    llMine.setSelected(false);

    switchFragment(1);
  }

  private void showMine() {
    llMine.setSelected(true);
    llHome.setSelected(false);
    llMessage.setSelected(false);
    llUrgent.setSelected(false);

    switchFragment(4);
  }

  private void showUrgent() {
    llHome.setSelected(false);
    llMessage.setSelected(false);
    llUrgent.setSelected(true);
    llMine.setSelected(false);

    switchFragment(3);
  }

  private void switchFragment(int position) {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();

    // The outgoing fragment is read before currentIndex moves; from 0 to 2, fragment 0 is hidden,
    // fragment 2 is added under tag "location" on its first visit, then shown.
    Fragment checkedFragment = fragments.get(position);
    Fragment currentFragment = fragments.get(currentIndex);
    currentIndex = position;

    // A fragment never added is not hidden. When position equals currentIndex, the same fragment
    // is hidden then shown in one transaction and ends visible.
    if (currentFragment.isAdded()) {
      transaction.hide(currentFragment);
    }
    if (!checkedFragment.isAdded()) {
      transaction.add(R.id.fl_container, checkedFragment, FRAGMENT_TAGS[position]);
    }
    transaction.show(checkedFragment);
    // Permits committing after the state is saved, for example on an EventBus-driven switch, at
    // the cost that the change can be lost on restore.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void onResumeLoad() {
    if (firstLoad) {
      firstLoad = false;
      loadData();
    }
    // Runs on every onResumeLoad, unlike the one-time config load.
    IntentUtil.handlePending();
  }

  public void loadData() {
    loadConfigs();
  }

  public void initFragments(@Nullable Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // The saved tab becomes currentIndex, so the showHome below hides that fragment before
      // showing home; a saved 4 hides the re-found mine fragment and shows friend.
      currentIndex = savedInstanceState.getInt("lastIndex");
    }

    // findFragmentByTag returns a fragment the manager restored, if any, so recreation keeps
    // existing instances instead of stacking new ones in fl_container.
    Fragment friendFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
    if (friendFragment == null) {
      friendFragment = new FriendFragment();
    }

    Fragment messageFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
    if (messageFragment == null) {
      messageFragment = new MessageFragment();
    }

    Fragment locationFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[2]);
    if (locationFragment == null) {
      locationFragment = new LocationFragment();
    }

    Fragment urgentFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[3]);
    if (urgentFragment == null) {
      urgentFragment = new AddressFragment();
    }

    Fragment mineFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[4]);
    if (mineFragment == null) {
      mineFragment = new MineFragment();
    }

    // Appends, so initFragments must run once; a second call would leave ten entries while indices
    // 0–4 still point at the first five.
    fragments.add(friendFragment);
    fragments.add(messageFragment);
    fragments.add(locationFragment);
    fragments.add(urgentFragment);
    fragments.add(mineFragment);

    // Always ends on the home tab, with currentIndex set to 0.
    showHome();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Must bind before initFragments, because showHome calls setSelected on the bound tab layouts.
    ButterKnife.bind(this);
    initFragments(savedInstanceState);
    initBase();

    // When a forced login is flagged, the one-key login starts with its flag set to true and no
    // guest login is attempted.
    if (AppPrefs.getInstance().isNeedForceLogin()) {
      OneKeyLogin.startOneKeyLoginWithMode(this, true);
    } else {
      checkLogin();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Payload msg) {
    if (msg == null) {
      return;
    }
    // Only code 108 is handled, switching to the message tab; any other Payload is ignored.
    if (msg.getCode() == 108) {
      showMessage();
    }
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same "lastIndex" key that initFragments reads back.
    outState.putInt("lastIndex", currentIndex);
  }

  /**
   * The map tab is clicked through its icon, ivMap; the other tabs through their layouts.
   */
  @OnClick({R.id.ll_home, R.id.ll_message, R.id.ivMap, R.id.ll_urgent, R.id.ll_mine})
  public void onViewClicked(View view) {
    // Each case maps a view id to its tab; ids not listed do nothing.
    switch (view.getId()) {
      case R.id.ll_home:
        showHome();
        break;
      case R.id.ll_message:
        showMessage();
        break;
      case R.id.ll_urgent:
        showUrgent();
        break;
      case R.id.ll_mine:
        showMine();
        break;
      case R.id.ivMap:
        showLocation();
        break;
    }
  }
}

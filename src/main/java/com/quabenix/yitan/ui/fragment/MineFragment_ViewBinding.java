/*
 * Binds MineFragment's six view fields and attaches click listeners that call its click methods,
 * then reverses all of it in unbind. Each view that carries a click is also kept in a field here,
 * so unbind can remove its listener. Any required id missing from the layout makes construction
 * throw.
 */
package com.quabenix.yitan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MineFragment target;

  /**
   * This and the view fields below hold each clicked view only so unbind can remove its listener
   * again.
   */
  private View viewUnlock;

  private View viewNickName;

  private View viewUserImg;

  private View viewLogout;

  private View viewShare;

  private View viewMyTract;

  private View viewPermissionSet;

  private View viewContact;

  private View viewSetting;

  private View viewQrCode;

  private View viewUserAgreement;

  private View viewPrivacyPolicy;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each lookup. It is stored in the matching field before the next lookup overwrites
    // it.
    View view;
    target.tv_invalid_time = Utils.findRequiredViewAsType(source, R.id.tv_invalid_time, "field 'tv_invalid_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_unlock, "field 'tv_unlock' and method 'clickUnlockVip'");
    target.tv_unlock = Utils.castView(view, R.id.tv_unlock, "field 'tv_unlock'", TextView.class);
    viewUnlock = view;
    // Each listener is a debouncing one, which ignores further clicks until the current click has
    // been handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnlockVip();
      }
    });
    // The nickname and the avatar both call clickUserImage, so either one starts login or the
    // avatar change.
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'clickUserImage'");
    target.tvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    viewNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_img, "field 'userImg' and method 'clickUserImage'");
    target.userImg = Utils.castView(view, R.id.user_img, "field 'userImg'", ImageView.class);
    viewUserImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserImage();
      }
    });
    // Bound as a field only, with no click method, so it has no view field here and is not part of
    // listener cleanup.
    target.mTvTipUnlock = Utils.findRequiredViewAsType(source, R.id.tv_tip_unlock, "field 'mTvTipUnlock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'clickLogout'");
    target.rlLogout = Utils.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout();
      }
    });
    // From here on the views are looked up for their click methods only, with no matching fragment
    // field.
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'clickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_tract, "method 'clickMyTract'");
    viewMyTract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMyTract();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission_set, "method 'clickPermissionSet'");
    viewPermissionSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPermissionSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact, "method 'clickContact'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickSettingImg'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettingImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rcode, "method 'clickQrCode'");
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'clickUserAgreement'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'clickPrivacyPolicy'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call, because target was nulled the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls the fragment's view fields so it holds no views after its view is destroyed.
    target.tv_invalid_time = null;
    target.tv_unlock = null;
    target.tvNickName = null;
    target.userImg = null;
    target.mTvTipUnlock = null;
    target.rlLogout = null;

    // Removing each listener drops its reference to the fragment, so a view that outlives the
    // binding cannot call into it.
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
    viewNickName.setOnClickListener(null);
    viewNickName = null;
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewMyTract.setOnClickListener(null);
    viewMyTract = null;
    viewPermissionSet.setOnClickListener(null);
    viewPermissionSet = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
  }
}

/*
 * Binds RechargeActivity's annotated fields to views found in a root view and wires three of those
 * views to the activity's click methods. The constructor looks up each required view by id, and
 * the lookup fails if a view is missing or has the wrong type. For the member button, the
 * agreement tip and the back icon, it keeps the view, assigns the field and installs a debouncing
 * listener that calls clickUnlock, clickPayAgreement or clickBack. unbind clears every field and
 * detaches those three listeners, and it may be called only once.
 */
package com.quabenix.yitan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses this to detect a second call.
   */
  private RechargeActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View memberBtnView;

  private View selectTipView;

  private View memberBackView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each description string is used in the error raised when the view is missing or has the
    // wrong type.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.llALifeLayout = Utils.findRequiredViewAsType(source, R.id.ll_alife_layout, "field 'llALifeLayout'", LinearLayout.class);
    target.tvALifePrice = Utils.findRequiredViewAsType(source, R.id.tv_alife_price, "field 'tvALifePrice'", TextView.class);
    target.tv_buy_user = Utils.findRequiredViewAsType(source, R.id.tv_buy_user, "field 'tv_buy_user'", TextView.class);
    target.priceRecyclerView = Utils.findRequiredViewAsType(source, R.id.price_recycler_view, "field 'priceRecyclerView'", RecyclerView.class);
    // Looked up untyped first because this view both fills a field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.id_member_btn, "field 'id_member_btn' and method 'clickUnlock'");
    target.id_member_btn = Utils.castView(view, R.id.id_member_btn, "field 'id_member_btn'", TextView.class);
    memberBtnView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so repeated taps do not start two unlock flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUnlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_memeber_select_tip, "field 'memeberSelectTip' and method 'clickPayAgreement'");
    target.memeberSelectTip = Utils.castView(view, R.id.tv_memeber_select_tip, "field 'memeberSelectTip'", TextView.class);
    selectTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayAgreement();
      }
    });
    target.tvBothAgreeTip = Utils.findRequiredViewAsType(source, R.id.tv_bothagree_tip, "field 'tvBothAgreeTip'", TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ll_title_bar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'll_title_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_member_back, "field 'id_member_back' and method 'clickBack'");
    target.id_member_back = Utils.castView(view, R.id.id_member_back, "field 'id_member_back'", ImageView.class);
    memberBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind fails here rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.llALifeLayout = null;
    target.tvALifePrice = null;
    target.tv_buy_user = null;
    target.priceRecyclerView = null;
    target.id_member_btn = null;
    target.memeberSelectTip = null;
    target.tvBothAgreeTip = null;
    target.marqueeView = null;
    target.ll_title_bar = null;
    target.id_member_back = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks that capture target.
    memberBtnView.setOnClickListener(null);
    memberBtnView = null;
    selectTipView.setOnClickListener(null);
    selectTipView = null;
    memberBackView.setOnClickListener(null);
    memberBackView = null;
  }
}

/*
 * Connects MainActivity to its layout: the four tab layouts and two icons are looked up by id and
 * stored in the activity, and five views get debounced listeners. Every one of those listeners
 * forwards the clicked view to onViewClicked. unbind clears those fields and listeners once and
 * throws if called again.
 */
package com.quabenix.yitan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabenix.yitan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind's check depends on it.
   */
  private MainActivity target;

  private View llHomeView;

  private View llMessageView;

  private View llUrgentView;

  private View llMineView;

  /**
   * MainActivity has no field for ivMap, so this reference is the only handle unbind has for
   * removing that listener.
   */
  private View locationTabView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // ivLove and ivMine are only stored; no listener is attached to either.
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.ivLove, "field 'ivLove'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // The debounced listener drops rapid repeat taps, so a double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the tabs apart by the view id in its switch.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_urgent, "field 'llUrgent' and method 'onViewClicked'");
    target.llUrgent = Utils.castView(view, R.id.ll_urgent, "field 'llUrgent'", LinearLayout.class);
    llUrgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here, with no cast or field assignment, because the activity
    // declares no ivMap field.
    view = Utils.findRequiredView(source, R.id.ivMap, "method 'onViewClicked'");
    locationTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above before touching any view.
    this.target = null;

    target.ivLove = null;
    target.ivMine = null;
    target.llHome = null;
    target.llMessage = null;
    target.llUrgent = null;
    target.llMine = null;

    // Detaching each listener drops the views' references to the activity held through the
    // anonymous listener classes.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llUrgentView.setOnClickListener(null);
    llUrgentView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    locationTabView.setOnClickListener(null);
    locationTabView = null;
  }
}

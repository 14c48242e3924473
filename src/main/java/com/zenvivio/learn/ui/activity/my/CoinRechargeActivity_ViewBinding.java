/*
 * Connects CoinRechargeActivity's view fields and its submit handler to the layout. The
 * constructor looks up each view by ID with a required, type-checked lookup and assigns it into
 * the activity. It also routes the submit view's click to target.onClick through a debouncing
 * listener. unbind reverses all of this and may run only once.
 */
package com.zenvivio.learn.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class CoinRechargeActivity_ViewBinding implements Unbinder {
  private CoinRechargeActivity target;

  private View view7f0801df;

  @UiThread
  public CoinRechargeActivity_ViewBinding(CoinRechargeActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinRechargeActivity_ViewBinding(final CoinRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCoinBalance = Utils.findRequiredViewAsType(source, R.id.coin_balance, "field 'mCoinBalance'", TextView.class);
    target.mSelectAmount = Utils.findRequiredViewAsType(source, R.id.select_amount, "field 'mSelectAmount'", RecyclerView.class);
    // The view is kept in a field only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view7f0801df = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinRechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCoinBalance = null;
    target.mSelectAmount = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
  }
}

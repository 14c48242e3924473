/*
 * Binds SelectCity3Acitvity's mTitleBar and mCityList to the titleBar and cityList views, using
 * the window's decor view when no source is given. unbind sets both back to null.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class SelectCity3Acitvity_ViewBinding implements Unbinder {
  private SelectCity3Acitvity target;

  @UiThread
  public SelectCity3Acitvity_ViewBinding(SelectCity3Acitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCity3Acitvity_ViewBinding(SelectCity3Acitvity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCityList = Utils.findRequiredViewAsType(source, R.id.cityList, "field 'mCityList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCity3Acitvity target = this.target;
    // A second unbind throws, because the first set target to null. The fields are cleared only
    // after this check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCityList = null;
  }
}

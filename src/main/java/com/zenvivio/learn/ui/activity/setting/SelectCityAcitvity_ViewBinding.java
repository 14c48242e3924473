/*
 * Looks up SelectCityAcitvity's title bar and city list by id, failing if either is missing or of
 * the wrong type, and nulls both in unbind.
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

public class SelectCityAcitvity_ViewBinding implements Unbinder {
  private SelectCityAcitvity target;

  @UiThread
  public SelectCityAcitvity_ViewBinding(SelectCityAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityAcitvity_ViewBinding(SelectCityAcitvity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCityList = Utils.findRequiredViewAsType(source, R.id.cityList, "field 'mCityList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy of target lets unbind null this.target first, so a repeated call hits the
    // check and throws instead of clearing twice.
    SelectCityAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCityList = null;
  }
}

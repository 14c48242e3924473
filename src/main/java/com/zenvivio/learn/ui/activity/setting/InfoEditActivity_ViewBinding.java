/*
 * Connects InfoEditActivity's mEdit and mTitle to the views with ids edit and titleBar, and clears
 * them again in unbind. The one-argument constructor searches under the activity window's decor
 * view.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class InfoEditActivity_ViewBinding implements Unbinder {
  private InfoEditActivity target;

  @UiThread
  public InfoEditActivity_ViewBinding(InfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoEditActivity_ViewBinding(InfoEditActivity target, View source) {
    this.target = target;

    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitle'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be nulled first, so a second unbind fails the
    // check and throws instead of clearing twice.
    InfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mTitle = null;
  }
}

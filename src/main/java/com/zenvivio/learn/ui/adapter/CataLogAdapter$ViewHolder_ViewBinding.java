/*
 * Looks up the four row views of CataLogAdapter.ViewHolder by id and assigns them to its fields.
 * unbind nulls them so the holder no longer refers to the views.
 */
package com.zenvivio.learn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;

public class CataLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CataLogAdapter.ViewHolder target;

  @UiThread
  public CataLogAdapter$ViewHolder_ViewBinding(CataLogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another type, and names the field in the
    // message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'mFlag'", TextView.class);
    target.mDateline = Utils.findRequiredViewAsType(source, R.id.dateline, "field 'mDateline'", TextView.class);
    target.mFlagPlaying = Utils.findRequiredViewAsType(source, R.id.playing_flag, "field 'mFlagPlaying'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CataLogAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mFlag = null;
    target.mDateline = null;
    target.mFlagPlaying = null;
  }
}

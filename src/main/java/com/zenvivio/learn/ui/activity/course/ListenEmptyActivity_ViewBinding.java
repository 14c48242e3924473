/*
 * Fills ListenEmptyActivity's title bar, seek bar, both time labels and control image from a root
 * view, and sends taps on the control image to onClick(View). unbind() nulls every field and
 * detaches the listener. It throws if called a second time, because the cleared target marks the
 * binding as spent.
 */
package com.zenvivio.learn.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class ListenEmptyActivity_ViewBinding implements Unbinder {
  private ListenEmptyActivity target;

  /**
   * Kept so unbind() can detach the listener after the mControlImg field is nulled.
   */
  private View controlImgView;

  @UiThread
  public ListenEmptyActivity_ViewBinding(ListenEmptyActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenEmptyActivity_ViewBinding(final ListenEmptyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AppCompatSeekBar.class);
    target.mTimePlayed = Utils.findRequiredViewAsType(source, R.id.time_played, "field 'mTimePlayed'", TextView.class);
    target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.controlImg, "field 'mControlImg' and method 'onClick'");
    target.mControlImg = Utils.castView(view, R.id.controlImg, "field 'mControlImg'", ImageView.class);
    controlImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since the activity's onClick switches on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenEmptyActivity target = this.target;
    // A second unbind() finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBar = null;
    target.mProgressBar = null;
    target.mTimePlayed = null;
    target.mTimeTotal = null;
    target.mControlImg = null;

    // Removing the listener stops it from reaching the activity, which it holds, after unbind.
    controlImgView.setOnClickListener(null);
    controlImgView = null;
  }
}

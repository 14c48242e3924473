/*
 * Connects ListenPlayActivity's annotated fields and its click handler to the inflated layout, and
 * later undoes this. The constructor looks up each id under the source view, casts the view to the
 * field's type and stores it on the activity. Six clickable views get listeners that all forward
 * to the single onClick, which switches on the view id. Those views are also kept here, so unbind
 * can detach their listeners and null every field.
 */
package com.zenvivio.learn.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.CustomCircleProgressBar;
import com.zenvivio.learn.ui.widget.TitleBar;

public class ListenPlayActivity_ViewBinding implements Unbinder {
  private ListenPlayActivity target;

  private View controlImgView;
  private View controlImg2View;
  private View showProcessView;
  private View frontView;
  private View nextView;
  private View showControlView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public ListenPlayActivity_ViewBinding(ListenPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenPlayActivity_ViewBinding(final ListenPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCatalogs = Utils.findRequiredViewAsType(source, R.id.catalogs, "field 'mCatalogs'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AppCompatSeekBar.class);
    target.mTimePlayed = Utils.findRequiredViewAsType(source, R.id.time_played, "field 'mTimePlayed'", TextView.class);
    target.mTimeTotal = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'mTimeTotal'", TextView.class);
    target.mProcessLay = Utils.findRequiredViewAsType(source, R.id.processLay, "field 'mProcessLay'", LinearLayout.class);
    target.mCircleProcess = Utils.findRequiredViewAsType(source, R.id.circle_process, "field 'mCircleProcess'", CustomCircleProgressBar.class);
    target.mTimePlayed2 = Utils.findRequiredViewAsType(source, R.id.time_played_2, "field 'mTimePlayed2'", TextView.class);
    target.mTimeTotal2 = Utils.findRequiredViewAsType(source, R.id.time_total_2, "field 'mTimeTotal2'", TextView.class);
    target.mControlLay = Utils.findRequiredViewAsType(source, R.id.controlLay, "field 'mControlLay'", LinearLayout.class);
    // This view both fills mControlImg and takes a click listener, so it is found once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.controlImg, "field 'mControlImg' and method 'onClick'");
    target.mControlImg = Utils.castView(view, R.id.controlImg, "field 'mControlImg'", ImageView.class);
    controlImgView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the main thread
    // has handled the first, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.controlImg2, "field 'mControlImg2' and method 'onClick'");
    target.mControlImg2 = Utils.castView(view, R.id.controlImg2, "field 'mControlImg2'", ImageView.class);
    controlImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks have no field on the activity; this binding holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.show_process, "method 'onClick'");
    showProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.front, "method 'onClick'");
    frontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_control, "method 'onClick'");
    showControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once, because a second call finds target null and throws. Clearing target first
   * marks the binding as used before the fields are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    ListenPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCatalogs = null;
    target.mProgressBar = null;
    target.mTimePlayed = null;
    target.mTimeTotal = null;
    target.mProcessLay = null;
    target.mCircleProcess = null;
    target.mTimePlayed2 = null;
    target.mTimeTotal2 = null;
    target.mControlLay = null;
    target.mControlImg = null;
    target.mControlImg2 = null;

    // Removing each listener drops its captured reference to the activity.
    controlImgView.setOnClickListener(null);
    controlImgView = null;
    controlImg2View.setOnClickListener(null);
    controlImg2View = null;
    showProcessView.setOnClickListener(null);
    showProcessView = null;
    frontView.setOnClickListener(null);
    frontView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    showControlView.setOnClickListener(null);
    showControlView = null;
  }
}

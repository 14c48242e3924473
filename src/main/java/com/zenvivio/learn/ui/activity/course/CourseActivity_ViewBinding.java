/*
 * Connects CourseActivity's annotated fields to views found by id in the given root view, and
 * sends clicks on the buy and group-buy views to its onClick. Every lookup is required, so a
 * layout missing any of these ids makes binding throw. unbind reverses this: it nulls the fields
 * and removes the two click listeners, and a second call throws because target is already cleared.
 */
package com.zenvivio.learn.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.video.SampleCoverVideo;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View view2131230801;

  private View view2131230833;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // With only the activity given, the window's decor view is used as the root for every id
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(final CourseActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.nCourseContent = Utils.findRequiredViewAsType(source, R.id.course_content, "field 'nCourseContent'", RelativeLayout.class);
    target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.recommendList, "field 'mRecommendList'", RecyclerView.class);
    target.mCollagePrice = Utils.findRequiredViewAsType(source, R.id.collage_price, "field 'mCollagePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'mBuy' and method 'onClick'");
    target.mBuy = Utils.castView(view, R.id.buy, "field 'mBuy'", TextView.class);
    view2131230801 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on buy
    // starts one order screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollage = Utils.findRequiredViewAsType(source, R.id.collage, "field 'mCollage'", TextView.class);
    target.mVedioPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'mVedioPlayer'", SampleCoverVideo.class);
    target.mBuyLay = Utils.findRequiredViewAsType(source, R.id.buyLay, "field 'mBuyLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.collageBtn, "field 'mCollageBtn' and method 'onClick'");
    target.mCollageBtn = Utils.castView(view, R.id.collageBtn, "field 'mCollageBtn'", LinearLayout.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    // A null target means unbind already ran. Calling it twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.nCourseContent = null;
    target.mRecommendList = null;
    target.mCollagePrice = null;
    target.mBuy = null;
    target.mCollage = null;
    target.mVedioPlayer = null;
    target.mBuyLay = null;
    target.mCollageBtn = null;

    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}

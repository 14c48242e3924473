/*
 * Connects CourseListFragment's annotated fields to views in its inflated layout and routes clicks
 * on the four filter labels to the fragment's onClick. The constructor looks up each view by id,
 * failing at once if a required view is missing or of the wrong type, and keeps the four clickable
 * views so unbind can detach their listeners. unbind clears it all and may run only once.
 */
package com.zenvivio.learn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

/**
 * ButterKnife.bind in the fragment returns an instance of this class, and the fragment's
 * onDestroyView calls unbind on it.
 */
public class CourseListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CourseListFragment target;

  /**
   * Held only so unbind can remove their click listeners.
   */
  private View selectGradeView;
  private View selectSubjectView;
  private View selectTypeView;
  private View selectVersionView;

  @UiThread
  public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, remembered, then given a
    // listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.layoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'layoutPtr'", SPtrFrameLayout.class);
    // The message names both the field and the onClick method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.select_grade, "field 'mSelectGrade' and method 'onClick'");
    target.mSelectGrade = Utils.castView(view, R.id.select_grade, "field 'mSelectGrade'", TextView.class);
    selectGradeView = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset has run on the main
    // thread, so two quick taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectGradeImg = Utils.findRequiredViewAsType(source, R.id.select_grade_img, "field 'mSelectGradeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_subject, "field 'mSelectSubject' and method 'onClick'");
    target.mSelectSubject = Utils.castView(view, R.id.select_subject, "field 'mSelectSubject'", TextView.class);
    selectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectSubjectImg = Utils.findRequiredViewAsType(source, R.id.select_subject_img, "field 'mSelectSubjectImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_type, "field 'mSelectType' and method 'onClick'");
    target.mSelectType = Utils.castView(view, R.id.select_type, "field 'mSelectType'", TextView.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectTypeImg = Utils.findRequiredViewAsType(source, R.id.select_type_img, "field 'mSelectTypeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_version, "field 'mSelectVersion' and method 'onClick'");
    target.mSelectVersion = Utils.castView(view, R.id.select_version, "field 'mSelectVersion'", TextView.class);
    selectVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectVersionImg = Utils.findRequiredViewAsType(source, R.id.select_version_img, "field 'mSelectVersionImg'", ImageView.class);
    target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'mSelectLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind throw above.
    this.target = null;

    // The fragment keeps no reference to the old view hierarchy after this.
    target.recyclerView = null;
    target.layoutLoadmore = null;
    target.layoutPtr = null;
    target.mSelectGrade = null;
    target.mSelectGradeImg = null;
    target.mSelectSubject = null;
    target.mSelectSubjectImg = null;
    target.mSelectType = null;
    target.mSelectTypeImg = null;
    target.mSelectVersion = null;
    target.mSelectVersionImg = null;
    target.mSelectLayout = null;

    // Listeners are detached before the references go, so the views stop pointing back to the
    // fragment through the captured target.
    selectGradeView.setOnClickListener(null);
    selectGradeView = null;
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    selectVersionView.setOnClickListener(null);
    selectVersionView = null;
  }
}

/*
 * Connects ListenFragment to its inflated layout. The constructor looks up each view by id,
 * type-checks it into the fragment's field, and routes clicks on the four selector labels to
 * target.onClick. unbind reverses all of this: it nulls every field and detaches those listeners.
 * It may run only once per binding.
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
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

public class ListenFragment_ViewBinding implements Unbinder {
  private ListenFragment target;

  /**
   * Kept so unbind can take the click listeners off these views after the fragment's own fields
   * are cleared.
   */
  private View selectGradeView;
  private View selectSubjectView;
  private View selectTypeView;
  private View selectVersionView;

  @UiThread
  public ListenFragment_ViewBinding(final ListenFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.layoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'layoutPtr'", SPtrFrameLayout.class);
    // Looked up once, then used both for the typed field and for the click listener.
    view = Utils.findRequiredView(source, R.id.select_grade, "field 'mSelectGrade' and method 'onClick'");
    target.mSelectGrade = Utils.castView(view, R.id.select_grade, "field 'mSelectGrade'", TextView.class);
    selectGradeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the popup only once.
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
    // Stored as a plain View, with no cast, since only its background colour is set.
    target.mStatus = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenFragment target = this.target;
    // A second unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.mTitleBar = null;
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
    target.mStatus = null;

    // Removing the listeners stops the old views from calling back into the fragment after unbind.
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

/*
 * Binds BookDescFragment's annotated fields to the views in its inflated layout. The constructor
 * looks up each id in the source view and assigns the result to the matching field. unbind clears
 * those fields again.
 */
package com.zenvivio.learn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;

public class BookDescFragment_ViewBinding implements Unbinder {
  private BookDescFragment target;

  @UiThread
  public BookDescFragment_ViewBinding(BookDescFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change that drops one of these ids fails at bind time.
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTag'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mDateline = Utils.findRequiredViewAsType(source, R.id.dateline, "field 'mDateline'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mTeachers = Utils.findRequiredViewAsType(source, R.id.teachers, "field 'mTeachers'", RecyclerView.class);
    target.mDescPhotos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'mDescPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDescFragment target = this.target;
    // A second call to unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a later call takes the throwing branch above.
    this.target = null;

    target.mTag = null;
    target.mName = null;
    target.mPrice = null;
    target.mDateline = null;
    target.mCount = null;
    target.mTeachers = null;
    target.mDescPhotos = null;
  }
}

/*
 * Wires TeacherAdapter.ViewHolder to its layout. The constructor finds the header image and the
 * name, tag and description texts by id, and unbind drops all four references.
 */
package com.zenvivio.learn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;

public class TeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.ViewHolder target;

  @UiThread
  public TeacherAdapter$ViewHolder_ViewBinding(TeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup throw when the holder is created, naming
    // the field that failed.
    target.mTeacherHeader = Utils.findRequiredViewAsType(source, R.id.teacherHeader, "field 'mTeacherHeader'", WebImageView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'mTeacherName'", TextView.class);
    target.mTeacherTag = Utils.findRequiredViewAsType(source, R.id.teacherTag, "field 'mTeacherTag'", TextView.class);
    target.mTeacherDesc = Utils.findRequiredViewAsType(source, R.id.teacherDesc, "field 'mTeacherDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are, so a repeated unbind throws instead of clearing the
    // fields twice.
    this.target = null;

    target.mTeacherHeader = null;
    target.mTeacherName = null;
    target.mTeacherTag = null;
    target.mTeacherDesc = null;
  }
}

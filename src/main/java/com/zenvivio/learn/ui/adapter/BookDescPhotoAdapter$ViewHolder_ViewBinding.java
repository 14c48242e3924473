/*
 * Binds the description photo view of BookDescPhotoAdapter.ViewHolder by id, and clears it again
 * on unbind.
 */
package com.zenvivio.learn.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;

public class BookDescPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDescPhotoAdapter.ViewHolder target;

  @UiThread
  public BookDescPhotoAdapter$ViewHolder_ViewBinding(BookDescPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no desc_photo view of type WebImageView, so a wrong layout fails
    // when the holder is created rather than later at bind.
    target.mDescPhoto = Utils.findRequiredViewAsType(source, R.id.desc_photo, "field 'mDescPhoto'", WebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDescPhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescPhoto = null;
  }
}

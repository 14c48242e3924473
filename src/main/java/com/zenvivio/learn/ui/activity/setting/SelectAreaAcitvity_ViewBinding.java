/*
 * Binds SelectAreaAcitvity's title bar, keyword field and two lists to their views, and forwards
 * each change in the keyword field to the activity's afterSearchInput. The watcher and the view it
 * was added to are kept in fields, so unbind can detach that same watcher after it clears the
 * activity's fields.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class SelectAreaAcitvity_ViewBinding implements Unbinder {
  private SelectAreaAcitvity target;

  /**
   * These are held only so unbind can remove exactly the listener added here. Without them the
   * watcher would stay on the view and keep calling the activity after unbinding.
   */
  private View keywordEditView;
  private TextWatcher keywordEditTextWatcher;

  @UiThread
  public SelectAreaAcitvity_ViewBinding(SelectAreaAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaAcitvity_ViewBinding(final SelectAreaAcitvity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The view is fetched untyped first because it serves both the field and the listener.
    // castView then checks that it is an EditText.
    view = Utils.findRequiredView(source, R.id.keywordEdit, "field 'mKeywordEdit' and method 'afterSearchInput'");
    target.mKeywordEdit = Utils.castView(view, R.id.keywordEdit, "field 'mKeywordEdit'", EditText.class);
    keywordEditView = view;
    keywordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards. It receives the whole edited text, so the activity sees
        // the complete keyword after every change.
        target.afterSearchInput(p0);
      }
    };
    ((TextView) view).addTextChangedListener(keywordEditTextWatcher);
    target.mCityList = Utils.findRequiredViewAsType(source, R.id.cityList, "field 'mCityList'", RecyclerView.class);
    target.mHotCity = Utils.findRequiredViewAsType(source, R.id.hot_city, "field 'mHotCity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAreaAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mKeywordEdit = null;
    target.mCityList = null;
    target.mHotCity = null;

    ((TextView) keywordEditView).removeTextChangedListener(keywordEditTextWatcher);
    keywordEditTextWatcher = null;
    keywordEditView = null;
  }
}

/*
 * Binds AddEvaluateActivity's four view fields by id under a root view and routes the input
 * field's text changes to afterInput, and unbind undoes both. The one-argument constructor uses
 * the window's decor view as the root. Each findRequired call throws, naming the field, if the
 * view is missing or of the wrong type. unbind works once.
 */
package com.zenvivio.learn.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.widget.TitleBar;

public class AddEvaluateActivity_ViewBinding implements Unbinder {
  private AddEvaluateActivity target;

  /**
   * Kept with its watcher so that unbind can remove exactly this listener from the input view.
   */
  private View view7f0800ff;

  private TextWatcher view7f0800ffTextWatcher;

  @UiThread
  public AddEvaluateActivity_ViewBinding(AddEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEvaluateActivity_ViewBinding(final AddEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mSeek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'mSeek'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.input, "field 'mInput' and method 'afterInput'");
    target.mInput = Utils.castView(view, R.id.input, "field 'mInput'", EditText.class);
    view7f0800ff = view;
    view7f0800ffTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards, and the CharSequence is cast to the Editable that
        // afterInput takes.
        target.afterInput(Utils.castParam(s, "onTextChanged", 0, "afterInput", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800ffTextWatcher);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEvaluateActivity target = this.target;
    // target acts as the bound flag, and it is cleared first so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so its views are not reached after unbinding. The watcher
    // is then detached from the input before its references are dropped.
    target.mTitleBar = null;
    target.mSeek = null;
    target.mInput = null;
    target.mCount = null;

    ((TextView) view7f0800ff).removeTextChangedListener(view7f0800ffTextWatcher);
    view7f0800ffTextWatcher = null;
    view7f0800ff = null;
  }
}

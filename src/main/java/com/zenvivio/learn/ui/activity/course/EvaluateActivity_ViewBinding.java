/*
 * Fills EvaluateActivity's view fields from a root view and sends clicks on the input view to the
 * activity's onClick(), then undoes both in unbind(). Each lookup uses ButterKnife's required-view
 * helpers, which fail when an id is absent or has the wrong type. The quoted text names the field
 * or method for that error. The target reference doubles as the bound/unbound flag, so unbind()
 * can run only once per binding.
 */
package com.zenvivio.learn.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.zenvivio.learn.ui.widget.ptr.SPtrFrameLayout;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings are already
   * cleared.
   */
  private EvaluateActivity target;

  /**
   * Kept so unbind() can still detach the click listener after target.mInput has been nulled.
   */
  private View inputView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Searches the whole window content, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.layoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'layoutPtr'", SPtrFrameLayout.class);
    // One lookup serves both the field and the click handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.input, "field 'mInput' and method 'onClick'");
    target.mInput = Utils.castView(view, R.id.input, "field 'mInput'", TextView.class);
    inputView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because the activity's onClick takes no argument.
        target.onClick();
      }
    });
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    target.mInputLay = Utils.findRequiredViewAsType(source, R.id.inputLay, "field 'mInputLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBar = null;
    target.recyclerView = null;
    target.layoutLoadmore = null;
    target.layoutPtr = null;
    target.mInput = null;
    target.mCount = null;
    target.mInputLay = null;

    // Detaching the listener stops the anonymous listener, which holds the activity, from reaching
    // it after unbind.
    inputView.setOnClickListener(null);
    inputView = null;
  }
}

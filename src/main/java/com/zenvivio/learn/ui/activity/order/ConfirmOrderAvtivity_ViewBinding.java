/*
 * Connects ConfirmOrderAvtivity's annotated fields and handlers to its layout. The constructor
 * looks up each view by id and assigns it, adds a text watcher on the points field that calls
 * afterInput, and adds a click listener on the submit button that calls onClick. It keeps the
 * target and both listener-bearing views so that unbind can detach the listeners and null every
 * field. Binding must happen before the activity uses those fields, and unbind may run only once.
 */
package com.zenvivio.learn.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.ui.widget.TitleBar;
import com.sevenheaven.iosswitch.ShSwitchView;

public class ConfirmOrderAvtivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ConfirmOrderAvtivity target;

  private View useThisTimeView;
  /**
   * Kept so unbind can remove this exact watcher from the same view.
   */
  private TextWatcher useThisTimeWatcher;
  /**
   * Kept so unbind can clear its click listener.
   */
  private View submitView;

  @UiThread
  public ConfirmOrderAvtivity_ViewBinding(ConfirmOrderAvtivity target) {
    // Binds against the activity's decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderAvtivity_ViewBinding(final ConfirmOrderAvtivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
    target.mAccountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'mAccountMobile'", TextView.class);
    target.mBookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'mBookImg'", WebImageView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'mBookTitle'", TextView.class);
    target.mBookTeacher = Utils.findRequiredViewAsType(source, R.id.book_teacher, "field 'mBookTeacher'", TextView.class);
    target.mBookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'mBookPrice'", TextView.class);
    target.mTotalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'mTotalScore'", TextView.class);
    // Looked up as a plain View first because it backs both the field and the afterInput handler.
    view = Utils.findRequiredView(source, R.id.use_this_time, "field 'mUseThisTime' and method 'afterInput'");
    target.mUseThisTime = Utils.castView(view, R.id.use_this_time, "field 'mUseThisTime'", EditText.class);
    useThisTimeView = view;
    useThisTimeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // afterInput runs from onTextChanged, not afterTextChanged. The CharSequence is cast to
        // Editable, which an EditText's text is.
        target.afterInput(Utils.castParam(p0, "onTextChanged", 0, "afterInput", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(useThisTimeWatcher);
    target.mGiftCard = Utils.findRequiredViewAsType(source, R.id.gift_card, "field 'mGiftCard'", TextView.class);
    target.mUseGift = Utils.findRequiredViewAsType(source, R.id.use_gift, "field 'mUseGift'", ShSwitchView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mScoreDeduction = Utils.findRequiredViewAsType(source, R.id.score_deduction, "field 'mScoreDeduction'", TextView.class);
    target.mGiftCardDeduction = Utils.findRequiredViewAsType(source, R.id.gift_card_deduction, "field 'mGiftCardDeduction'", TextView.class);
    target.mMarkEdit = Utils.findRequiredViewAsType(source, R.id.markEdit, "field 'mMarkEdit'", EditText.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
    target.mTogetherLay = Utils.findRequiredViewAsType(source, R.id.togetherLay, "field 'mTogetherLay'", LinearLayout.class);
    target.mTogetherType = Utils.findRequiredViewAsType(source, R.id.together_type, "field 'mTogetherType'", TextView.class);
    target.mTogetherTime = Utils.findRequiredViewAsType(source, R.id.together_time, "field 'mTogetherTime'", TextView.class);
    target.mTogetherUserLay = Utils.findRequiredViewAsType(source, R.id.togetherUserLay, "field 'mTogetherUserLay'", LinearLayout.class);
    target.mTogetherUser = Utils.findRequiredViewAsType(source, R.id.together_user, "field 'mTogetherUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // finished with the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderAvtivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed with the layout; the activity must not use them
    // after this.
    target.mTitleBar = null;
    target.mAccountName = null;
    target.mAccountMobile = null;
    target.mBookImg = null;
    target.mBookTitle = null;
    target.mBookTeacher = null;
    target.mBookPrice = null;
    target.mTotalScore = null;
    target.mUseThisTime = null;
    target.mGiftCard = null;
    target.mUseGift = null;
    target.mTotalPrice = null;
    target.mScoreDeduction = null;
    target.mGiftCardDeduction = null;
    target.mMarkEdit = null;
    target.mTotalMoney = null;
    target.mTogetherLay = null;
    target.mTogetherType = null;
    target.mTogetherTime = null;
    target.mTogetherUserLay = null;
    target.mTogetherUser = null;

    ((TextView) useThisTimeView).removeTextChangedListener(useThisTimeWatcher);
    // Dropping these references after the watcher is removed lets both the watcher and the field
    // view be freed.
    useThisTimeWatcher = null;
    useThisTimeView = null;

    // Removing the listener stops taps from reaching onClick on the released target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

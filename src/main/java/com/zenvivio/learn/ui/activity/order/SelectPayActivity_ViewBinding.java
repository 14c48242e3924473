/*
 * Connects the activity's @BindView fields and its @OnClick handler to the views of its layout,
 * and undoes this in unbind. The constructor looks up each required view by id and fails if one is
 * missing or of the wrong type. It routes clicks on submit and the three pay rows to
 * SelectPayActivity.onClick through debouncing listeners. The clicked views are kept so unbind can
 * clear their listeners after nulling the activity's fields.
 */
package com.zenvivio.learn.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.ui.widget.TitleBar;

public class SelectPayActivity_ViewBinding implements Unbinder {
  private SelectPayActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View viewSubmit;

  private View viewPayAli;

  private View viewPayWechat;

  private View viewPayStudyCoin;

  @UiThread
  public SelectPayActivity_ViewBinding(SelectPayActivity target) {
    // Binds against the window's decor view, so setContentView must already have run. onCreate
    // calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayActivity_ViewBinding(final SelectPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not of the given class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mBookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'mBookImg'", WebImageView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'mBookTitle'", TextView.class);
    target.mBookTeacher = Utils.findRequiredViewAsType(source, R.id.book_teacher, "field 'mBookTeacher'", TextView.class);
    target.mBookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'mBookPrice'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mScoreDeduction = Utils.findRequiredViewAsType(source, R.id.score_deduction, "field 'mScoreDeduction'", TextView.class);
    target.mGiftCardDeduction = Utils.findRequiredViewAsType(source, R.id.gift_card_deduction, "field 'mGiftCardDeduction'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
    target.mCheckAli = Utils.findRequiredViewAsType(source, R.id.check_ali, "field 'mCheckAli'", ImageView.class);
    target.mCheckWechat = Utils.findRequiredViewAsType(source, R.id.check_wechat, "field 'mCheckWechat'", ImageView.class);
    target.mCheckStudyCoin = Utils.findRequiredViewAsType(source, R.id.check_study_coin, "field 'mCheckStudyCoin'", ImageView.class);
    // submit is both a bound field and a click target. It is found once as a plain View, cast for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap on submit from
    // starting two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectPayLay = Utils.findRequiredViewAsType(source, R.id.selectPayLay, "field 'mSelectPayLay'", LinearLayout.class);
    // The pay rows have no field, only the click handler, so their views are stored solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.pay_ali, "method 'onClick'");
    viewPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat, "method 'onClick'");
    viewPayWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_study_coin, "method 'onClick'");
    viewPayStudyCoin = view;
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
    SelectPayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity holds no view references after
    // unbinding.
    target.mTitleBar = null;
    target.mBookImg = null;
    target.mBookTitle = null;
    target.mBookTeacher = null;
    target.mBookPrice = null;
    target.mTotalPrice = null;
    target.mScoreDeduction = null;
    target.mGiftCardDeduction = null;
    target.mTotalMoney = null;
    target.mCheckAli = null;
    target.mCheckWechat = null;
    target.mCheckStudyCoin = null;
    target.mSubmit = null;
    target.mSelectPayLay = null;

    // Removing the listeners drops their references to target, which each anonymous listener
    // captured.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPayWechat.setOnClickListener(null);
    viewPayWechat = null;
    viewPayStudyCoin.setOnClickListener(null);
    viewPayStudyCoin = null;
  }
}

/*
 * Connects each @BindView field of OrderDetailAvtivity to its view by resource id, and clears
 * those fields again in unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor searches any given root view. Utils.findRequiredViewAsType
 * throws when an id is missing or the view is not of the expected class. unbind sets all 23 bound
 * fields to null and drops the target, so a second call throws IllegalStateException.
 */
package com.zenvivio.learn.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.ui.widget.TitleBar;

/**
 * ButterKnife.bind(this) in OrderDetailAvtivity.onCreate leads to this constructor, and the
 * returned Unbinder releases the views.
 */
public class OrderDetailAvtivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind. Setting it to null is how a repeated unbind is
     * detected.
     */
    private OrderDetailAvtivity target;

    @UiThread
    public OrderDetailAvtivity_ViewBinding(OrderDetailAvtivity target) {
        // The decor view is the root of the whole window, so every id in the content layout set by
        // setContentView can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailAvtivity_ViewBinding(OrderDetailAvtivity target, View source) {
        // The target is kept so that unbind can clear the same activity's fields later.
        this.target = target;
        // The quoted field description is used in the exception message when the id is missing or
        // has the wrong view type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", TextView.class);
        target.mAccountMobile = Utils.findRequiredViewAsType(source, R.id.account_mobile, "field 'mAccountMobile'", TextView.class);
        target.mBookImg = Utils.findRequiredViewAsType(source, R.id.book_img, "field 'mBookImg'", WebImageView.class);
        target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'mBookTitle'", TextView.class);
        target.mBookTeacher = Utils.findRequiredViewAsType(source, R.id.book_teacher, "field 'mBookTeacher'", TextView.class);
        target.mBookPrice = Utils.findRequiredViewAsType(source, R.id.book_price, "field 'mBookPrice'", TextView.class);
        target.mTotalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'mTotalScore'", TextView.class);
        target.mUseThisTime = Utils.findRequiredViewAsType(source, R.id.use_this_time, "field 'mUseThisTime'", TextView.class);
        target.mGiftCard = Utils.findRequiredViewAsType(source, R.id.gift_card, "field 'mGiftCard'", TextView.class);
        target.mUseGift = Utils.findRequiredViewAsType(source, R.id.use_gift, "field 'mUseGift'", TextView.class);
        target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
        target.mScoreDeduction = Utils.findRequiredViewAsType(source, R.id.score_deduction, "field 'mScoreDeduction'", TextView.class);
        target.mGiftCardDeduction = Utils.findRequiredViewAsType(source, R.id.gift_card_deduction, "field 'mGiftCardDeduction'", TextView.class);
        target.mMarkEdit = Utils.findRequiredViewAsType(source, R.id.markEdit, "field 'mMarkEdit'", TextView.class);
        target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'mTotalMoney'", TextView.class);
        target.mTogetherLay = Utils.findRequiredViewAsType(source, R.id.togetherLay, "field 'mTogetherLay'", LinearLayout.class);
        target.mTogetherType = Utils.findRequiredViewAsType(source, R.id.together_type, "field 'mTogetherType'", TextView.class);
        target.mTogetherTime = Utils.findRequiredViewAsType(source, R.id.together_time, "field 'mTogetherTime'", TextView.class);
        target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", TextView.class);
        target.mPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'mPayTime'", TextView.class);
        target.mTogetherUserLay = Utils.findRequiredViewAsType(source, R.id.togetherUserLay, "field 'mTogetherUserLay'", LinearLayout.class);
        // Every field declared with @BindView in the activity is assigned here, one lookup per
        // field.
        target.mTogetherUser = Utils.findRequiredViewAsType(source, R.id.together_user, "field 'mTogetherUser'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and then nulling the field makes a second unbind hit the
        // check and throw.
        OrderDetailAvtivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field stops the activity from holding references to the views after
        // unbind.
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
        target.mOrderNumber = null;
        target.mPayTime = null;
        target.mTogetherUserLay = null;
        target.mTogetherUser = null;
    }
}

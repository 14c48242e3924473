/*
 * Shows one OrderModel per row from item_order with the book, price and status. Only the action
 * buttons the status allows are visible. All five action views are registered as item-child clicks
 * once per holder, so the hosting screen handles the actions and this adapter never does. bindData
 * maps the status to a label and sets the visibility of each button on every bind.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.OrderModel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per order: the book, the price, the state and the actions the state allows, reported
 * as item-child clicks: unpaid → cancel, toPay; paid → evaluate; cancelled → del; always detail.
 */
public class OrderAdapter extends SimpleRecyclerAdapter<OrderModel, OrderAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<OrderModel> {
        @BindView(R.id.book_img)
        WebImageView mBookImg;
        @BindView(R.id.book_title)
        TextView mBookTitle;
        @BindView(R.id.book_price)
        TextView mBookPrice;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.cancel)
        TextView mCancel;
        @BindView(R.id.toPay)
        TextView mToPay;
        @BindView(R.id.evaluate)
        TextView mEvaluate;
        @BindView(R.id.del)
        TextView mDel;

        /**
         * Clicks are registered once here, but a button hidden with GONE cannot be tapped, so the
         * visibility set in bindData decides which actions can happen.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            addOnClickListener(R.id.cancel);
            addOnClickListener(R.id.toPay);
            addOnClickListener(R.id.evaluate);
            addOnClickListener(R.id.del);
            // The detail view is registered too but never hidden, so detail is always available.
            addOnClickListener(R.id.detail);
        }

        @Override
        public void bindData(OrderModel data) {
            mBookImg.setImageUrl(data.getBookImg());
            mBookTitle.setText(data.getBookName());
            mBookPrice.setText(itemView.getContext().getString(R.string.price_format, data.UserOrderPrice));
            // Read once and compared by identity with the enum constants below.
            OrderModel.OrderStatus status = data.getUserOrderStatus();
            // Chosen in order: un_pay, payed or canceled each get their own label. Any other
            // value, including null, shows order_unknown.
            mStatus.setText(status == OrderModel.OrderStatus.un_pay ? R.string.order_un_pay
                    : status == OrderModel.OrderStatus.payed ? R.string.order_payed
                    : status == OrderModel.OrderStatus.canceled ? R.string.order_canceled : R.string.order_unknown);
            // Every visibility is set on each bind so a recycled row does not keep the previous
            // order's buttons. For example, un_pay shows cancel and toPay, payed shows evaluate,
            // canceled shows del, and any other status shows none of the four.
            mCancel.setVisibility(status == OrderModel.OrderStatus.un_pay ? View.VISIBLE : View.GONE);
            mToPay.setVisibility(status == OrderModel.OrderStatus.un_pay ? View.VISIBLE : View.GONE);
            mEvaluate.setVisibility(status == OrderModel.OrderStatus.payed ? View.VISIBLE : View.GONE);
            mDel.setVisibility(status == OrderModel.OrderStatus.canceled ? View.VISIBLE : View.GONE);
        }
    }
}

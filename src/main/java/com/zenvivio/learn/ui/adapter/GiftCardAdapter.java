/*
 * Shows one GiftCardModel per row from item_gift_card. The value goes through the shared price
 * format, and the source is shown as plain text. No clicks are handled.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.GiftCardModel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per gift card of the user: its value and where it came from.
 */
public class GiftCardAdapter extends SimpleRecyclerAdapter<GiftCardModel, GiftCardAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_card, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<GiftCardModel> {
        @BindView(R.id.price)
        TextView mPrice;
        /**
         * Holds the source text, although it is bound to the name id.
         */
        @BindView(R.id.name)
        TextView mSource;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(GiftCardModel data) {
            // Uses the same price_format string that the book and order rows use.
            mPrice.setText(itemView.getContext().getString(R.string.price_format, data.GiftValue));
            mSource.setText(data.GiftSource);
        }
    }
}

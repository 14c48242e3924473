/*
 * Shows each BaseUser of a group purchase as a row from item_together_user. The row has the avatar
 * loaded from its URL and the user's name. No clicks are handled.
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
import com.zenvivio.learn.bean.BaseUser;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The members of a group purchase: avatar and name.
 */
public class TogetherUserAdapter extends SimpleRecyclerAdapter<BaseUser, TogetherUserAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_together_user, parent, false));
    }

    /**
     * Reads the user only through getters, each time the row is bound.
     */
    public class ViewHolder extends AbstractViewHolder<BaseUser> {
        @BindView(R.id.header)
        WebImageView mHeader;
        @BindView(R.id.name)
        TextView mName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(BaseUser data) {
            mHeader.setImageUrl(data.getFuserImageUrl());
            mName.setText(data.getFuserName());
        }
    }
}

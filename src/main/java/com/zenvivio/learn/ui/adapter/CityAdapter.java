/*
 * Lists AreaModel rows by name from item_area. Taps on the name view are registered in each
 * holder's constructor as an item-child click, so whoever set the adapter's child-click listener
 * receives them.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.AreaModel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per area (a city or a county); a tap reaches the OnItemChildClickListener.
 */
public class CityAdapter extends SimpleRecyclerAdapter<AreaModel, CityAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<AreaModel> {
        /**
         * The row's name view, bound to the tvUserName id.
         */
        @BindView(R.id.tvUserName)
        TextView mName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once per holder, so recycled rows do not add listeners again.
            addOnClickListener(R.id.tvUserName);
        }

        @Override
        public void bindData(AreaModel data) {
            mName.setText(data.AreaName);
        }
    }
}

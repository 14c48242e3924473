/*
 * Row holder for a list of areas: shows each area's name and, when the row is tapped, opens the
 * city selection screen for that area.
 */
package com.zenvivio.learn.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.model.AreaModel;
import com.zenvivio.learn.ui.activity.setting.SelectCityAcitvity;

public class AreaViewHolder extends AbstractViewHolder<AreaModel> {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTag)
    TextView tvTag;

    private Context mContext;

    public AreaViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        // The parent's context is kept for the click handler. Binding runs after super, which sets
        // itemView.
        mContext=parent.getContext();
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(AreaModel data) {
        tvUserName.setText(data.AreaName);
        // A new listener is set on each bind, so a recycled row always opens the area it now
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityAcitvity.intentTo(mContext,data);
            }
        });
    }
}

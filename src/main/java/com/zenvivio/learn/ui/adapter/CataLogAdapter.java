/*
 * Recycler adapter for a catalog: each row shows the item's name, a playing marker, a try-to-see
 * flag and a formatted time. A tap posts a CataLogClickEvent on the shared event bus instead of
 * calling back into an owner. The adapter-wide isPlay flag is fixed at construction and travels
 * with every event.
 */
package com.zenvivio.learn.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.base.utils.DateTimeUtils;
import com.zenvivio.learn.event.CataLogClickEvent;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.model.CatalogModel;

public class CataLogAdapter extends SimpleRecyclerAdapter<CatalogModel, CataLogAdapter.ViewHolder> {

    /**
     * Same value for every row. The click handler reads it when a row is tapped, not when the row
     * is bound.
     */
    boolean isPlay = false;

    public CataLogAdapter(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<CatalogModel> {

        @BindView(R.id.playing_flag)
        ImageView mFlagPlaying;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.flag)
        TextView mFlag;
        @BindView(R.id.dateline)
        TextView mDateline;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(CatalogModel data) {
            // INVISIBLE keeps the marker's space in the row, while GONE drops the try-to-see
            // flag's space entirely.
            mFlagPlaying.setVisibility(data.playing ? View.VISIBLE : View.INVISIBLE);
            mName.setText(data.Name);
            mFlag.setVisibility(data.IsTryToSee ? View.VISIBLE : View.GONE);
            mDateline.setText(DateTimeUtils.getPlayTime(data.FileShowTime));
            // The click listener is replaced on each bind and captures this item, so a recycled
            // row posts the item it currently shows.
            itemView.setOnClickListener(v -> EventBusManager.getInstance().post(new CataLogClickEvent(data, isPlay)));
        }
    }
}

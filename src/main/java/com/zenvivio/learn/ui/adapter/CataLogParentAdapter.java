/*
 * Shows a catalog as chapters with their files nested inside. Each chapter row shows its name and
 * holds an inner RecyclerView driven by its own CataLogAdapter. Every inner adapter is built with
 * the same isPlay flag that was given to this adapter. Rebinding a row only swaps the inner
 * adapter's data.
 */
package com.zenvivio.learn.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.CatalogModel;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One row per chapter: its name and its files, listed by a CataLogAdapter with the same isPlay.
 */
public class CataLogParentAdapter extends SimpleRecyclerAdapter<CatalogModel, CataLogParentAdapter.ViewHolder> {

    /**
     * Fixed at construction, and copied into each row's inner adapter when that row is created.
     */
    private final boolean isPlay;

    public CataLogParentAdapter(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    protected ViewHolder onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog_parent, parent, false));
    }

    public class ViewHolder extends AbstractViewHolder<CatalogModel> {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.catalogs)
        RecyclerView mCatalogs;
        /**
         * One inner adapter per row holder, created once and reused across binds.
         */
        private final CataLogAdapter mAdapter = new CataLogAdapter(isPlay);

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mCatalogs.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The inner list does not scroll on its own and moves with the outer list.
            mCatalogs.setNestedScrollingEnabled(false);
            mCatalogs.setAdapter(mAdapter);
        }

        @Override
        public void bindData(CatalogModel data) {
            mName.setText(data.Name);
            // Replaces the inner rows with this chapter's mCatalogModels each time the row is
            // rebound.
            mAdapter.setData(data.mCatalogModels);
        }
    }
}

/*
 * A BaseQuickAdapter that hands row creation to onCreateAbstractViewHolder and binding to each
 * holder's bindData, so a list only needs a holder class.
 */
package com.zenvivio.learn.base.ui.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * A list adapter whose rows are AbstractViewHolders: setData replaces the items, addData appends.
 */
public abstract class SimpleRecyclerAdapter<T, VH extends AbstractViewHolder<T>> extends BaseQuickAdapter<T, VH> {

    protected abstract VH onCreateAbstractViewHolder(ViewGroup parent, int viewType);

    public void setData(List<T> data) {
        // The adapter's own list is cleared in place and filled with copies of the given elements;
        // null leaves it empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // With 10 rows shown and 5 added, positions 10 to 14 are announced as inserted, so
            // existing rows are not rebound. A null or empty list changes nothing.
            int start = getItemCount();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void remove(T item) {
        // indexOf uses equals, so the first equal item is removed; an item not in the list changes
        // nothing.
        int index = mData.indexOf(item);
        if (index >= 0) {
            remove(index);
        }
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return onCreateAbstractViewHolder(parent, viewType);
    }

    @Override
    protected void convert(VH helper, T item) {
        helper.bindData(item);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected VH createHeaderHolder(View headerLayout) {
        // Header rows get a holder whose bindData does nothing, since headers carry no item.
        return (VH) new AbstractViewHolder<T>(headerLayout) {
            @Override
            public void bindData(T data) {
            }
        };
    }
}

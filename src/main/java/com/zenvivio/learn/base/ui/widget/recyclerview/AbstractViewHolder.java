/*
 * The base row holder for SimpleRecyclerAdapter. A subclass either hands in a view or inflates a
 * layout into the parent without attaching it, and then fills the row in bindData.
 */
package com.zenvivio.learn.base.ui.widget.recyclerview;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A row of a SimpleRecyclerAdapter that shows one item.
 */
public abstract class AbstractViewHolder<T> extends BaseViewHolder {

    public AbstractViewHolder(View view) {
        super(view);
    }

    public AbstractViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public abstract void bindData(T data);
}

/*
 * Binds the RecyclerView with id hot_city inside source to the target's mHotCity; unbind sets that
 * field back to null and drops the target.
 */
package com.zenvivio.learn.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivio.learn.R;

public class AreaHeaderView_ViewBinding implements Unbinder {
    private AreaHeaderView target;

    @UiThread
    public AreaHeaderView_ViewBinding(AreaHeaderView target) {
        // With no separate source, the target view itself is searched.
        this(target, target);
    }

    @UiThread
    public AreaHeaderView_ViewBinding(AreaHeaderView target, View source) {
        this.target = target;

        target.mHotCity = Utils.findRequiredViewAsType(source, R.id.hot_city, "field 'mHotCity'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaHeaderView target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHotCity = null;
    }
}

/*
 * Callbacks for custom-view banner pages: onFetchData binds a model when its page is created, and
 * onViewClick handles a tap.
 */
package com.zenvivio.learn.ui.widget.banner;

import android.support.annotation.Nullable;
import android.view.View;

import com.zenvivio.learn.net.model.BaseObject;

public interface NHBannerDelegate<V extends View, M extends BaseObject> {
    void onFetchData(V view, M model, int position);

    void onViewClick(V view, @Nullable M model, int position);
}

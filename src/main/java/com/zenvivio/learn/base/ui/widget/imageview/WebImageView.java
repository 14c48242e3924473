/*
 * A SimpleDraweeView that loads a picture from an address through setImageUrl. Each call builds a
 * new Fresco controller for the address and passes in the current one as the old controller, so
 * Fresco can reuse it. An optional placeholder and load listener are applied on the way.
 */
package com.zenvivio.learn.base.ui.widget.imageview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A Fresco drawee that shows the picture at a web address.
 */
public class WebImageView extends SimpleDraweeView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        // Shows no placeholder and reports to no listener.
        setImageUrl(url, 0, null);
    }

    /**
     * placeholderRes (0 for none) shows until the picture arrives; listener (may be null) hears
     * how the load went.
     */
    public void setImageUrl(String url, int placeholderRes, ControllerListener<ImageInfo> listener) {
        // A 0 leaves the hierarchy's current placeholder as it was, so one set earlier stays.
        if (placeholderRes != 0) {
            getHierarchy().setPlaceholderImage(placeholderRes);
        }
        // A null or empty url sets a null Uri instead of being parsed.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(TextUtils.isEmpty(url) ? null : Uri.parse(url))
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }
}

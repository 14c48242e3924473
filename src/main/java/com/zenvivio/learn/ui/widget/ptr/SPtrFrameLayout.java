/*
 * Sets up pull to refresh in the constructor: the same PtrClassicDefaultHeader is made the header
 * view and registered as a UI handler, so it is told about pull and refresh changes, and the
 * header stays in view while a refresh runs.
 */
package com.zenvivio.learn.ui.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull to refresh with the library's classic header.
 */
public class SPtrFrameLayout extends PtrFrameLayout {

    public SPtrFrameLayout(Context context) {
        this(context, null);
    }

    public SPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        setKeepHeaderWhenRefresh(true);
    }
}

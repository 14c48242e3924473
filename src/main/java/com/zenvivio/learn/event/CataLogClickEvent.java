package com.zenvivio.learn.event;

import com.zenvivio.learn.model.CatalogModel;

public class CataLogClickEvent {

    public CatalogModel model;

    public boolean isplay;

    /**
     * The argument named type is stored in model; isplay is passed through unchanged.
     */
    public CataLogClickEvent(CatalogModel type, boolean isplay) {
        this.model = type;
        this.isplay = isplay;
    }
}

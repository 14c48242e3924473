/*
 * Pairs a clicked CatalogModel with an isplay flag; four activities handle it through their
 * cataLogClick methods.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.model.CatalogModel;

public class CataLogClickEvent {

    public CatalogModel model;

    public boolean isplay;

    public CataLogClickEvent(CatalogModel model, boolean isplay) {
        this.model = model;
        this.isplay = isplay;
    }
}

/*
 * Marker interface linking this package's network models to the base HTTP model type.
 */
package com.zenvivio.learn.net.model;

public interface BaseObject extends com.zenvivio.learn.base.http.model.BaseObject {
}

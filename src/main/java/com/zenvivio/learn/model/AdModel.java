/*
 * A single-field data holder for one banner entry's picture address.
 */
package com.zenvivio.learn.model;

import com.zenvivio.learn.net.model.BaseObject;

/**
 * One banner page: the picture it shows.
 */
public class AdModel implements BaseObject {
    public String photo;//	图片地址
}

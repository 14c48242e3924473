/*
 * A single-field data holder for the address that media is played from.
 */
package com.zenvivio.learn.model;

import com.zenvivio.learn.net.model.BaseObject;

/**
 * The address a catalog file or a listen book plays from.
 */
public class PlayUrlModel implements BaseObject {
    public String url;//	播放地址
}

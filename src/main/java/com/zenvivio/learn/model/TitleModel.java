package com.zenvivio.learn.model;

import com.zenvivio.learn.net.model.BaseObject;

/**
 * One page title: a tab of the course page and the id its course list is filtered by.
 */
public class TitleModel implements BaseObject {
    public String MainTitleID;//	标题id
    public String MainTitleName;//	标题名
}

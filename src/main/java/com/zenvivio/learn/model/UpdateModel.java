/*
 * Plain public fields filled by Gson from the version reply, one field per wire name.
 */
package com.zenvivio.learn.model;

import com.google.gson.annotations.JsonAdapter;
import com.zenvivio.learn.base.gson.adapter.BooleanJsonAdapter;
import com.zenvivio.learn.net.model.BaseObject;

/**
 * The version record of CheckVersion. APPVersionPath is empty unless an update is offered; the
 * customer-service text and the logo come in every reply.
 */
public class UpdateModel implements BaseObject {
    public String AppVersion;//	最新版本号
    public String AppVersionInfoTitle;//	更新标题
    public String AppVersionInfo;//	更新内容
    public String APPVersionPath;//	下载地址
    /**
     * Read through BooleanJsonAdapter instead of Gson's default boolean handling.
     */
    @JsonAdapter(BooleanJsonAdapter.class)
    public boolean IsUpdateForce;//	是否强制更新
    public String AppCustomerServiceInfo;//	客服信息
    public String ApplogoPath;//	应用图标
}

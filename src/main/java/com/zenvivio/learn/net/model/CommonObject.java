/*
 * Server-side extras carried in a response's common block: time, unread counts, upgrade flags and
 * coin totals.
 */
package com.zenvivio.learn.net.model;

public class CommonObject implements BaseObject {

    public String timestamp;        // 服务器时间戳
    public int unread_inbox;        // 未读私信数
    public int unread_reply;        // 未读动弹回复数
    public int force_upgrade;       // 是否强制升级
    public String upgrade_content;  // 升级内容
    public int invite_id;
    public int invite_mark;
    public int coin;                // 今日个人获取的钱币
    public int bean;                // 个人收藏的钱币

    /**
     * True only for exactly 1; 0 or any other value means the upgrade is optional.
     */
    public boolean forceUpdate() {
        return force_upgrade == 1;
    }
}

/*
 * Keys for stored preference entries; each literal is the exact key under which a value is saved
 * and read back. Most literals repeat their constant name in upper case, and a few are lower case.
 * Because the literal itself is what gets stored, changing one would leave previously saved values
 * unreachable, so keep every string exactly as written.
 */
package com.zenvivio.learn.constant;

public class PrefConstants {

    public static final String PREF_USER_KEY                 = "PREF_USER_KEY";

    public static final String PREF_TOKEN_KEY                = "PREF_TOKEN_KEY";

    public static final String PREF_SERVER_RESULT_KEY        = "PREF_SERVER_RESULT_KEY";                 // 获取服务器信息

    public static final String PREF_PUBLIC_TOKEN_KEY         = "PREF_PUBLIC_TOKEN_KEY";

    public static final String PREF_PUBLIC_DOMAIN_KEY        = "PREF_PUBLIC_DOMAIN_KEY";                 // 公有云

    public static final String PREF_SECRET_KEY               = "PREF_SECRET_KEY";                        // 加密算法Key

    public static final String PREF_MESSAGE_SEED_KEY         = "PREF_MESSAGE_SEED_KEY";                  // messageId生成种子

    public static final String PREF_SESSION_SEED_KEY         = "PREF_SESSION_SEED_KEY";                  // session列表的生成种子

    /**
     * Lower-case literal, kept with its spelling as it stands because it must match what was saved
     * earlier.
     */
    public static final String PAYPAL_RECAHRGE               = "paypal_recahrge";

    public static final String PREF_PASTER_KEY               = "PREF_PASTER_KEY";                        // 闪屏

    /**
     * A separate key from PREF_LIVE_GIFT, so the two entries are stored independently.
     */
    public static final String PREF_GIFT                     = "PREF_GIFT";                              // 礼物

    public static final String PREF_LIVE_GIFT                = "PREF_LIVE_GIFT";                         // 礼物

    public static final String PREF_GCM_TOKEN                = "PREF_GCM_TOKEN";

    public static final String PREF_SERVER_STICKER_KEY       = "PREF_SERVER_STICKER_KEY";                // 贴图下载链接

    /**
     * Lower case unlike most neighbours; the exact text is the stored key.
     */
    public static final String PREF_SERVER_IPLIST            = "pref_server_iplist";

    public static final String PREF_HOST                     = "PREF_HOST";

    public static final String PREF_LANGUAGE                 = "PREF_LANGUAGE";
    public static final String PREF_PLAY_BEEP                = "PREF_PLAY_BEEP";                         //播放提示音

    public static final String PREF_VIBRATE                  = "PREF_VIBRATE";                           //振动通知

    public static final String PREF_PUSH_SETTING             = "PREF_PUSH_SETTING";                      //通知设置

    public static final String PREF_UPLOADJOB                = "PREF_UPLOADJOB";                         //上传数据缓存

    public static final String PREF_RECOMMAND_UPDATE         = "PREF_RECOMMAND_UPDATE";                  //推荐升级

    public static final String PREF_SELECTED_COUNTRY_KEY     = "PREF_SELECTED_COUNTRY_KEY";              //选中的国家

    public static final String PREF_SELECTED_LANGUAGE_KEY    = "PREF_SELECTED_LANGUAGE_KEY";             //选中的语言

    /**
     * Stored entries are looked up by this exact lower-case text.
     */
    public static final String PREF_OLD_VERSION_CODE         = "pref_old_version_code";                  //旧版本

    /**
     * Keep the existing spelling, since renaming the literal would lose the stored value.
     */
    public static final String PREF_LUANCH_FIRST_TIME        = "pref_luanch_first_time";                 //启动模式


}

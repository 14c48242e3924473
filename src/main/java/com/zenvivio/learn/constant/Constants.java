/*
 * Central holder for app-wide values: fixed identifiers, activity request codes, and static slots
 * for device, screen and build details. The final values are set at compile time. DEVICE_NAME and
 * USER_AGENT are the exception: they are computed once, when the class is first loaded. The
 * non-final fields start empty, zero or null and hold real data only after other code assigns
 * them, so readers should expect those defaults until then.
 */
package com.zenvivio.learn.constant;

import android.os.Build;

import com.zenvivio.learn.base.ConstantsBase;
import com.zenvivio.learn.base.utils.DeviceInfoUtils;

public class Constants extends ConstantsBase {
    public static final String DIR                     = "gameme";

    public static final String NEW_FRIENDS_USERNAME    = "item_new_friends";
    public static final String GROUP_USERNAME          = "item_groups";
    public static final String CHAT_ROOM               = "item_chatroom";

    public static final int    MAX_PRICE               = 500;

    /**
     * Starts as an empty string rather than null, so it can be concatenated or compared before it
     * is filled.
     */
    public static String       DEVICEID                = "";
    /**
     * Null until assigned, since unlike DEVICEID it has no default.
     */
    public static String       PACKAGE_NAME;

    public static final int    IMAGE_SCALE_SIZE        = 2196;

    /**
     * Each request code has a different value, so a result handler can tell them apart. The hex
     * values run 1 to 4, 7 to 9 and 0x0D to 0x15 with no repeats.
     */
    public static final int    REQUEST_CODE_OPEN_ALBUM = 0x001;            //打开相册

    public static final int    REQUEST_CODE_TAKE_PHOTO = 0x002;            //摄像头

    public static final int    REQUEST_CODE_CHOOSE_VIDEO = 0x004;           //选择小视频

    public static final int    REQUEST_CODE_RECORD_VIDEO = 0x003;           //录制小视频

    public static final int    REQUEST_CODE_CROP_PHOTO = 0x009;

    public static final int    REQUEST_CODE_MAINACTIVITY = 0x007;          //进入MainActivity

    public static final int    REQUEST_CODE_TESTACTIVITY = 0x008;

    public static final int    REQUEST_CODE_NICKNAME  = 0x00E;             //修改昵称

    public static final int    REQUEST_CODE_SCAN_QRCODE  = 0x00D;          //扫描二维码

    public static final int    REQUEST_CODE_DESC     = 0x000F;             //填写房间简介

    public static final int    REQUEST_CODE_GOOD_TYPE     = 0x0010;        //填写拍卖品-选择类别

    public static final int    REQUEST_CODE_INFO_NAME     = 0x0011;        //填写家族信息-名称

    public static final int    REQUEST_CODE_INFO_PHONE     = 0x0012;        //填写家族信息-手机号码

    public static final int    REQUEST_CODE_INFO_WX     = 0x0013;           //填写家族信息-微信

    public static final int    REQUEST_CODE_AUCTION_GOOD     = 0x0014;      //填写拍卖品

    public static final int    REQUEST_CODE_INFO_DESC     = 0x0015;         //填写家族信息-简介


    public static float        SCREENDENSITY;
    public static float        SCREENSCALEDDENSIT;
    public static float        SCREENDENSITYDPI;
    public static int          SCREENWIDTH;
    public static int          SCREENHEIGHT;
    public static String       CHANNEL                 = "main";
    public static String       NETWORKCOUNTRYISO       = "";               // 网络国家代码
    public static String       SIMCOUNTRYISO           = "";               // sim卡注册国家代码
    public static String       NETWORKOPERATOR         = "";               // 运营商代码
    public static String       SIMOPERATOR             = "";               // sim卡运营商代码
    public static String       TimeZone                = "";               // 时区
    /**
     * Evaluated during class initialization, so DeviceInfoUtils.getDeviceName runs once and the
     * stored result never changes afterwards.
     */
    public static final String DEVICE_NAME             = DeviceInfoUtils.getDeviceName();
    public static final String OS_VERSION              = "Android " + Build.VERSION.RELEASE;
    public static String       MAC_ADDRESS;
    public static final String USER_AGENT              = DeviceInfoUtils.getUserAgent();
    public static int          STATUSBAR_HEIGHT        = 0;
    public static int          VERSION_CODE;
    public static String       VERSION_NAME;
    /**
     * Non-final suffix that begins with a dot. FILE_PROVIDER below starts null and has no value
     * until assigned.
     */
    public static String       PROVIDER                = ".fileprovider";
    public static String       FILE_PROVIDER;
}

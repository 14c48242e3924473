/*
 * Server error codes as an enum. Gson maps each incoming JSON code to a constant through its
 * SerializedName. CodeUnknow has no SerializedName, so Gson only matches it by its constant name.
 * value keeps the numeric code for code paths that do not go through Gson.
 */
package com.zenvivio.learn.net.model;

import com.google.gson.annotations.SerializedName;

public enum  ErrorCode {
    CodeUnknow(-1),
    @SerializedName("0")
    CodeSuccess(0),
    @SerializedName("100400")
    CodeInvalidParam(100400),
    @SerializedName("100500")
    CodeSystemError(100500),

    //用户名
    @SerializedName("100600")
    CodeUsernameExists(100600),
    @SerializedName("100601")
    CodeUsernameLength(100601),
    @SerializedName("100602")
    CodeUsernameFormat(100602),

    //邮箱
    @SerializedName("100603")
    CodeEmailExists(100603),
    @SerializedName("100604")
    CodeEmailLength(100604),
    @SerializedName("100605")
    CodeEmailFormat(100605),

    //真实姓名
    @SerializedName("100606")
    CodeFullnameExists(100606),
    @SerializedName("100607")
    CodeFullnameLength(100607),
    @SerializedName("100608")
    CodeFullnameFormat(100608),

    //密码
    @SerializedName("100609")
    CodePasswordLength(100609),
    @SerializedName("100610")
    CodePasswordFormat(100610),

    @SerializedName("100611")
    CodeUsernameNotExists(100611),
    @SerializedName("100612")
    CodeEmailNotExists(100612),
    @SerializedName("100613")
    CodePasswordNotMatch(100613),

    // 图片或动弹被和谐
    @SerializedName("20014")
    CodeMsgBlocked(20014);

    public int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Overloads the enum's built-in valueOf(String). Null, and every code other than 100613 and
     * 20014, gives CodeUnknow; 0 and 100400, for example, also return CodeUnknow.
     */
    public static ErrorCode valueOf(Integer value) {
        if (value == null)
            return CodeUnknow;

        switch (value) {
            case 100613:
                return CodePasswordNotMatch;

            case 20014:
                return CodeMsgBlocked;

            default:
                return CodeUnknow;
        }
    }
}

/*
 * Holds a user's account and profile data, filled from JSON by Gson and passed between Android
 * components as a Parcelable. Gson sets the fields directly, and annotations control how the sex
 * flag and the identity enum are read. writeToParcel and the Parcel constructor copy every field
 * in one fixed order, so the two must change together. The identity may be null in the object; its
 * getter returns unknown instead, and a parcel carries it as an ordinal or -1.
 */
package com.zenvivio.learn.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zenvivio.learn.base.gson.adapter.BooleanJsonAdapter;
import com.zenvivio.learn.net.model.BaseObject;

public class BaseUser implements BaseObject, Parcelable {

    protected String FuserID;//	是	string	用户ID
    protected String FuserName;//		string	用户呢称
    protected String FuserLoginName;//		string	登录名
    protected String FuserImageUrl;//	是	string	用户头像
    protected String FuserImageUrlMD5;//	是	string	用户头像Md5值
    protected String FuserImageSize;//		string	用户头像的
    protected boolean IsSetPassword;//		bool	是否设置过密码
    /**
     * FuserSex is parsed through BooleanJsonAdapter instead of Gson's default boolean handling, so
     * that adapter decides which JSON forms are accepted.
     */
    @JsonAdapter(BooleanJsonAdapter.class)
    protected boolean FuserSex;//		bool	是否女性
    protected String token;//		string	登录token，部分json中没有此字段
    /**
     * May be null when the JSON has no identity; getFuserIdentity turns that into unknown, and
     * writeToParcel writes -1 for it.
     */
    protected UserType FuserIdentity;
    protected String FuserPhone;//	是	string		用户手机号
    protected String FuserProfile;//	是	string		用户昵称
    protected String FuserBirthday;//	是	string		用户生日

    protected String FuserProvinceID;//	是	string		省ID
    protected String FuserProvinceName;//	是	string		省名称
    protected String FuserCityID;//	是	string		市ID
    protected String FuserCityName;//	是	string		市名称
    protected String FuserCountyID;//	是	string		区县ID
    protected String FuserCountyName;//	是	string		区县名称

    /**
     * String concatenation never yields null, so the empty string is returned only when
     * FuserProvinceName is null. Otherwise the result is FuserCountyName alone, which can itself
     * be null.
     */
    public String getArea() {
        if(FuserProvinceName==null || FuserProvinceName +" "+FuserCityName ==null
                ||  FuserCityName+" "+FuserCountyName==null){
            return "";
        }
        return FuserCountyName;
    }

    public String getFuserPhone() {
        return FuserPhone;
    }

    public void setFuserPhone(String fuserPhone) {
        FuserPhone = fuserPhone;
    }

    public String getFuserProfile() {
        return FuserProfile;
    }

    public void setFuserProfile(String fuserProfile) {
        FuserProfile = fuserProfile;
    }

    public String getFuserBirthday() {
        return FuserBirthday;
    }

    public void setFuserBirthday(String fuserBirthday) {
        FuserBirthday = fuserBirthday;
    }

    public String getFuserProvinceID() {
        return FuserProvinceID;
    }

    public void setFuserProvinceID(String fuserProvinceID) {
        FuserProvinceID = fuserProvinceID;
    }

    public String getFuserProvinceName() {
        return FuserProvinceName;
    }

    public void setFuserProvinceName(String fuserProvinceName) {
        FuserProvinceName = fuserProvinceName;
    }

    public String getFuserCityID() {
        return FuserCityID;
    }

    public void setFuserCityID(String fuserCityID) {
        FuserCityID = fuserCityID;
    }

    public String getFuserCityName() {
        return FuserCityName;
    }

    public void setFuserCityName(String fuserCityName) {
        FuserCityName = fuserCityName;
    }

    public String getFuserCountyID() {
        return FuserCountyID;
    }

    public void setFuserCountyID(String fuserCountyID) {
        FuserCountyID = fuserCountyID;
    }

    public String getFuserCountyName() {
        return FuserCountyName;
    }

    public void setFuserCountyName(String fuserCountyName) {
        FuserCountyName = fuserCountyName;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so fields missing from the JSON keep
     * their defaults: null for strings and false for booleans.
     */
    public BaseUser() {
    }

    public String getFuserID() {
        return FuserID;
    }

    public void setFuserID(String fuserID) {
        FuserID = fuserID;
    }

    public String getFuserName() {
        return FuserName;
    }

    public void setFuserName(String fuserName) {
        FuserName = fuserName;
    }

    public String getFuserLoginName() {
        return FuserLoginName;
    }

    public void setFuserLoginName(String fuserLoginName) {
        FuserLoginName = fuserLoginName;
    }

    public String getFuserImageUrl() {
        return FuserImageUrl;
    }

    public void setFuserImageUrl(String fuserImageUrl) {
        FuserImageUrl = fuserImageUrl;
    }

    public String getFuserImageUrlMD5() {
        return FuserImageUrlMD5;
    }

    public void setFuserImageUrlMD5(String fuserImageUrlMD5) {
        FuserImageUrlMD5 = fuserImageUrlMD5;
    }

    public String getFuserImageSize() {
        return FuserImageSize;
    }

    public void setFuserImageSize(String fuserImageSize) {
        FuserImageSize = fuserImageSize;
    }

    public boolean isSetPassword() {
        return IsSetPassword;
    }

    public void setSetPassword(boolean setPassword) {
        IsSetPassword = setPassword;
    }

    public boolean isFuserSex() {
        return FuserSex;
    }

    public void setFuserSex(boolean fuserSex) {
        FuserSex = fuserSex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Never returns null; a missing identity reads as unknown, so callers can compare without a
     * null check.
     */
    public UserType getFuserIdentity() {
        if (FuserIdentity == null) {
            return UserType.unknown;
        }
        return FuserIdentity;
    }

    public void setFuserIdentity(UserType fuserIdentity) {
        FuserIdentity = fuserIdentity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FuserID);
        dest.writeString(this.FuserName);
        dest.writeString(this.FuserLoginName);
        dest.writeString(this.FuserImageUrl);
        dest.writeString(this.FuserImageUrlMD5);
        dest.writeString(this.FuserImageSize);
        dest.writeByte(this.IsSetPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.FuserSex ? (byte) 1 : (byte) 0);
        dest.writeString(this.token);
        // The ordinal is written rather than value, and the reader indexes UserType.values() with
        // it, so both sides depend on the order of the constants.
        dest.writeInt(this.FuserIdentity == null ? -1 : this.FuserIdentity.ordinal());
        dest.writeString(this.FuserPhone);
        dest.writeString(this.FuserProfile);
        dest.writeString(this.FuserBirthday);
        dest.writeString(this.FuserProvinceID);
        dest.writeString(this.FuserProvinceName);
        dest.writeString(this.FuserCityID);
        dest.writeString(this.FuserCityName);
        dest.writeString(this.FuserCountyID);
        dest.writeString(this.FuserCountyName);
    }

    /**
     * Must mirror writeToParcel step by step, because one extra or missing read would shift every
     * later field into the wrong member.
     */
    protected BaseUser(Parcel in) {
        this.FuserID = in.readString();
        this.FuserName = in.readString();
        this.FuserLoginName = in.readString();
        this.FuserImageUrl = in.readString();
        this.FuserImageUrlMD5 = in.readString();
        this.FuserImageSize = in.readString();
        this.IsSetPassword = in.readByte() != 0;
        this.FuserSex = in.readByte() != 0;
        this.token = in.readString();
        int tmpFuserIdentity = in.readInt();
        // -1 is restored as null; any other number selects a constant by position, for example 2
        // becomes student.
        this.FuserIdentity = tmpFuserIdentity == -1 ? null : UserType.values()[tmpFuserIdentity];
        this.FuserPhone = in.readString();
        this.FuserProfile = in.readString();
        this.FuserBirthday = in.readString();
        this.FuserProvinceID = in.readString();
        this.FuserProvinceName = in.readString();
        this.FuserCityID = in.readString();
        this.FuserCityName = in.readString();
        this.FuserCountyID = in.readString();
        this.FuserCountyName = in.readString();
    }

    /**
     * Android calls this to rebuild objects from a parcel; createFromParcel always builds a
     * BaseUser through the protected constructor.
     */
    public static final Parcelable.Creator<BaseUser> CREATOR = new Parcelable.Creator<BaseUser>() {
        @Override
        public BaseUser createFromParcel(Parcel source) {
            return new BaseUser(source);
        }

        @Override
        public BaseUser[] newArray(int size) {
            return new BaseUser[size];
        }
    };

    public enum UserType implements BaseObject {
        @SerializedName("0")
        unknown(0),
        @SerializedName("1")
        teacher(1),
        @SerializedName("2")
        student(2);

        /**
         * The numeric code, equal to the number in the constant's SerializedName.
         */
        public int value;

        @SuppressWarnings("unused")
        public String getStringValue() {
            return String.valueOf(value);
        }

        UserType(int value) {
            this.value = value;
        }

        /**
         * Maps a numeric code to a constant: 1 gives teacher and 2 gives student, while 0,
         * negatives and any other number fall back to unknown. The lowercase o keeps it apart from
         * Enum.valueOf(String).
         */
        public static UserType valueof(int type) {
            UserType retType = UserType.unknown;
            switch (type) {
                case 1:
                    retType = UserType.teacher;
                    break;
                case 2:
                    retType = UserType.student;
                    break;
            }
            return retType;
        }

    }
}

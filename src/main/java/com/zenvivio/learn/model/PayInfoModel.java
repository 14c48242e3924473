/*
 * Holds eight string fields, copied to and from a Parcel in declaration order; the class only
 * stores and transports them.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class PayInfoModel implements BaseObject, Parcelable {
    public String key;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String wxpackage;
    public String noncestr;
    public String timestamp;
    public String sign;

    /**
     * Leaves all eight fields null for the caller to set before use.
     */
    public PayInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eight fields as strings in declaration order. The Parcel constructor must read
     * them back in that same order, since a Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.wxpackage);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    /**
     * Reads key first and sign last, mirroring writeToParcel; a field written as null is read back
     * as null.
     */
    protected PayInfoModel(Parcel in) {
        this.key = in.readString();
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this.wxpackage = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    public static final Parcelable.Creator<PayInfoModel> CREATOR = new Parcelable.Creator<PayInfoModel>() {
        @Override
        public PayInfoModel createFromParcel(Parcel source) {
            return new PayInfoModel(source);
        }

        @Override
        public PayInfoModel[] newArray(int size) {
            return new PayInfoModel[size];
        }
    };
}

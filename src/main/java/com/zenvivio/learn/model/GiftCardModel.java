/*
 * Holds a gift card detail id, value and source as strings, copied to and from a Parcel.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class GiftCardModel implements BaseObject, Parcelable {
    public String FuserGiftDetailD;//	礼品卡明细id
    public String GiftValue;
    public String GiftSource;//	礼品卡来源

    /**
     * The only declared constructor, protected; it reads FuserGiftDetailD, GiftValue and
     * GiftSource in writeToParcel's order.
     */
    protected GiftCardModel(Parcel in) {
        FuserGiftDetailD = in.readString();
        GiftValue = in.readString();
        GiftSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FuserGiftDetailD);
        dest.writeString(this.GiftValue);
        dest.writeString(this.GiftSource);
    }

    /**
     * Returns 0 because the parcelled content is only strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftCardModel> CREATOR = new Creator<GiftCardModel>() {
        @Override
        public GiftCardModel createFromParcel(Parcel in) {
            return new GiftCardModel(in);
        }

        @Override
        public GiftCardModel[] newArray(int size) {
            return new GiftCardModel[size];
        }
    };
}

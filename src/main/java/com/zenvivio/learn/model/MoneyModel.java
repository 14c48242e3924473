/*
 * Holds three balances as strings, filled from JSON and copied through a Parcel in field order.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenvivio.learn.net.model.BaseObject;

public class MoneyModel implements BaseObject, Parcelable {

    /**
     * Gson fills CashLeft from the JSON key LearningMoneyLeft, not from the field's own name. The
     * Parcel layout ignores the annotation and depends only on position.
     */
    @SerializedName("LearningMoneyLeft")
    public String CashLeft;//	钱剩余
    public String IntegraLeft;//	积分剩余
    public String GiftLeft;//	礼品剩余

    /**
     * Reads CashLeft, IntegraLeft and GiftLeft in writeToParcel's order.
     */
    protected MoneyModel(Parcel in) {
        CashLeft = in.readString();
        IntegraLeft = in.readString();
        GiftLeft = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CashLeft);
        dest.writeString(this.IntegraLeft);
        dest.writeString(this.GiftLeft);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoneyModel> CREATOR = new Creator<MoneyModel>() {
        @Override
        public MoneyModel createFromParcel(Parcel in) {
            return new MoneyModel(in);
        }

        @Override
        public MoneyModel[] newArray(int size) {
            return new MoneyModel[size];
        }
    };
}

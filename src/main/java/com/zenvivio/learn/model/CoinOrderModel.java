/*
 * Holds an order number and a detail id as strings, rebuilt from a Parcel through CREATOR in the
 * order writeToParcel writes them.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class CoinOrderModel implements BaseObject, Parcelable {
    public String OrderNo;//	订单号
    public String FuserLearningMoneyDetailID;

    /**
     * The only declared constructor; it reads OrderNo first and FuserLearningMoneyDetailID second,
     * matching writeToParcel.
     */
    protected CoinOrderModel(Parcel in) {
        OrderNo = in.readString();
        FuserLearningMoneyDetailID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderNo);
        dest.writeString(this.FuserLearningMoneyDetailID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoinOrderModel> CREATOR = new Creator<CoinOrderModel>() {
        @Override
        public CoinOrderModel createFromParcel(Parcel in) {
            return new CoinOrderModel(in);
        }

        @Override
        public CoinOrderModel[] newArray(int size) {
            return new CoinOrderModel[size];
        }
    };
}

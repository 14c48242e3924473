/*
 * Wraps a single OrderStatus flag that Gson reads through BooleanJsonAdapter and that travels
 * through a Parcel as one byte.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.zenvivio.learn.base.gson.adapter.BooleanJsonAdapter;
import com.zenvivio.learn.net.model.BaseObject;

public class CoinSubmitModel implements BaseObject, Parcelable {
    /**
     * Unlike OrderModel's OrderStatus enum, this field is a plain boolean.
     */
    @JsonAdapter(BooleanJsonAdapter.class)
    public boolean OrderStatus;//	订单状态

    protected CoinSubmitModel(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        OrderStatus = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.OrderStatus ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoinSubmitModel> CREATOR = new Creator<CoinSubmitModel>() {
        @Override
        public CoinSubmitModel createFromParcel(Parcel in) {
            return new CoinSubmitModel(in);
        }

        @Override
        public CoinSubmitModel[] newArray(int size) {
            return new CoinSubmitModel[size];
        }
    };
}

/*
 * Holds a dictionary id and two names with the same three-string Parcel layout as DictModel, but
 * declares no public constructor.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class HotCityModel implements BaseObject, Parcelable {
    public String DictID;//	数据id
    public String DictName;//	中文名
    public String DictNameJP;//	日文名

    /**
     * Reads DictID, DictName and DictNameJP in the order writeToParcel writes them.
     */
    protected HotCityModel(Parcel in) {
        DictID = in.readString();
        DictName = in.readString();
        DictNameJP = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DictID);
        dest.writeString(this.DictName);
        dest.writeString(this.DictNameJP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds single instances and sizes arrays when a Parcel holds typed lists or arrays
     * of this class.
     */
    public static final Creator<HotCityModel> CREATOR = new Creator<HotCityModel>() {
        @Override
        public HotCityModel createFromParcel(Parcel in) {
            return new HotCityModel(in);
        }

        @Override
        public HotCityModel[] newArray(int size) {
            return new HotCityModel[size];
        }
    };
}

/*
 * Holds an id and two names as strings, copied to and from a Parcel in the order DictID, DictName,
 * DictNameJP.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class DictModel implements BaseObject, Parcelable {
    public String DictID;//	城市id
    public String DictName;//	中文名
    public String DictNameJP;//	日文名

    /**
     * The public no-argument constructor leaves all three fields null for callers to fill.
     */
    public DictModel() {
    }

    /**
     * Must read in the same order writeToParcel writes, since Parcel values carry no names;
     * swapping two reads silently swaps the fields.
     */
    protected DictModel(Parcel in) {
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

    public static final Creator<DictModel> CREATOR = new Creator<DictModel>() {
        @Override
        public DictModel createFromParcel(Parcel in) {
            return new DictModel(in);
        }

        @Override
        public DictModel[] newArray(int size) {
            return new DictModel[size];
        }
    };
}

/*
 * Data holder for one administrative area; as a Parcelable it can be put into a Bundle or an
 * Intent.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

/**
 * One area of the three levels (province, city, county), parceled as four strings.
 */
public class AreaModel implements BaseObject, Parcelable {
    public String AreaID;//	行政区划代码
    public String AreaName;//	名称
    public String ParentID;//	上级代码
    public String AreaLevel;//	级别 1 省 2 市 3 区县

    public AreaModel() {
    }

    /**
     * Reads the four strings in the same order that writeToParcel writes them. Changing one order
     * without the other shifts every field by one.
     */
    protected AreaModel(Parcel in) {
        AreaID = in.readString();
        AreaName = in.readString();
        ParentID = in.readString();
        AreaLevel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AreaID);
        dest.writeString(this.AreaName);
        dest.writeString(this.ParentID);
        dest.writeString(this.AreaLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this creator to rebuild single instances and arrays from a Parcel, and it
     * must be a public static field named CREATOR.
     */
    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel in) {
            return new AreaModel(in);
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };
}

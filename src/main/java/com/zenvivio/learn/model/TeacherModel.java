/*
 * Data holder for one lecturer's picture, name, title and introduction, and a Parcelable so it can
 * be put into a Bundle or an Intent.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

/**
 * One lecturer of a book, parceled as four strings in declared order.
 */
public class TeacherModel implements BaseObject, Parcelable {
    public String LecturerImgPath;//	头像
    public String LecturerName;//	姓名
    public String LecturerTitleName;//	职称
    public String DRemark;//	简介

    public TeacherModel() {
    }

    /**
     * Must read the fields in the exact order writeToParcel writes them, because a Parcel holds no
     * field names, only a sequence of values.
     */
    protected TeacherModel(Parcel in) {
        LecturerImgPath = in.readString();
        LecturerName = in.readString();
        LecturerTitleName = in.readString();
        DRemark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LecturerImgPath);
        dest.writeString(this.LecturerName);
        dest.writeString(this.LecturerTitleName);
        dest.writeString(this.DRemark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this creator to rebuild a TeacherModel or an array of them from a Parcel,
     * and it must stay public, static and named CREATOR.
     */
    public static final Creator<TeacherModel> CREATOR = new Creator<TeacherModel>() {
        @Override
        public TeacherModel createFromParcel(Parcel in) {
            return new TeacherModel(in);
        }

        @Override
        public TeacherModel[] newArray(int size) {
            return new TeacherModel[size];
        }
    };
}

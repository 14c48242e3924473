/*
 * Holds one book review: ids, names, an avatar url, the text, a numeric level and a creation time.
 * Writing and reading the Parcel follow one fixed field order, even though the Parcel methods
 * appear in a different order within the class.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class EvaluateModel implements BaseObject, Parcelable {
    public String BookEvaluateID;//	评论id
    public String BookID;//	书籍id
    public String BookName;//	书籍名称
    public String FuserID;//	评论者id
    public String FuserName;
    public String FuserImageUrl;//	评论者头像
    public String BookEvaluateContent;//	评论内容
    /**
     * The only int field, so it is parcelled with writeInt and readInt while the others use
     * strings. A value never set stays 0.
     */
    public int BookEvaluateLevel;//	评论等级
    public String CreateTime;//	创建时间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BookEvaluateID);
        dest.writeString(this.BookID);
        dest.writeString(this.BookName);
        dest.writeString(this.FuserID);
        dest.writeString(this.FuserName);
        dest.writeString(this.FuserImageUrl);
        dest.writeString(this.BookEvaluateContent);
        dest.writeInt(this.BookEvaluateLevel);
        dest.writeString(this.CreateTime);
    }

    public EvaluateModel() {
    }

    /**
     * Mirrors writeToParcel field for field. Swapping two string reads would silently put values
     * in the wrong fields, and moving the int read would misalign every value after it.
     */
    protected EvaluateModel(Parcel in) {
        this.BookEvaluateID = in.readString();
        this.BookID = in.readString();
        this.BookName = in.readString();
        this.FuserID = in.readString();
        this.FuserName = in.readString();
        this.FuserImageUrl = in.readString();
        this.BookEvaluateContent = in.readString();
        this.BookEvaluateLevel = in.readInt();
        this.CreateTime = in.readString();
    }

    public static final Parcelable.Creator<EvaluateModel> CREATOR = new Parcelable.Creator<EvaluateModel>() {
        @Override
        public EvaluateModel createFromParcel(Parcel source) {
            return new EvaluateModel(source);
        }

        @Override
        public EvaluateModel[] newArray(int size) {
            return new EvaluateModel[size];
        }
    };
}

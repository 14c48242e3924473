/*
 * Holds one points record as four strings, copied to and from a Parcel in declaration order.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class ScoreRecordModel implements BaseObject, Parcelable {
    public String FuserIntegralDetailID;//	积分明细id
    public String IntegralValue;//	积分数
    public String InteralSource;//	积分来源
    public String CreateTime;//	生成时间


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the detail id, value, source and time in that order; a new field must be added at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FuserIntegralDetailID);
        dest.writeString(this.IntegralValue);
        dest.writeString(this.InteralSource);
        dest.writeString(this.CreateTime);
    }

    /**
     * The public no-argument constructor leaves every field null until set.
     */
    public ScoreRecordModel() {
    }

    /**
     * Reads the four strings back in the order writeToParcel wrote them.
     */
    protected ScoreRecordModel(Parcel in) {
        this.FuserIntegralDetailID = in.readString();
        this.IntegralValue = in.readString();
        this.InteralSource = in.readString();
        this.CreateTime = in.readString();
    }

    public static final Parcelable.Creator<ScoreRecordModel> CREATOR = new Parcelable.Creator<ScoreRecordModel>() {
        @Override
        public ScoreRecordModel createFromParcel(Parcel source) {
            return new ScoreRecordModel(source);
        }

        @Override
        public ScoreRecordModel[] newArray(int size) {
            return new ScoreRecordModel[size];
        }
    };
}

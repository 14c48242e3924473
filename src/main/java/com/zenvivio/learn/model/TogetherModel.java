/*
 * Data holder for a group-buy price option or a running group, filled through its public fields.
 * As a Parcelable it can be put into a Bundle or an Intent, with its joined users parceled along
 * with it.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.net.model.BaseObject;

import java.util.List;

/**
 * A group-buy option of a book (price for Icount people), or a group record made from one, with
 * its id, start time and the users who have paid into it.
 */
public class TogetherModel implements BaseObject, Parcelable {
    public String BookBuyTogetherPriceID;//	拼团方式id
    public String BuyTogetherPrice;//	拼团价格
    public String Icount;//	拼团人数
    public String UserOrderTogetherID;//	拼团id
    public String CreateTime;//	开团时间
    public List<BaseUser> TogetherUserList;//	已参团用户

    public TogetherModel() {
    }

    /**
     * Reads five strings, then the user list, mirroring writeToParcel. The two orders must stay
     * identical or every later field is misread.
     */
    protected TogetherModel(Parcel in) {
        BookBuyTogetherPriceID = in.readString();
        BuyTogetherPrice = in.readString();
        Icount = in.readString();
        UserOrderTogetherID = in.readString();
        CreateTime = in.readString();
        // writeTypedList writes a null list as -1, which createTypedArrayList reads back as null,
        // so a missing list stays null instead of becoming empty. BaseUser must itself be a
        // Parcelable with a CREATOR.
        TogetherUserList = in.createTypedArrayList(BaseUser.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BookBuyTogetherPriceID);
        dest.writeString(this.BuyTogetherPrice);
        dest.writeString(this.Icount);
        dest.writeString(this.UserOrderTogetherID);
        dest.writeString(this.CreateTime);
        dest.writeTypedList(this.TogetherUserList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform rebuilds instances and arrays through this creator, which must be a public
     * static field named CREATOR.
     */
    public static final Creator<TogetherModel> CREATOR = new Creator<TogetherModel>() {
        @Override
        public TogetherModel createFromParcel(Parcel in) {
            return new TogetherModel(in);
        }

        @Override
        public TogetherModel[] newArray(int size) {
            return new TogetherModel[size];
        }
    };
}

/*
 * Describes one order: identifiers, target object, price and payment splits, a status enum, a
 * merged-order flag, lecturers and times. Book-named fields are protected and are read through
 * getters that fall back to the UserOrderObj fields when the book field is empty.
 * getUserOrderStatus turns a null status into unknown. Gson maps status strings to constants
 * through SerializedName, while the Parcel form stores the constant's ordinal, not its value.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zenvivio.learn.base.gson.adapter.BooleanJsonAdapter;
import com.zenvivio.learn.net.model.BaseObject;

import java.util.List;

public class OrderModel implements BaseObject, Parcelable {

    /**
     * Each constant pairs the JSON string in its SerializedName with an int value of the same
     * number; unknown, at -99, is the fallback.
     */
    public enum OrderStatus implements BaseObject {
        @SerializedName("-99")unknown(-99),
        @SerializedName("0")un_pay(0),         // 未支付
        @SerializedName("1")payed(1),        // 已支付
        @SerializedName("2")canceled(2);        // 已取消

        /**
         * Returns the value as text; for example, payed gives "1", the same string Gson matches
         * for that constant.
         */
        public String getStringValue() {
            return String.valueOf(value);
        }

        private OrderStatus(int value) {
            this.value = value;
        }

        public int value;

        /**
         * Maps by value, not by ordinal: 0, 1 and 2 give un_pay, payed and canceled. Any other
         * int, including -99 or 5, gives unknown.
         */
        public static OrderStatus valueof(int statusId) {
                OrderStatus type = unknown;
                if (statusId == 0) type = un_pay;
                else if (statusId == 1) type = payed;
                else if (statusId == 2) type = canceled;
                return type;

        }
    }

    public String UserOrderID;//	订单id
    public String UserOrderNumber;//	订单号
    /**
     * The book fields are protected so callers go through the getters below, which fall back to
     * the UserOrderObj fields.
     */
    protected String BookID;//	书籍id
    public String UserOrderObjID;//	订单目标id
    protected String BookName;//	书籍名称
    public String UserOrderObjName;//	订单目标对象名称
    protected String BookImg;//	书籍封面
    public String UserOrderObjImg;//	订单目标对象url
    public String UserOrderPrice;//	订单总价
    public OrderStatus UserOrderStatus;//	订单状态
    public String CashPayment;//	现金付款金额
    public String IntegralPayment;//	抵扣使用积分金额
    public String GiftCardPayment;//	抵扣使用礼品卡金额
    @JsonAdapter(BooleanJsonAdapter.class)
    public boolean isTogether;//	是否合并订单
    public String UserOrderTogetherID;//	合并的订单id
    public List<TeacherModel> BookLecturerList;//	订单目标对象老师
    public String BuyTime;//	购买时间
    public String PayTime;//	支付完成时间
    public String DRemark;//	备注

    /**
     * Returns BookName unless it is null or empty, and then UserOrderObjName. Example: BookName ""
     * and UserOrderObjName "Course A" give "Course A"; if both are empty, the object name is
     * returned as it is.
     */
    public String getBookName() {
        return TextUtils.isEmpty(BookName) ? UserOrderObjName : BookName;
    }

    public String getBookID() {
        return TextUtils.isEmpty(BookID) ? UserOrderObjID : BookID;
    }
    public String getBookImg() {
        return TextUtils.isEmpty(BookImg) ? UserOrderObjImg : BookImg;
    }

    /**
     * Never returns null: a missing status, whether from JSON or from a Parcel that stored -1,
     * becomes unknown.
     */
    public OrderStatus getUserOrderStatus() {
        if (UserOrderStatus == null) {
            return OrderStatus.unknown;
        }
        return UserOrderStatus;
    }

    public OrderModel() {
    }

    protected OrderModel(Parcel in) {
        UserOrderID = in.readString();
        UserOrderNumber = in.readString();
        BookID = in.readString();
        UserOrderObjID = in.readString();
        BookName = in.readString();
        UserOrderObjName = in.readString();
        BookImg = in.readString();
        UserOrderObjImg = in.readString();
        UserOrderPrice = in.readString();
        int tmpUserOrderStatus = in.readInt();
        // The stored int is an ordinal, not the status value: unknown 0, un_pay 1, payed 2,
        // canceled 3, and -1 for null. Example: payed is written as 2 and read back as
        // values()[2]. Reordering the constants changes what each index means.
        UserOrderStatus = tmpUserOrderStatus == -1 ? null : OrderStatus.values()[tmpUserOrderStatus];
        CashPayment = in.readString();
        IntegralPayment = in.readString();
        GiftCardPayment = in.readString();
        isTogether = in.readByte() != 0;
        UserOrderTogetherID = in.readString();
        BookLecturerList = in.createTypedArrayList(TeacherModel.CREATOR);
        BuyTime = in.readString();
        PayTime = in.readString();
        DRemark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserOrderID);
        dest.writeString(this.UserOrderNumber);
        dest.writeString(this.BookID);
        dest.writeString(this.UserOrderObjID);
        dest.writeString(this.BookName);
        dest.writeString(this.UserOrderObjName);
        dest.writeString(this.BookImg);
        dest.writeString(this.UserOrderObjImg);
        dest.writeString(this.UserOrderPrice);
        // Writes -1 for a null status so the reader restores null instead of indexing values().
        dest.writeInt(this.UserOrderStatus == null ? -1 : this.UserOrderStatus.ordinal());
        dest.writeString(this.CashPayment);
        dest.writeString(this.IntegralPayment);
        dest.writeString(this.GiftCardPayment);
        dest.writeByte(this.isTogether ? (byte) 1 : (byte) 0);
        dest.writeString(this.UserOrderTogetherID);
        dest.writeTypedList(this.BookLecturerList);
        dest.writeString(this.BuyTime);
        dest.writeString(this.PayTime);
        dest.writeString(this.DRemark);
    }

    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}

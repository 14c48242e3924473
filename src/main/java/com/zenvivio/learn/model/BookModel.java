/*
 * Describes one book with string fields, lists of file entries and lecturers, and a purchase flag
 * that Gson reads through BooleanJsonAdapter. The getters choose a usable cover image and the
 * first file and lecturer entry, returning null when a list is null or empty. For Parcel
 * transport, writeToParcel and the Parcel constructor handle the fields in one fixed order, and
 * each nested list goes through its element type's CREATOR.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.zenvivio.learn.base.gson.adapter.BooleanJsonAdapter;
import com.zenvivio.learn.net.model.BaseObject;

import java.util.List;

public class BookModel implements BaseObject, Parcelable {

    public String BookID;//	书籍id
    public String BookName;//	书籍名
    public String BookImgPath;//	书籍封面
    public String BookImg;//	书籍封面
    public String BookImgMD5;//	书籍封面的md5编码
    public String BookImgSize;//	文件大小
    public String BookPrice;//	书籍价格
    public String LecturerName;//	讲课老师
    public String BookViewCount;//	点击量
    public String FileShowTime;//	书籍上传时间
    public List<BookInfoModel> BookInfomation;
    public List<TeacherModel> BookLecturer;
    @JsonAdapter(BooleanJsonAdapter.class)
    public boolean isPurchase;

    /**
     * Prefers BookImgPath, then BookImg, as judged by TextUtils.isEmpty. If both are null or
     * empty, the result is BookImgPath itself, so callers can still get null or "". Example:
     * BookImgPath "" and BookImg "c.jpg" give "c.jpg".
     */
    public String getBookImg() {
        if (!TextUtils.isEmpty(BookImgPath)) {
            return BookImgPath;
        }
        if (!TextUtils.isEmpty(BookImg)) {
            return BookImg;
        } else {
            return BookImgPath;
        }
    }

    /**
     * Only the first entry of BookInfomation is used; a null or empty list gives null, which
     * callers must check.
     */
    public BookInfoModel getBookInfo() {
        if (BookInfomation != null && BookInfomation.size() > 0) {
            return BookInfomation.get(0);
        }
        return null;
    }

    /**
     * Same rule as getBookInfo for the lecturer list: the first element, or null when the list is
     * null or empty.
     */
    public TeacherModel getTeacherInfo() {
        if (BookLecturer != null && BookLecturer.size() > 0) {
            return BookLecturer.get(0);
        }
        return null;
    }

    public BookModel() {
    }

    protected BookModel(Parcel in) {
        BookID = in.readString();
        BookName = in.readString();
        BookImgPath = in.readString();
        BookImg = in.readString();
        BookImgMD5 = in.readString();
        BookImgSize = in.readString();
        BookPrice = in.readString();
        LecturerName = in.readString();
        BookViewCount = in.readString();
        FileShowTime = in.readString();
        // Lists come back through each element type's CREATOR; a list written as null is read back
        // as null, not as an empty list.
        BookInfomation = in.createTypedArrayList(BookInfoModel.CREATOR);
        BookLecturer = in.createTypedArrayList(TeacherModel.CREATOR);
        // isPurchase travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        isPurchase = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BookID);
        dest.writeString(this.BookName);
        dest.writeString(this.BookImgPath);
        dest.writeString(this.BookImg);
        dest.writeString(this.BookImgMD5);
        dest.writeString(this.BookImgSize);
        dest.writeString(this.BookPrice);
        dest.writeString(this.LecturerName);
        dest.writeString(this.BookViewCount);
        dest.writeString(this.FileShowTime);
        dest.writeTypedList(this.BookInfomation);
        dest.writeTypedList(this.BookLecturer);
        dest.writeByte((byte) (this.isPurchase ? 1 : 0));
    }

    public static final Creator<BookModel> CREATOR = new Creator<BookModel>() {
        @Override
        public BookModel createFromParcel(Parcel source) {
            return new BookModel(source);
        }

        @Override
        public BookModel[] newArray(int size) {
            return new BookModel[size];
        }
    };
}

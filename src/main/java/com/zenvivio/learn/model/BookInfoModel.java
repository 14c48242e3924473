/*
 * Holds four strings describing one book file, filled by field name or rebuilt from a Parcel
 * through CREATOR. writeToParcel and the Parcel constructor must agree on field order.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvivio.learn.net.model.BaseObject;

public class BookInfoModel implements BaseObject, Parcelable {
    public String BookInformationFilePath;//	书籍文件地址
    public String BookInformationFileMD5;//	书籍文件md5编码
    public String BookInformationFileSize;//	文件大小
    public String BookInformationFileName;//	书籍文件名

    /**
     * Reads in exactly the order writeToParcel writes: path, MD5, size, name. A Parcel stores no
     * field names, so a field added to one side and not the other shifts every later read.
     */
    protected BookInfoModel(Parcel in) {
        BookInformationFilePath = in.readString();
        BookInformationFileMD5 = in.readString();
        BookInformationFileSize = in.readString();
        BookInformationFileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BookInformationFilePath);
        dest.writeString(this.BookInformationFileMD5);
        dest.writeString(this.BookInformationFileSize);
        dest.writeString(this.BookInformationFileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookInfoModel> CREATOR = new Creator<BookInfoModel>() {
        @Override
        public BookInfoModel createFromParcel(Parcel in) {
            return new BookInfoModel(in);
        }

        @Override
        public BookInfoModel[] newArray(int size) {
            return new BookInfoModel[size];
        }
    };
}

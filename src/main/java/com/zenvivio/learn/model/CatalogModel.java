/*
 * Represents one catalog node with file details, an IsTryToSee flag that Gson reads through
 * BooleanJsonAdapter, and a list of child nodes of the same type, so a whole tree can be held and
 * parcelled. The playing flag travels through the Parcel with the rest.
 */
package com.zenvivio.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.zenvivio.learn.base.gson.adapter.BooleanJsonAdapter;
import com.zenvivio.learn.net.model.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class CatalogModel implements BaseObject, Parcelable {
    public String ID;//	id
    public String Name;//	节名
    public String ParentID;//	父节点id
    public String DType;//	是否是子节点
    public String BookFilePath;//	书籍文件地址
    public String FileType;//	文件类型
    public String FileSize;//	文件大小
    public String FileMd5;//	文件的md5编码
    public String FileShowTime;//	书籍上传时间
    @JsonAdapter(BooleanJsonAdapter.class)
    public boolean IsTryToSee;
    /**
     * Starts as an empty list, so a node built with the no-argument constructor can take children
     * at once. The Parcel constructor replaces it with whatever list was written.
     */
    public List<CatalogModel> mCatalogModels = new ArrayList<>();

    /**
     * Defaults to false and is parcelled after the children, so its value survives passing the
     * node through a Parcel.
     */
    public boolean playing = false;

    public CatalogModel() {
    }


    protected CatalogModel(Parcel in) {
        ID = in.readString();
        Name = in.readString();
        ParentID = in.readString();
        DType = in.readString();
        BookFilePath = in.readString();
        FileType = in.readString();
        FileSize = in.readString();
        FileMd5 = in.readString();
        FileShowTime = in.readString();
        IsTryToSee = in.readByte() != 0;
        // Recurses through CREATOR for each child, so the tree's depth sets the recursion depth. A
        // null list written by writeTypedList comes back null here.
        mCatalogModels = in.createTypedArrayList(CatalogModel.CREATOR);
        playing = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ID);
        dest.writeString(this.Name);
        dest.writeString(this.ParentID);
        dest.writeString(this.DType);
        dest.writeString(this.BookFilePath);
        dest.writeString(this.FileType);
        dest.writeString(this.FileSize);
        dest.writeString(this.FileMd5);
        dest.writeString(this.FileShowTime);
        dest.writeByte((byte) (this.IsTryToSee ? 1 : 0));
        dest.writeTypedList(this.mCatalogModels);
        dest.writeByte((byte) (this.playing ? 1 : 0));
    }

    public static final Creator<CatalogModel> CREATOR = new Creator<CatalogModel>() {
        @Override
        public CatalogModel createFromParcel(Parcel source) {
            return new CatalogModel(source);
        }

        @Override
        public CatalogModel[] newArray(int size) {
            return new CatalogModel[size];
        }
    };
}

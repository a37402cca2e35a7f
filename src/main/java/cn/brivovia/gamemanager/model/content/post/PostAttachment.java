/*
 * Carries one attachment of a post detail and copies all six fields to and from an Android Parcel.
 * The fields are an id, a file name and size, an image flag, and two links: one to the large file
 * and one to its thumbnail.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯详情的附件实体类
 */
public class PostAttachment implements Parcelable {

    public long aid;
    public String fileName;
    public int fileSize;
    /**
     * Kept as an int, not a boolean. The code here only stores and parcels it and gives no meaning
     * to any particular value.
     */
    public int isImage;
    /**
     * 附件地址（大图）
     */
    public String aurl;
    /**
     * 附件地址（缩略图）
     */
    public String asurl;

    @Override
    public String toString() {
        return "PostAttachment{" +
                "aid=" + aid +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", isImage=" + isImage +
                ", aurl='" + aurl + '\'' +
                ", asurl='" + asurl + '\'' +
                '}';
    }

    public PostAttachment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six fields are written in declaration order, and the constructor below reads them
        // back in exactly that order. Reordering one side alone shifts every later value into the
        // wrong field.
        dest.writeLong(this.aid);
        dest.writeString(this.fileName);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.isImage);
        dest.writeString(this.aurl);
        dest.writeString(this.asurl);
    }

    protected PostAttachment(Parcel in) {
        this.aid = in.readLong();
        this.fileName = in.readString();
        this.fileSize = in.readInt();
        this.isImage = in.readInt();
        this.aurl = in.readString();
        this.asurl = in.readString();
    }

    public static final Parcelable.Creator<PostAttachment> CREATOR = new Parcelable.Creator<PostAttachment>() {
        @Override
        public PostAttachment createFromParcel(Parcel source) {
            return new PostAttachment(source);
        }

        @Override
        public PostAttachment[] newArray(int size) {
            return new PostAttachment[size];
        }
    };
}

/*
 * Attachment metadata parsed from JSON, with helpers that read the same JSON either as Attachment
 * records or as Image objects, and Parcel round-tripping for passing attachments between Android
 * components. The array parsers hand each element to their single-object counterparts and drop any
 * entry those return as null.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attachment implements Parcelable {

    public int aid;
    public String fileName;
    public int fileSize;
    public int isImage;
    public String aurl;
    public String asurl;

    /**
     * Returns null, not an empty list, when the array is null or has no elements; otherwise
     * returns a list that can still be empty if every element is rejected.
     */
    public static ArrayList<Attachment> parse(JSONArray jsonArray) {
        ArrayList<Attachment> attachments = null;

        int count = jsonArray != null ? jsonArray.length() : 0;

        if (count != 0) {
            attachments = new ArrayList<Attachment>();
            for (int i = 0; i < count; ++i) {
                Attachment attachment = parse(DensityUtil.getJsonObject(jsonArray, i));
                if (attachment != null) {
                    attachments.add(attachment);
                }
            }
        }
        return attachments;
    }

    public static Attachment parse(JSONObject json) {
        Attachment attachment = null;
        if (json != null) {
            attachment = new Attachment();
            attachment.aid = json.optInt("aid");
            attachment.fileName = json.optString("fileName");
            attachment.fileSize = json.optInt("fileSize");
            attachment.isImage = json.optInt("isImage");

            attachment.asurl = json.optString("asurl");

            // aurl is never read from JSON. For an image attachment with a non-empty asurl it is
            // the converted form of asurl; otherwise it is asurl itself, so a non-image with asurl
            // "x" gets aurl "x".
            attachment.aurl = attachment.isImage == 1 && !TextUtils.isEmpty(attachment.asurl) ? ImageUrlUtil.convertUrl(attachment.asurl) : attachment.asurl;
        }
        return attachment;
    }

    public static ArrayList<Image> parseToImageList(JSONArray jsonArray) {
        ArrayList<Image> images = null;

        int count = jsonArray != null ? jsonArray.length() : 0;

        if (count != 0) {
            images = new ArrayList<Image>();
            for (int i = 0; i < count; ++i) {
                Image img = parseToImage(DensityUtil.getJsonObject(jsonArray, i));
                if (img != null) {
                    images.add(img);
                }
            }
        }
        return images;
    }

    /**
     * Any isImage above zero counts here, whereas parse converts aurl only when isImage is exactly
     * 1, so an isImage of 2 yields an Image here while its Attachment keeps aurl equal to asurl.
     * Null and non-image objects give null, which parseToImageList drops.
     */
    public static Image parseToImage(JSONObject jo) {
        Image img = null;
        if (jo != null) {
            img = jo.optInt("isImage") > 0 ? Image.parse(jo) : null;
        }
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aid);
        dest.writeString(this.fileName);
        dest.writeInt(this.fileSize);
        dest.writeInt(this.isImage);
        dest.writeString(this.aurl);
        dest.writeString(this.asurl);
    }

    public Attachment() {
    }

    Attachment(Parcel in) {
        this.aid = in.readInt();
        this.fileName = in.readString();
        this.fileSize = in.readInt();
        this.isImage = in.readInt();
        this.aurl = in.readString();
        this.asurl = in.readString();
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}

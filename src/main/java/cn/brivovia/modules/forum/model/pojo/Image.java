/*
 * Parcelable model of a forum image, built from JSON and passed between components through a
 * Parcel. Both parse methods accept null input. The JSON form has no aurl; the uncompressed URL is
 * derived from asurl.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image implements Parcelable {
    public int id;
    public String name;
    public String aurl;     // 非压缩图
    public int size;
    public String asurl;    // 压缩图
    public int width;
    public int height;

    /**
     * A null object yields an Image with zero ints and null strings; missing keys give 0 or an
     * empty string.
     */
    public static Image parse(JSONObject jo) {
        Image image = new Image();
        if (jo != null) {
            image.id = jo.optInt("id");
            image.name = jo.optString("name");
            image.size = jo.optInt("size");
            image.asurl = jo.optString("asurl");
            image.width = jo.optInt("width");
            image.height = jo.optInt("height");
            // When asurl is empty, aurl is the same empty string and toOriginalUrl is not called.
            image.aurl = !TextUtils.isEmpty(image.asurl)
                    ? cn.brivovia.library.imageloader.util.ImageUrlUtil.toOriginalUrl(image.asurl)
                    : image.asurl;
        }
        return image;
    }

    public static ArrayList<Image> parse(JSONArray ja) {
        ArrayList<Image> images = new ArrayList<Image>();
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                // Non-object entries come back as null and become default Images, so the list
                // always has ja.length() items.
                images.add(parse(ja.optJSONObject(i)));
            }
        }
        return images;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Order id, name, size, aurl, asurl, width, height must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.size);
        dest.writeString(this.aurl);
        dest.writeString(this.asurl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public Image() {
    }

    Image(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.size = in.readInt();
        this.aurl = in.readString();
        this.asurl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Used by the framework to rebuild Images from a Parcel.
     */
    public static final Parcelable.Creator<Image> CREATOR = new ImageCreator();
}

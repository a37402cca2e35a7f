/*
 * Plain data object for one emoticon. It can be built from JSON with parseJson or parseJsonArray
 * and passed between components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so any added field must go into both at the same
 * position. The getters and setters only read and write the public fields, which callers may also
 * use directly.
 */
package cn.brivovia.library.emoticon.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One emoticon: its code and word, the package it belongs to, its image urls, size and format, and the local files it is saved to.
 */
public class EmoticonInfo implements Parcelable {
    public String code;
    public String word;
    public String pkgId;
    /**
     * Like index, width and height, this is 0 when parsed from JSON that lacks the key or holds a
     * non-numeric value.
     */
    public int type;
    public int index;
    public String url;
    public String thumb;
    public String originalUrl;
    public String format;
    public int width;
    public int height;
    public String fileName;
    public String thumbFileName;
    public long createTime;

    public EmoticonInfo() {
    }

    /** Reads the fields of the same names from the object; a null object gives null. */
    public static EmoticonInfo parseJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        EmoticonInfo info = new EmoticonInfo();
        // optString gives "" for a missing key, so a parsed object has empty strings where the
        // JSON had no value, while a default-constructed one has nulls.
        info.code = object.optString("code");
        info.word = object.optString("word");
        info.pkgId = object.optString("pkgId");
        info.type = object.optInt("type");
        info.index = object.optInt("index");
        info.url = object.optString("url");
        info.thumb = object.optString("thumb");
        info.originalUrl = object.optString("originalUrl");
        info.format = object.optString("format");
        info.width = object.optInt("width");
        info.height = object.optInt("height");
        info.fileName = object.optString("fileName");
        info.thumbFileName = object.optString("thumbFileName");
        // optLong gives 0 when the key is missing, so 0 is what a parsed emoticon without a
        // creation time holds.
        info.createTime = object.optLong("createTime");
        return info;
    }

    /** Each object of the array; a null array gives an empty list. */
    public static ArrayList<EmoticonInfo> parseJsonArray(JSONArray array) {
        // The result is never null. Elements that are not JSON objects make optJSONObject return
        // null and are skipped, so [{...}, 5, {...}] gives a list of two.
        ArrayList<EmoticonInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                EmoticonInfo info = parseJson(array.optJSONObject(i));
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbFileName() {
        return thumbFileName;
    }

    public void setThumbFileName(String thumbFileName) {
        this.thumbFileName = thumbFileName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Must read in the same order as writeToParcel, one call per field. A string written as null
     * reads back as null.
     */
    protected EmoticonInfo(Parcel in) {
        code = in.readString();
        word = in.readString();
        pkgId = in.readString();
        type = in.readInt();
        index = in.readInt();
        url = in.readString();
        thumb = in.readString();
        originalUrl = in.readString();
        format = in.readString();
        width = in.readInt();
        height = in.readInt();
        fileName = in.readString();
        thumbFileName = in.readString();
        createTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(word);
        dest.writeString(pkgId);
        dest.writeInt(type);
        dest.writeInt(index);
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(originalUrl);
        dest.writeString(format);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(fileName);
        dest.writeString(thumbFileName);
        dest.writeLong(createTime);
    }

    /**
     * Parcelable requires this static field to rebuild instances. newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<EmoticonInfo> CREATOR = new Creator<EmoticonInfo>() {
        @Override
        public EmoticonInfo createFromParcel(Parcel in) {
            return new EmoticonInfo(in);
        }

        @Override
        public EmoticonInfo[] newArray(int size) {
            return new EmoticonInfo[size];
        }
    };
}

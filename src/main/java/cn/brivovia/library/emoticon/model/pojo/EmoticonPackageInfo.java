/*
 * Plain data object for one emoticon package, including its list of EmoticonInfo. parseJson reads
 * the package fields and hands the "emoticons" array to EmoticonInfo.parseJsonArray. The Parcel
 * constructor and writeToParcel must keep the same field order, with the emoticon list last,
 * written and read through EmoticonInfo.CREATOR. The emoticon list is kept as an ArrayList
 * whatever List type a caller passes in.
 */
package cn.brivovia.library.emoticon.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One emoticon package: its id, texts, price and order, the images shown for it, where it downloads from, the size of its emoticons and the emoticons it holds.
 */
public class EmoticonPackageInfo implements Parcelable {
    public String pkgId;
    public String title;
    public String summary;
    public String remark;
    public int type;
    public int price;
    public int sort;
    public String version;
    public String logoUrl;
    public String bannerUrl;
    public String copyRight;
    public String downloadUrl;
    public int width;
    public int height;
    /**
     * Null after the default constructor, never null after parseJson, and copied by setEmoticons,
     * so code that reads it must allow both null and empty.
     */
    public ArrayList<EmoticonInfo> emoticons;

    public EmoticonPackageInfo() {
    }

    /** Reads the fields of the same names from the object; a null object gives null. */
    public static EmoticonPackageInfo parseJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        EmoticonPackageInfo info = new EmoticonPackageInfo();
        info.pkgId = object.optString("pkgId");
        info.title = object.optString("title");
        info.summary = object.optString("summary");
        info.remark = object.optString("remark");
        info.type = object.optInt("type");
        info.price = object.optInt("price");
        info.sort = object.optInt("sort");
        // A missing version becomes "", which code using isEmpty treats the same as null.
        info.version = object.optString("version");
        info.logoUrl = object.optString("logoUrl");
        info.bannerUrl = object.optString("bannerUrl");
        info.copyRight = object.optString("copyRight");
        info.downloadUrl = object.optString("downloadUrl");
        info.width = object.optInt("width");
        info.height = object.optInt("height");
        // A missing key or a non-array value gives an empty list, not null, so a parsed package
        // always has a list even with no emoticons.
        info.emoticons = EmoticonInfo.parseJsonArray(object.optJSONArray("emoticons"));
        return info;
    }

    /** Each object of the array; a null array gives an empty list. */
    public static ArrayList<EmoticonPackageInfo> parseJsonArray(JSONArray array) {
        // The result is never null, and non-object elements are dropped, so an array of three
        // where one is a number gives two packages.
        ArrayList<EmoticonPackageInfo> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                EmoticonPackageInfo info = parseJson(array.optJSONObject(i));
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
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

    /**
     * Returns the stored list itself, so a caller that changes it changes this package.
     */
    public List<EmoticonInfo> getEmoticons() {
        return emoticons;
    }

    public void setEmoticons(List<EmoticonInfo> emoticons) {
        // Copies into a new ArrayList, so later changes to the argument do not reach this object;
        // null stays null.
        this.emoticons = emoticons == null ? null : new ArrayList<EmoticonInfo>(emoticons);
    }

    protected EmoticonPackageInfo(Parcel in) {
        pkgId = in.readString();
        title = in.readString();
        summary = in.readString();
        remark = in.readString();
        type = in.readInt();
        price = in.readInt();
        sort = in.readInt();
        version = in.readString();
        logoUrl = in.readString();
        bannerUrl = in.readString();
        copyRight = in.readString();
        downloadUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        // createTypedArrayList returns null when a null list was written, so both a null list and
        // an empty one survive the round trip unchanged, each element rebuilt by
        // EmoticonInfo.CREATOR.
        emoticons = in.createTypedArrayList(EmoticonInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(remark);
        dest.writeInt(type);
        dest.writeInt(price);
        dest.writeInt(sort);
        dest.writeString(version);
        dest.writeString(logoUrl);
        dest.writeString(bannerUrl);
        dest.writeString(copyRight);
        dest.writeString(downloadUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        // writeTypedList writes a marker for a null list that the reading side turns back into
        // null. It must stay last to match the constructor.
        dest.writeTypedList(emoticons);
    }

    /**
     * Rebuilds a package from a Parcel through the protected constructor, as Parcelable requires.
     */
    public static final Creator<EmoticonPackageInfo> CREATOR = new Creator<EmoticonPackageInfo>() {
        @Override
        public EmoticonPackageInfo createFromParcel(Parcel in) {
            return new EmoticonPackageInfo(in);
        }

        @Override
        public EmoticonPackageInfo[] newArray(int size) {
            return new EmoticonPackageInfo[size];
        }
    };
}

/*
 * Carries a footer block's sub-style, text and two link strings across an Android Parcel.
 * writeToParcel and the Parcel constructor use the same order: the int first, then content, url
 * and urlV2.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息顶层脚块信息
 */
public class FootZone implements Parcelable {

    /**
     * Required by the Parcelable contract; createFromParcel rebuilds the object through the
     * protected constructor.
     */
    public static final Creator<FootZone> CREATOR = new Creator<FootZone>() {
        @Override
        public FootZone createFromParcel(Parcel in) {
            return new FootZone(in);
        }

        @Override
        public FootZone[] newArray(int size) {
            return new FootZone[size];
        }
    };
    private int subStyle;
    private String content;
    @Deprecated
    private String url;
    private String urlV2;

    public int getSubStyle() {
        return subStyle;
    }

    public void setSubStyle(int subStyle) {
        this.subStyle = subStyle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlV2() {
        return urlV2;
    }

    public void setUrlV2(String urlV2) {
        this.urlV2 = urlV2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subStyle);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(urlV2);
    }

    public FootZone() {
    }

    /**
     * Reads fields back in write order; a null string written by writeString comes back as null.
     */
    protected FootZone(Parcel in) {
        subStyle = in.readInt();
        content = in.readString();
        url = in.readString();
        urlV2 = in.readString();
    }

    @Override
    public String toString() {
        return "FootZone{" +
                "subStyle=" + subStyle +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", urlV2='" + urlV2 + '\'' +
                '}';
    }
}

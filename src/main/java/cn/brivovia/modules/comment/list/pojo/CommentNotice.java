/*
 * Parcelable holder for a single notice URL: parse builds it from JSON, and the Parcel constructor
 * reads back the one string that writeToParcel writes.
 */
package cn.brivovia.modules.comment.list.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 评论列表顶部的公告，点击跳到 url
 */
public class CommentNotice implements Parcelable {

    public String url;

    public CommentNotice() {
    }

    protected CommentNotice(Parcel in) {
        this.url = in.readString();
    }

    /**
     * A null object gives null; a missing "url" key gives optString's default rather than null.
     */
    public static CommentNotice parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        CommentNotice notice = new CommentNotice();
        notice.url = object.optString("url");
        return notice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    public static final Creator<CommentNotice> CREATOR = new Creator<CommentNotice>() {
        @Override
        public CommentNotice createFromParcel(Parcel source) {
            return new CommentNotice(source);
        }

        @Override
        public CommentNotice[] newArray(int size) {
            return new CommentNotice[size];
        }
    };
}

/*
 * Holds a comment's reply preview: parse reads the "list" array through ReplyEntry using the
 * comment's game id, and the list crosses a Parcel as a typed list.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评论的回复摘要：最先的几条回复（replyInfo）
 */
public class ReplyInfo implements Parcelable {

    public ArrayList<ReplyEntry> replyEntryList = new ArrayList<>();

    public ReplyInfo() {
    }

    protected ReplyInfo(Parcel in) {
        this.replyEntryList = in.createTypedArrayList(ReplyEntry.CREATOR);
    }

    /**
     * A null object gives null; an object without "list" gives an empty list, because ReplyEntry's
     * array parse never returns null.
     */
    public static ReplyInfo parse(JSONObject object, int gameId) {
        if (object == null) {
            return null;
        }
        ReplyInfo info = new ReplyInfo();
        info.replyEntryList = ReplyEntry.parse(object.optJSONArray("list"), gameId);
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createTypedArrayList and ReplyEntry.CREATOR in the constructor.
        dest.writeTypedList(this.replyEntryList);
    }

    public static final Creator<ReplyInfo> CREATOR = new Creator<ReplyInfo>() {
        @Override
        public ReplyInfo createFromParcel(Parcel source) {
            return new ReplyInfo(source);
        }

        @Override
        public ReplyInfo[] newArray(int size) {
            return new ReplyInfo[size];
        }
    };
}

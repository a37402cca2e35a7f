/*
 * One reply under a comment: its id, text, official flag, like state, its author and, when
 * present, the user being answered. parse fills it from JSON using the game id the caller passes,
 * and the array parse keeps the non-null results. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 评论下的一条回复
 */
public class ReplyEntry implements Parcelable {

    public int replyId;
    public int gameId;
    public String comment;
    public int isOfficial; // 1 为官方回复
    public boolean hasSupported;
    public UserSimpleInfo userSimpleInfo; // 回复者
    public UserSimpleInfo targetUserInfo; // 被回复者，直接回复评论时为 null

    public ReplyEntry() {
    }

    /**
     * Either user info may be null; readParcelable gives back null where writeParcelable wrote
     * null.
     */
    protected ReplyEntry(Parcel in) {
        this.replyId = in.readInt();
        this.gameId = in.readInt();
        this.comment = in.readString();
        this.isOfficial = in.readInt();
        this.hasSupported = in.readByte() != 0;
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        this.targetUserInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
    }

    /**
     * gameId always comes from the argument, never from the JSON, so a reply takes the game id of
     * the comment it belongs to. Missing keys take the opt defaults.
     */
    public static ReplyEntry parse(JSONObject object, int gameId) {
        if (object == null) {
            return null;
        }
        ReplyEntry entry = new ReplyEntry();
        entry.replyId = object.optInt("replyId");
        entry.gameId = gameId;
        entry.comment = object.optString("comment");
        entry.isOfficial = object.optInt("isOfficial");
        entry.hasSupported = object.optBoolean("hasSupported");
        entry.userSimpleInfo = UserSimpleInfo.parse(object.optJSONObject("user"));
        // A missing targetUser object leaves targetUserInfo null.
        entry.targetUserInfo = UserSimpleInfo.parse(object.optJSONObject("targetUser"));
        return entry;
    }

    /**
     * Never returns null: a null array gives an empty list, and null or non-object items are
     * dropped.
     */
    public static ArrayList<ReplyEntry> parse(JSONArray array, int gameId) {
        ArrayList<ReplyEntry> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ReplyEntry entry = parse(array.optJSONObject(i), gameId);
                if (entry != null) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.replyId);
        dest.writeInt(this.gameId);
        dest.writeString(this.comment);
        dest.writeInt(this.isOfficial);
        dest.writeByte((byte) (this.hasSupported ? 1 : 0));
        dest.writeParcelable(this.userSimpleInfo, flags);
        dest.writeParcelable(this.targetUserInfo, flags);
    }

    public static final Creator<ReplyEntry> CREATOR = new Creator<ReplyEntry>() {
        @Override
        public ReplyEntry createFromParcel(Parcel source) {
            return new ReplyEntry(source);
        }

        @Override
        public ReplyEntry[] newArray(int size) {
            return new ReplyEntry[size];
        }
    };
}

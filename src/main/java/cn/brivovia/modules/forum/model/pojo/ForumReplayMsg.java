/*
 * Simple message payload with a title, summary, target location and numeric type, built from JSON
 * or a constructor and passed between components as a Parcelable.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ForumReplayMsg implements Parcelable {

    public String title;
    public String summary;
    public String targetLocation;
    public int type;

    public ForumReplayMsg() {
    }

    public ForumReplayMsg(String title, String summary, String targetLocation,
                          int type) {
        this.title = title;
        this.summary = summary;
        this.targetLocation = targetLocation;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.targetLocation);
        dest.writeInt(this.type);
    }

    /**
     * This constructor is package-private, so outside code recreates instances through CREATOR,
     * which reads the four fields in the order writeToParcel wrote them.
     */
    ForumReplayMsg(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.targetLocation = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<ForumReplayMsg> CREATOR = new Parcelable.Creator<ForumReplayMsg>() {
        @Override
        public ForumReplayMsg createFromParcel(Parcel source) {
            return new ForumReplayMsg(source);
        }

        @Override
        public ForumReplayMsg[] newArray(int size) {
            return new ForumReplayMsg[size];
        }
    };

    /**
     * Unlike the other parsers in this package, this one has no null check, so json must be
     * non-null; missing keys give empty strings and a type of 0.
     */
    public static ForumReplayMsg parse(JSONObject json) {
        ForumReplayMsg entity = new ForumReplayMsg();

        entity.title = json.optString("title");
        entity.summary = json.optString("summary");
        entity.targetLocation = json.optString("targetLocation");
        entity.type = json.optInt("type");

        return entity;
    }
}

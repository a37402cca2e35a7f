/*
 * Represents one comment on a topic: its ids, text and creation time, plus the commenting user and
 * the user replied to, both as GuildUserInfo. parseJson and parseJsonArr build instances from
 * JSON. The Parcelable methods carry instances between components, with the two users nested as
 * Parcelables. The MENU_ int constants are not read anywhere in this class.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comment on topic.
 */
@ModelRef
public class TopicComment implements Parcelable {

    public static final int MENU_CANCEL = -1;
    public static final int MENU_ORDER_OLD_TO_NEW = 1;
    public static final int MENU_ORDER_NEW_TO_OLD = 2;

    public String id;
    public String topicId;
    public GuildUserInfo commenter;
    public String text;
    public GuildUserInfo replyTo;
    public String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public GuildUserInfo getCommenter() {
        return commenter;
    }

    public void setCommenter(GuildUserInfo commenter) {
        this.commenter = commenter;
    }

    public GuildUserInfo getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(GuildUserInfo replyTo) {
        this.replyTo = replyTo;
    }

    public TopicComment() {
    }

    public static ArrayList<TopicComment> parseJsonArr(JSONArray jsonArray) {
        // As in GuildUserInfo, a null or empty array gives null rather than an empty list.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        ArrayList<TopicComment> topicList = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = JsonUtils.getJsonObject(jsonArray, i);
            // A null entry from getJsonObject becomes a null element, because parseJson returns
            // null for null input.
            topicList.add(TopicComment.parseJson(jsonObject));
        }
        return topicList;
    }

    public static TopicComment parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        TopicComment topic = new TopicComment();
        // optString gives "" for a missing id, topicId, text or createTime.
        topic.setId(jsonObject.optString("id"));
        topic.setTopicId(jsonObject.optString("topicId"));
        // optJSONObject returns null for a missing or non-object value, and
        // GuildUserInfo.parseJson then returns null, so commenter and replyTo may be null.
        topic.setCommenter(GuildUserInfo.parseJson(jsonObject.optJSONObject("commenter")));
        topic.setText(jsonObject.optString("text"));
        topic.setReplyTo(GuildUserInfo.parseJson(jsonObject.optJSONObject("replyTo")));
        topic.setCreateTime(jsonObject.optString("createTime"));
        return topic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.topicId);
        // writeParcelable accepts null, and readParcelable later returns null for it, so a comment
        // without a commenter or replyTo survives the round trip.
        dest.writeParcelable(this.commenter, 0);
        dest.writeString(this.text);
        dest.writeParcelable(this.replyTo, 0);
        dest.writeString(this.createTime);
    }

    protected TopicComment(Parcel in) {
        this.id = in.readString();
        this.topicId = in.readString();
        // GuildUserInfo's class loader lets the nested user be recreated; fields are read in
        // exactly the order writeToParcel writes them.
        this.commenter = in.readParcelable(GuildUserInfo.class.getClassLoader());
        this.text = in.readString();
        this.replyTo = in.readParcelable(GuildUserInfo.class.getClassLoader());
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<TopicComment> CREATOR = new Parcelable.Creator<TopicComment>() {
        @Override
        public TopicComment createFromParcel(Parcel source) {
            return new TopicComment(source);
        }

        @Override
        public TopicComment[] newArray(int size) {
            return new TopicComment[size];
        }
    };
}

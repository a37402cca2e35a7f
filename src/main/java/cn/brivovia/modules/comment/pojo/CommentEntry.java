/*
 * One comment in a game's comment list, with its author, first replies, vote counts and some local
 * display state. parse builds it from a JSON object, resolving the author through UserSimpleInfo
 * and the replies through ReplyInfo, and marks the comment deletable when its author is the
 * signed-in account. The array parse collects the non-null results. The Parcel constructor and
 * writeToParcel mirror each other field by field, local state included, so an entry passed through
 * a Parcel keeps its fold, expand, fake and exposure flags.
 */
package cn.brivovia.modules.comment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.accountadapter.AccountManagerProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 游戏评论列表中的一条评论
 */
public class CommentEntry implements Parcelable {

    public int commentId;
    public int gameId;
    public String a1; // 统计来源
    public String comment;
    public String createTime;
    public int score; // 评分 1-5，0 为未评分
    public int supportCount; // 赞
    public int downs; // 踩
    public int attitudeStatus; // 0 无，1 赞，2 踩
    public int replyCount;
    public ReplyInfo replyInfo;
    public UserSimpleInfo userSimpleInfo;
    public String playedTimeDesc; // 游戏时长描述
    public int isOfficial;
    public int isRecommend; // 精选
    public int isUserRecommend; // 作者推荐该游戏：1 推荐，0 不推荐
    public boolean isBought;
    public boolean canShowDelete; // 自己的评论可删除

    // 本地状态
    public boolean isShow = true; // 折叠区内的评论收起时为 false
    public boolean isExpand; // 长评论是否已展开
    public boolean isFake; // 本地刚发出、尚未回读的评论
    public boolean hasStatShow; // 曝光已统计

    public CommentEntry() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; booleans travel as single bytes, with
     * any nonzero value read as true.
     */
    protected CommentEntry(Parcel in) {
        this.commentId = in.readInt();
        this.gameId = in.readInt();
        this.a1 = in.readString();
        this.comment = in.readString();
        this.createTime = in.readString();
        this.score = in.readInt();
        this.supportCount = in.readInt();
        this.downs = in.readInt();
        this.attitudeStatus = in.readInt();
        this.replyCount = in.readInt();
        this.replyInfo = in.readParcelable(ReplyInfo.class.getClassLoader());
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        this.playedTimeDesc = in.readString();
        this.isOfficial = in.readInt();
        this.isRecommend = in.readInt();
        this.isUserRecommend = in.readInt();
        this.isBought = in.readByte() != 0;
        this.canShowDelete = in.readByte() != 0;
        this.isShow = in.readByte() != 0;
        this.isExpand = in.readByte() != 0;
        this.isFake = in.readByte() != 0;
        this.hasStatShow = in.readByte() != 0;
    }

    /**
     * attitudeStatus 1 means liked and 2 disliked; any other value, 0 included, makes both isLiked
     * and isDisLiked false.
     */
    public boolean isLiked() {
        return attitudeStatus == 1;
    }

    public boolean isDisLiked() {
        return attitudeStatus == 2;
    }

    /**
     * Returns null for a null object, and missing keys take the optInt, optString and optBoolean
     * defaults. a1 is stored as passed in; it is never read from the JSON.
     */
    public static CommentEntry parse(JSONObject object, int gameId, String a1) {
        if (object == null) {
            return null;
        }
        CommentEntry entry = new CommentEntry();
        entry.commentId = object.optInt("commentId");
        // The gameId in the JSON wins, and the argument is only a fallback; the chosen value is
        // then handed down to the replies.
        entry.gameId = object.optInt("gameId", gameId);
        entry.a1 = a1;
        entry.comment = object.optString("comment");
        entry.createTime = object.optString("createTime");
        entry.score = object.optInt("score");
        entry.supportCount = object.optInt("supportCount");
        entry.downs = object.optInt("downs");
        entry.attitudeStatus = object.optInt("attitudeStatus");
        entry.replyCount = object.optInt("replyCount");
        // replyInfo and userSimpleInfo stay null when their JSON objects are missing.
        entry.replyInfo = ReplyInfo.parse(object.optJSONObject("replyInfo"), entry.gameId);
        entry.userSimpleInfo = UserSimpleInfo.parse(object.optJSONObject("user"));
        entry.playedTimeDesc = object.optString("playedTimeDesc");
        entry.isOfficial = object.optInt("isOfficial");
        entry.isRecommend = object.optInt("isRecommend");
        entry.isUserRecommend = object.optInt("isUserRecommend");
        entry.isBought = object.optBoolean("isBought");
        // Deletable only when the author is the signed-in account. The ucid > 0 check keeps a
        // missing ucid, which optInt reads as 0, from ever matching. Parsing therefore depends on
        // the login state at the moment it runs.
        entry.canShowDelete = entry.userSimpleInfo != null && entry.userSimpleInfo.ucid > 0
                && entry.userSimpleInfo.ucid == AccountManagerProvider.getInstance().getUcid();
        return entry;
    }

    /**
     * 解析评论数组；a1 为统计来源
     */
    public static ArrayList<CommentEntry> parse(JSONArray array, int gameId, String a1) {
        // Never returns null: a null array gives an empty list, and items that are null or not
        // objects are dropped, so [obj, null, obj] yields two entries.
        ArrayList<CommentEntry> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                CommentEntry entry = parse(array.optJSONObject(i), gameId, a1);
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
        dest.writeInt(this.commentId);
        dest.writeInt(this.gameId);
        dest.writeString(this.a1);
        dest.writeString(this.comment);
        dest.writeString(this.createTime);
        dest.writeInt(this.score);
        dest.writeInt(this.supportCount);
        dest.writeInt(this.downs);
        dest.writeInt(this.attitudeStatus);
        dest.writeInt(this.replyCount);
        // Nested parcelables may be null here; the constructor reads them back with their own
        // class loaders.
        dest.writeParcelable(this.replyInfo, flags);
        dest.writeParcelable(this.userSimpleInfo, flags);
        dest.writeString(this.playedTimeDesc);
        dest.writeInt(this.isOfficial);
        dest.writeInt(this.isRecommend);
        dest.writeInt(this.isUserRecommend);
        dest.writeByte((byte) (this.isBought ? 1 : 0));
        dest.writeByte((byte) (this.canShowDelete ? 1 : 0));
        dest.writeByte((byte) (this.isShow ? 1 : 0));
        dest.writeByte((byte) (this.isExpand ? 1 : 0));
        dest.writeByte((byte) (this.isFake ? 1 : 0));
        dest.writeByte((byte) (this.hasStatShow ? 1 : 0));
    }

    public static final Creator<CommentEntry> CREATOR = new Creator<CommentEntry>() {
        @Override
        public CommentEntry createFromParcel(Parcel source) {
            return new CommentEntry(source);
        }

        @Override
        public CommentEntry[] newArray(int size) {
            return new CommentEntry[size];
        }
    };
}

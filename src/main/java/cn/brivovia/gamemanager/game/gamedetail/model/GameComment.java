/*
 * Models one user comment on a game, parsed from JSON and passed between components as a
 * Parcelable. The object parse reads each field with optInt or optString, so absent keys give 0 or
 * the empty string. It turns the nested "member" object into a CommentMemberInfo, which stays null
 * when that key is missing. The array parse collects the parsed comments and returns null instead
 * of an empty list.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏评论
 */
public class GameComment implements Parcelable {
    public int uid;//用户id
    public String avatar;//用户头像
    public String nickName;//昵称
    public String comment;//评论内容
    public int reply;//回复数
    public int likeCount;//点赞数
    public String createTime;//时间
    /**
     * Null when the comment's JSON has no member object.
     */
    public CommentMemberInfo commentMemberInfo;



    public GameComment() {

    }

    public static GameComment parse(JSONObject rawData) {
        GameComment gameComment;
        if (rawData == null) {
            gameComment = null;
        } else {
            gameComment = new GameComment();
            gameComment.uid = rawData.optInt("uid");
            gameComment.avatar = rawData.optString("avatar");
            gameComment.nickName = rawData.optString("nickName");
            gameComment.comment = rawData.optString("comment");
            gameComment.reply = rawData.optInt("reply");
            gameComment.createTime = rawData.optString("createTime");
            gameComment.likeCount = rawData.optInt("likeCount");
            gameComment.commentMemberInfo = CommentMemberInfo.parse(rawData.optJSONObject("member"));

        }
        return gameComment;
    }


    /**
     * Returns null for a null or empty array, and for an array whose entries are all non-objects.
     * Otherwise it returns only the parsed entries, in array order; for example, [object, 5,
     * object] gives two comments.
     */
    public static ArrayList<GameComment> parse(JSONArray rawData) {
        ArrayList<GameComment> commentList;
        int count;
        if (rawData == null) {
            commentList = null;
        } else {
            count = rawData.length();
            if (count == 0) {
                commentList = null;
            } else {
                commentList = new ArrayList<>();
                for (int index = 0; index < count; ++index) {
                    GameComment game = GameComment.parse(rawData.optJSONObject(index));
                    if (game != null) {
                        commentList.add(game);
                    }
                }
                if (commentList.size() <= 0) {
                    commentList = null;
                }
            }
        }
        return commentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here, from uid to commentMemberInfo, must match the reads in the Parcel
        // constructor one for one.
        dest.writeInt(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeString(this.comment);
        dest.writeInt(this.reply);
        dest.writeInt(this.likeCount);
        dest.writeString(this.createTime);
        // writeParcelable also stores the class name, so a null member comes back as null.
        dest.writeParcelable(this.commentMemberInfo, 0);
    }

    protected GameComment(Parcel in) {
        this.uid = in.readInt();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.comment = in.readString();
        this.reply = in.readInt();
        this.likeCount = in.readInt();
        this.createTime = in.readString();
        // The given class loader must be able to load CommentMemberInfo, which readParcelable
        // creates through its CREATOR.
        this.commentMemberInfo = in.readParcelable(CommentMemberInfo.class.getClassLoader());
    }

    public static final Creator<GameComment> CREATOR = new Creator<GameComment>() {
        @Override
        public GameComment createFromParcel(Parcel source) {
            return new GameComment(source);
        }

        @Override
        public GameComment[] newArray(int size) {
            return new GameComment[size];
        }
    };
}

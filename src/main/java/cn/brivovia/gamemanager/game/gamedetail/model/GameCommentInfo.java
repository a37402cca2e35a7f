/*
 * Gathers a game's score, comment total, recommend rate and comments from two JSON answers, and
 * carries them as a Parcelable. setScoreByJSONObject takes the score fields from the first entry
 * of data.list. The two setCommentListByJSONObject methods update the total from page.total and
 * append the parsed CommentEntry list.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.modules.comment.pojo.CommentEntry;

import org.json.JSONObject;

/**
 * 评论展示
 */

public class GameCommentInfo implements Parcelable {
    public double commentRate;//游戏评分
    public int commentCount;//评论总数
    public String userRecommendRate;//玩家推荐率, 百分比数字, 不带 %
    public List<CommentEntry> commentList = new ArrayList<>();//游戏评论列表


    public GameCommentInfo() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order commentRate, commentCount, commentList, userRecommendRate differs from
        // the field order, but it matches the constructor's reads.
        dest.writeDouble(this.commentRate);
        dest.writeInt(this.commentCount);
        dest.writeTypedList(this.commentList);
        dest.writeString(this.userRecommendRate);
    }

    protected GameCommentInfo(Parcel in) {
        this.commentRate = in.readDouble();
        this.commentCount = in.readInt();
        this.commentList = in.createTypedArrayList(CommentEntry.CREATOR);
        this.userRecommendRate = in.readString();
    }

    public static final Creator<GameCommentInfo> CREATOR = new Creator<GameCommentInfo>() {
        @Override
        public GameCommentInfo createFromParcel(Parcel source) {
            return new GameCommentInfo(source);
        }

        @Override
        public GameCommentInfo[] newArray(int size) {
            return new GameCommentInfo[size];
        }
    };

    public void setScoreByJSONObject(JSONObject o) {
        // The fields change only when data.list has an object at index 0; otherwise the earlier
        // values stay. A missing avrgScore gives NaN through optDouble, and a missing ptotal gives
        // 0.
        if (o != null && o.optJSONObject("data") != null && o.optJSONObject("data").optJSONArray("list") != null && o.optJSONObject("data").optJSONArray("list").optJSONObject(0)!=null) {
            commentRate = o.optJSONObject("data").optJSONArray("list").optJSONObject(0).optDouble("avrgScore");
            commentCount = o.optJSONObject("data").optJSONArray("list").optJSONObject(0).optInt("ptotal");
            userRecommendRate = o.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("userRecommendRate");
        }
    }

    public void setCommentListByJSONObject(JSONObject o) {
        if (o != null && o.optJSONObject("page") != null) {
            // When present, page.total replaces the count taken from the score answer. The default
            // keeps the current value.
            commentCount = o.optJSONObject("page").optInt("total", commentCount);
        }
        if (o == null || o.optJSONObject("data") == null) return;
        // Each comment's own gameId field is kept; 0 stands when it is absent.
        ArrayList<CommentEntry> gameComments = CommentEntry.parse(o.optJSONObject("data").optJSONArray("list"), 0, null);
        if (gameComments != null) {
            commentList.addAll(gameComments);
        }
    }

    /**
     * The comments of the game's comment answer; true when it held at least one comment.
     */
    public boolean setCommentListByJSONObject(JSONObject o, int gameId) {
        // The size is taken before appending, so the result tells whether this answer added any
        // comment. For example, 5 before and 3 parsed gives 8 > 5, which is true; an empty list
        // gives false.
        int before = commentList.size();
        if (o != null && o.optJSONObject("page") != null) {
            commentCount = o.optJSONObject("page").optInt("total", commentCount);
        }
        if (o == null || o.optJSONObject("data") == null) return false;
        ArrayList<CommentEntry> gameComments = CommentEntry.parse(o.optJSONObject("data").optJSONArray("list"), gameId, null);
        if (gameComments != null) {
            commentList.addAll(gameComments);
        }
        return commentList.size() > before;
    }
}

/*
 * Score summary of a game: a count per star level, the rating total, expert score and level, user
 * recommend rate and comment total. parse fills it from JSON given either inside a "data" object
 * or directly, and the Parcel constructor and writeToParcel carry it in one fixed order.
 */
package cn.brivovia.modules.comment.list.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 游戏评分概要：各星级人数、专家评分、推荐率、评论总数
 */
public class CommentScore implements Parcelable {

    public ArrayList<Integer> scoreAry = new ArrayList<>(); // 5 星到 1 星的人数
    public int ptotal; // 评分总人数
    public float expertScore;
    public String expertScoreLevel;
    public String userRecommendRate; // 百分比数字，不带 %
    public int commentTotal;

    public CommentScore() {
    }

    /**
     * Reads in the same order writeToParcel writes: list size first, then that many counts, then
     * the scalar fields; a change to one side must be mirrored on the other.
     */
    protected CommentScore(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            this.scoreAry.add(in.readInt());
        }
        this.ptotal = in.readInt();
        this.expertScore = in.readFloat();
        this.expertScoreLevel = in.readString();
        this.userRecommendRate = in.readString();
        this.commentTotal = in.readInt();
    }

    public static CommentScore parse(JSONObject object) {
        if (object == null) {
            return null;
        }
        // Falls back to the object itself when there is no "data" object, so
        // {"data":{"ptotal":16}} and {"ptotal":16} both give ptotal 16.
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
            data = object;
        }
        CommentScore score = new CommentScore();
        // A missing scoreAry leaves the list empty; entries that are not numbers become 0 through
        // optInt, so [10,5,"x"] gives [10,5,0].
        JSONArray array = data.optJSONArray("scoreAry");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                score.scoreAry.add(array.optInt(i));
            }
        }
        score.ptotal = data.optInt("ptotal");
        // optDouble falls back to 0 when the key is missing, and the double is then narrowed to
        // float.
        score.expertScore = (float) data.optDouble("expertScore", 0);
        score.expertScoreLevel = data.optString("expertScoreLevel");
        score.userRecommendRate = data.optString("userRecommendRate");
        score.commentTotal = data.optInt("commentTotal");
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The size goes first so the reading side knows how many counts follow.
        dest.writeInt(this.scoreAry.size());
        for (Integer count : this.scoreAry) {
            dest.writeInt(count);
        }
        dest.writeInt(this.ptotal);
        dest.writeFloat(this.expertScore);
        dest.writeString(this.expertScoreLevel);
        dest.writeString(this.userRecommendRate);
        dest.writeInt(this.commentTotal);
    }

    public static final Creator<CommentScore> CREATOR = new Creator<CommentScore>() {
        @Override
        public CommentScore createFromParcel(Parcel source) {
            return new CommentScore(source);
        }

        @Override
        public CommentScore[] newArray(int size) {
            return new CommentScore[size];
        }
    };
}

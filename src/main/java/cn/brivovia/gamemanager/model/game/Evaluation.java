/*
 * Holds a game's rating counts and scores, read from server JSON and carried through an Android
 * Parcel and a JSONObject form. avgScore and expertScore are kept as strings, so a numeric JSON
 * value such as 4.5 is read as the text "4.5".
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏评测
 */
public class Evaluation implements Parcelable {
    /**
     * 评测人数
     */
    public int scoreCount;
    /**
     * 评论总数
     */
    public int commentCount;
    /**
     * 平均评分
     */
    public String avgScore;
    /**
     * 是否精品游戏
     */
    public boolean isExcellent;

    /**
     * 游戏简介（预留）
     */
    public String instruction;

    /**
     * 游戏推荐指数
     */
    public String expertScore;

    public Evaluation() {
    }

    /**
     * Expects a non-null object. Missing counts become 0, isExcellent becomes false and the
     * strings become empty.
     */
    public static Evaluation parse(JSONObject object) {
        Evaluation evaluation = new Evaluation();
        evaluation.scoreCount = object.optInt("scoreCount");
        evaluation.commentCount = object.optInt("commentCount");
        evaluation.avgScore = object.optString("avgScore");
        // Accepts a JSON boolean or the strings "true" and "false"; a value such as 1 gives false.
        evaluation.isExcellent = object.optBoolean("isExcellent");
        evaluation.instruction = object.optString("instruction");
        evaluation.expertScore = object.optString("expertScore");
        return evaluation;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * Null string fields are left out, because put removes a key when given null. toString returns
     * this same object as text.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scoreCount", scoreCount);
            jsonObject.put("commentCount", commentCount);
            jsonObject.put("avgScore", avgScore);
            jsonObject.put("isExcellent", isExcellent);
            jsonObject.put("instruction", instruction);
        } catch (JSONException e) {
            // Logs at warn level and returns the object as filled so far.
            NgLog.w(e);
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout and must match the reads in the Parcel constructor.
        dest.writeInt(this.scoreCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.avgScore);
        // The boolean is one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.isExcellent ? (byte) 1 : (byte) 0);
        dest.writeString(this.instruction);
        dest.writeString(this.expertScore);
    }

    protected Evaluation(Parcel in) {
        this.scoreCount = in.readInt();
        this.commentCount = in.readInt();
        this.avgScore = in.readString();
        this.isExcellent = in.readByte() != 0;
        this.instruction = in.readString();
        this.expertScore = in.readString();
    }

    public static final Parcelable.Creator<Evaluation> CREATOR = new Parcelable.Creator<Evaluation>() {
        @Override
        public Evaluation createFromParcel(Parcel source) {
            return new Evaluation(source);
        }

        @Override
        public Evaluation[] newArray(int size) {
            return new Evaluation[size];
        }
    };
}

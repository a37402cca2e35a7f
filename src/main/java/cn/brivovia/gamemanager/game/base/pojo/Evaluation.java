/*
 * Holds a game's rating summary decoded from server JSON, and converts it to JSON and to and from
 * a Parcel. avgScore and expertScore are kept as the strings optString returns, not as numbers.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.StatLogger;

public class Evaluation implements Parcelable {
    public int scoreCount;
    public int commentCount;
    public String avgScore;
    public boolean isExcellent;
    public String instruction;
    public String expertScore;

    public Evaluation() {

    }

    /**
     * obj must be non-null, because there is no null check. A missing count becomes 0, a missing
     * string becomes empty, and a missing isExcellent becomes false.
     */
    public static Evaluation parse(JSONObject obj) {
        Evaluation evaluation = new Evaluation();
        evaluation.scoreCount = obj.optInt("scoreCount");
        evaluation.commentCount = obj.optInt("commentCount");
        evaluation.avgScore = obj.optString("avgScore");
        evaluation.isExcellent = obj.optBoolean("isExcellent");
        evaluation.instruction = obj.optString("instruction");
        evaluation.expertScore = obj.optString("expertScore");
        return evaluation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is what the Parcel constructor depends on. isExcellent is written as
     * one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.scoreCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.avgScore);
        dest.writeByte(this.isExcellent ? (byte) 1 : (byte) 0);
        dest.writeString(this.instruction);
        dest.writeString(this.expertScore);
    }

    /**
     * Must read in the same order writeToParcel writes: two ints, a string, a byte, then two strings.
     */
    Evaluation(Parcel in) {
        this.scoreCount = in.readInt();
        this.commentCount = in.readInt();
        this.avgScore = in.readString();
        this.isExcellent = in.readByte() != 0;
        this.instruction = in.readString();
        this.expertScore = in.readString();
    }

    /**
     * Reaches the package-private Parcel constructor from inside the class.
     */
    public static final Creator<Evaluation> CREATOR = new Creator<Evaluation>() {
        @Override
        public Evaluation createFromParcel(Parcel source) {
            return new Evaluation(source);
        }

        @Override
        public Evaluation[] newArray(int size) {
            return new Evaluation[size];
        }
    };

    /**
     * One try block wraps all the puts. On a JSONException the error is logged and the object is
     * returned with the keys put so far.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("scoreCount", scoreCount);
            object.put("commentCount", commentCount);
            object.put("avgScore", avgScore);
            object.put("isExcellent", isExcellent);
            object.put("instruction", instruction);
            object.put("expertScore", expertScore);
        } catch (JSONException e) {
            StatLogger.logError(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}

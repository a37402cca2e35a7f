/*
 * Holds a game id and an integer success flag read from a JSON object, and carries them across
 * Android parcels; parse fills both fields with optInt, so a missing or non-numeric key yields 0.
 */
package cn.brivovia.gamemanager.game.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FollowResult implements Parcelable {

    public int gameId;
    public int isSuccess;

    public static FollowResult parse(JSONObject obj) {
        FollowResult item = new FollowResult();
        item.gameId = obj.optInt("gameId");
        item.isSuccess = obj.optInt("isSuccess");

        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the private Parcel constructor reads them, so
        // reordering only one side scrambles the values.
        dest.writeInt(this.gameId);
        dest.writeInt(this.isSuccess);
    }

    public FollowResult() {
    }

    private FollowResult(Parcel in) {
        this.gameId = in.readInt();
        this.isSuccess = in.readInt();
    }

    public static final Parcelable.Creator<FollowResult> CREATOR = new Parcelable.Creator<FollowResult>() {
        public FollowResult createFromParcel(Parcel source) {
            return new FollowResult(source);
        }

        public FollowResult[] newArray(int size) {
            return new FollowResult[size];
        }
    };
}

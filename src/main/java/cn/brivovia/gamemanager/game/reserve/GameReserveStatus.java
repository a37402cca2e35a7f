/*
 * Holds one game's reservation state, built from a JSON object or read back from a Parcel.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GameReserveStatus implements Parcelable {
    public static final Parcelable.Creator<GameReserveStatus> CREATOR = new GameReserveStatusCreator();
    public int gameId;
    public int status;

    public boolean isReserve() {
        // Only status 1 counts as reserved; any other value, including the 0 given for a missing
        // key, does not.
        return status == 1;
    }

    public static GameReserveStatus parseData(JSONObject object) {
        if (object == null) {
            return null;
        }
        GameReserveStatus gameReserveStatus = new GameReserveStatus();
        // optInt returns 0 for a missing or non-numeric field instead of throwing.
        gameReserveStatus.gameId = object.optInt("gameId");
        gameReserveStatus.status = object.optInt("status");
        return gameReserveStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order, gameId then status, must match the reads in the Parcel constructor.
        parcel.writeInt(this.gameId);
        parcel.writeInt(this.status);
    }

    public GameReserveStatus() {
    }

    protected GameReserveStatus(Parcel parcel) {
        this.gameId = parcel.readInt();
        this.status = parcel.readInt();
    }
}

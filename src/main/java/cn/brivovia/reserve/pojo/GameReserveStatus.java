/*
 * Holds one game's reservation state, built from a JSON object by parseData or passed between
 * components as a Parcelable.
 */
package cn.brivovia.reserve.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class GameReserveStatus implements Parcelable {

    public int gameId;

    @ReserveStatus
    public int status;

    /**
     * Only status 1 counts as reserved. NO_RESERVE and any other value, including 0 from a missing
     * field, return false.
     */
    public boolean isReserve() {
        return status == ReserveStatus.RESERVED;
    }

    public @interface ReserveStatus {
        int RESERVED = 1;
        int NO_RESERVE = 2;
    }

    /**
     * Returns null only for a null object. Missing or unconvertible fields become 0 through
     * optInt, so an empty object gives gameId 0 and status 0.
     */
    @Nullable
    public static GameReserveStatus parseData(JSONObject data) {
        if (data == null) {
            return null;
        }
        GameReserveStatus reserveStatus = new GameReserveStatus();
        reserveStatus.gameId = data.optInt("gameId");
        reserveStatus.status = data.optInt("status");
        return reserveStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: gameId first, then
        // status.
        dest.writeInt(this.gameId);
        dest.writeInt(this.status);
    }

    public GameReserveStatus() {
    }

    protected GameReserveStatus(Parcel in) {
        this.gameId = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<GameReserveStatus> CREATOR = new Creator<GameReserveStatus>() {
        @Override
        public GameReserveStatus createFromParcel(Parcel source) {
            return new GameReserveStatus(source);
        }

        @Override
        public GameReserveStatus[] newArray(int size) {
            return new GameReserveStatus[size];
        }
    };
}

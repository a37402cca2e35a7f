/*
 * Records, for one game, whether it was bought and a bind status code, and converts that state to
 * and from JSON and a Parcel. parse and toJSONObject share the keys gameId, ucidBought and
 * currentUtEqualBindUt. The Parcel write and read follow one field order.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏状态
 */
public class Status implements Parcelable {
    /**
     * These are the bind status codes; IN_VALID is the value a new Status holds before any parse
     * sets it.
     */
    public static int EQUAL_CURRENT_UT = 1;
    public static int NO_EQUAL_CURRENT_UT = -1;
    public static int NO_BIND_ONE_UT = 0;
    public static int IN_VALID = 404;

    /**
     * 游戏ID
     */
    private int mGameId;
    /**
     * 是否已购买
     */
    private boolean mIsUcIdBought;
    /**
     * 绑定状态
     */
    private int mBindStatus = Status.IN_VALID;

    public Status() {

    }

    protected Status(Parcel in) {
        this.mGameId = in.readInt();
        this.mIsUcIdBought = in.readByte() != 0;
        this.mBindStatus = in.readInt();
    }

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public boolean isUcIdBought() {
        return mIsUcIdBought;
    }

    public void setUcIdBought(boolean isUcIdBought) {
        mIsUcIdBought = isUcIdBought;
    }

    public int getBindStatus() {
        return mBindStatus;
    }

    public void setBindStatus(int bindStatus) {
        mBindStatus = bindStatus;
    }

    /**
     * Never returns null. With null input the bind status stays IN_VALID (404), but a parsed
     * object lacking currentUtEqualBindUt gets optInt's 0, which equals NO_BIND_ONE_UT, so the two
     * cases differ.
     */
    public static Status parse(JSONObject object) {
        Status model = new Status();
        if (object != null) {
            model.setGameId(object.optInt("gameId"));
            model.setUcIdBought(object.optBoolean("ucidBought"));
            model.setBindStatus(object.optInt("currentUtEqualBindUt"));
        }
        return model;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", getGameId());
            object.put("ucidBought", isUcIdBought());
            object.put("currentUtEqualBindUt", getBindStatus());
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as a byte, 1 or 0, and the reader maps nonzero to true; the order
        // must match Status(Parcel).
        dest.writeInt(this.mGameId);
        dest.writeByte(this.mIsUcIdBought ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mBindStatus);
    }

    public final static Creator<Status> CREATOR = new StatusCreator();
}

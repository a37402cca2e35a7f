/*
 * Holds a game id, a bought flag and a bind status code that matches the constants below. parse
 * builds it from JSON, and toJSONObject writes it back with the same three keys. As a Parcelable,
 * it stores the boolean as a single byte.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏状态信息
 */
public class Status implements Parcelable {
    private int mGameId;
    private boolean mIsUcIdBought;
    /**
     * IN_VALID remains only when parse is skipped or given null. If parse finds no
     * currentUtEqualBindUt key, it stores 0, which equals NO_BIND_ONE_UT.
     */
    private int mBindStatus = IN_VALID;
    /** 绑定游戏与玩家的合法性 */
    public static int IN_VALID = 404;// 初始化
    /** 绑定游戏与玩家合法 */
    public static int EQUAL_CURRENT_UT = 1;
    /** 绑定游戏与玩家不合法 */
    public static int NO_EQUAL_CURRENT_UT = -1;
    /** 游戏未绑定玩家 */
    public static int NO_BIND_ONE_UT = 0;

    public Status() {
    }

    public static Status parse(JSONObject jsonObject) {
        Status status = new Status();
        if (jsonObject != null) {
            status.setGameId(jsonObject.optInt("gameId"));
            status.setUcIdBought(jsonObject.optBoolean("ucidBought"));
            status.setBindStatus(jsonObject.optInt("currentUtEqualBindUt"));
        }
        return status;
    }

    public JSONObject toJSONObject() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("gameId", getGameId());
            jObject.put("ucidBought", isUcIdBought());
            jObject.put("currentUtEqualBindUt", getBindStatus());
        } catch (JSONException e) {
            NgLog.w(e);
        }
        return jObject;
    }

    public int getGameId() {
        return mGameId;
    }

    public void setGameId(int id) {
        mGameId = id;
    }

    public boolean isUcIdBought() {
        return mIsUcIdBought;
    }

    public void setUcIdBought(boolean isUcIdBought) {
        this.mIsUcIdBought = isUcIdBought;
    }

    public int getBindStatus() {
        return mBindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.mBindStatus = bindStatus;
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel source) {
            return new Status(source);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mGameId);
        // The boolean is stored as byte 1 or 0 and read back as true for any nonzero byte. The
        // order gameId, flag, bind status must match the constructor.
        dest.writeByte(mIsUcIdBought ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mBindStatus);
    }

    protected Status(Parcel in) {
        this.mGameId = in.readInt();
        this.mIsUcIdBought = in.readByte() != 0;
        this.mBindStatus = in.readInt();
    }
}

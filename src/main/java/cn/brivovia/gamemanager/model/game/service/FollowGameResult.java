/*
 * Holds the server's answer to a follow or unfollow request: a game id, a board id and a success
 * flag. It parcels them as two ints and then a byte, which is the order the Parcel constructor
 * reads back.
 */
package cn.brivovia.gamemanager.model.game.service;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.annotation.ModelRef;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * <p/>
 * 关注的返回值
 */
@ModelRef
public class FollowGameResult implements Parcelable {
    public int gameId;
    /**
     * fastjson maps the JSON key fid to this field, so a response with "fid": 12 sets boardId to
     * 12.
     */
    @JSONField(name = "fid")
    public int boardId;
    /**
     * GameService checks this flag only after an unfollow; follow notifications go out whatever
     * its value.
     */
    public boolean isSuccess;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeInt(this.boardId);
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
    }

    public FollowGameResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FollowGameResult(Parcel in) {
        this.gameId = in.readInt();
        this.boardId = in.readInt();
        this.isSuccess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FollowGameResult> CREATOR = new Parcelable.Creator<FollowGameResult>() {
        @Override
        public FollowGameResult createFromParcel(Parcel source) {
            return new FollowGameResult(source);
        }

        @Override
        public FollowGameResult[] newArray(int size) {
            return new FollowGameResult[size];
        }
    };
}

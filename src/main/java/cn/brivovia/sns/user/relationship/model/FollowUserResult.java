/*
 * Holds the outcome of a follow or unfollow call: a server code, a message and the new follow
 * state. It travels between components as a Parcelable. isSuccess takes either 200 or 2000000 as
 * success.
 */
package cn.brivovia.sns.user.relationship.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注操作结果
 */
public class FollowUserResult implements Parcelable {

    /**
     * 操作结果，有单独的code
     */
    public int code = -1;

    /**
     * Starts empty rather than null.
     */
    public String msg = "";

    /**
     * 关注状态：0 未关注，1 已关注，2 Ta关注我，3 互相关注；-1 没有状态
     */
    public int state = -1;

    public FollowUserResult() {
    }

    public FollowUserResult(int code, String msg, int state) {
        this.code = code;
        this.msg = msg;
        this.state = state;
    }

    public boolean isSuccess() {
        // The default code is -1, so a result built with the no-argument constructor never counts
        // as a success.
        return code == 200 || code == 2000000;
    }

    /**
     * 获取当前用户的关注状态
     */
    public int getFollowStatus() {
        return state;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: code, msg, state. Changing one
     * order without the other mixes up the fields.
     */
    private FollowUserResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeInt(this.state);
    }

    public static final Creator<FollowUserResult> CREATOR = new Creator<FollowUserResult>() {
        @Override
        public FollowUserResult createFromParcel(Parcel source) {
            return new FollowUserResult(source);
        }

        @Override
        public FollowUserResult[] newArray(int size) {
            return new FollowUserResult[size];
        }
    };
}

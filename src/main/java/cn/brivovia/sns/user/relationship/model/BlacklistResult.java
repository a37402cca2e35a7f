/*
 * Parcelable result of a blacklist request, holding a status code, a message and a blacklist state
 * taken from the BLACKLIST_STATE constants. The tasks in this package build it from a server reply
 * and pass it to callers through a Bundle. isSuccess accepts either of two status codes.
 */
package cn.brivovia.sns.user.relationship.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拉黑操作结果
 */
public class BlacklistResult implements Parcelable {

    /**
     * 未知状态
     */
    public static final int BLACKLIST_STATE_ERROR = -1;
    /**
     * 默认，加好友，关注
     */
    public static final int BLACKLIST_STATE_DEFAULT = 0;
    /**
     * 你拉黑Ta，无法关注
     */
    public static final int BLACKLIST_STATE_BLACK_TA = 1;
    /**
     * Ta拉黑你，无法关注
     */
    public static final int BLACKLIST_STATE_BLACK_ME = 2;
    /**
     * 双向拉黑
     */
    public static final int BLACKLIST_STATE_BLACK_EACH = 3;
    /**
     * 白名单，关注不换状态
     */
    public static final int BLACKLIST_STATE_WHITELIST = 9;

    /**
     * 操作结果，有单独的code
     */
    public int code = -1;
    /**
     * Defaults to "", so a result built with the no-argument constructor never has a null message.
     */
    public String msg = "";

    /**
     * 拉黑状态，当code为成功时有效
     */
    public int state = 0;

    public BlacklistResult() {
    }

    public BlacklistResult(int code, String msg, int state) {
        this.code = code;
        this.msg = msg;
        this.state = state;
    }

    public boolean isSuccess() {
        // Two codes count as success, 200 and 2000000; any other value, including the default -1,
        // counts as failure.
        return code == 200 || code == 2000000;
    }

    /**
     * 获取当前用户的拉黑状态
     */
    public int getBlacklistStatus() {
        return state;
    }

    /**
     * Reads code, msg and state in the same order writeToParcel writes them.
     */
    private BlacklistResult(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.state = in.readInt();
    }

    @Override
    public int describeContents() {
        // The constant is used here only for its value 0, which reports no special parcel
        // contents.
        return BlacklistResult.BLACKLIST_STATE_DEFAULT;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay code, msg, state to match the Parcel constructor.
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        dest.writeInt(this.state);
    }

    public static final Creator<BlacklistResult> CREATOR = new Creator<BlacklistResult>() {
        @Override
        public BlacklistResult createFromParcel(Parcel source) {
            return new BlacklistResult(source);
        }

        @Override
        public BlacklistResult[] newArray(int size) {
            return new BlacklistResult[size];
        }
    };
}

/*
 * Holds the outcome of a follow request: a numeric result code, a message and a relationship state
 * from the FOLLOW_STATE_* constants, and carries it through a Parcel. isSuccess accepts only code
 * 2000000 or 200, so the default code of -1 counts as failure. writeToParcel and the Parcel
 * constructor handle the fields in the same order: code, msg, state.
 */
package cn.brivovia.gamemanager.model.user.relationship;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注用户结果
 */
public class FollowUserResult implements Parcelable {

    public static final int FOLLOW_CODE_IS_BLACK = 5006405;
    public static final int FOLLOW_STATE_ERROR = -1;
    public static final int FOLLOW_STATE_DEFAULT = 0;   // UNKNOWN
    public static final int FOLLOW_STATE_FOLLOW_TA = 1; // 关注他人
    public static final int FOLLOW_STATE_FOLLOW_ME = 2; // 粉丝
    public static final int FOLLOW_STATE_FOLLOW_EACH = 3; // 互相关注
    public static final int FOLLOW_STATE_FOLLOW_PERMANENTLY =
            9;// 特殊用户，一直处于关注状态

    /**
     * Starts at -1, so a result built with the no-argument constructor reports failure until code
     * is set.
     */
    public int code = FOLLOW_STATE_ERROR;

    public String msg = "";

    public int state = FOLLOW_STATE_DEFAULT;

    public FollowUserResult() {
    }

    public FollowUserResult(int code, String message, int state) {
        this.code = code;
        msg = message;
        this.state = state;
    }

    /**
     * 是否关注成功
     */
    public boolean isSuccess() {
        // 2000000 与 200 均视为成功
        return 2000000 == code || 200 == code;
    }

    /**
     * 获取关注状态
     *
     * @return 关注状态，见 FOLLOW_STATE_* 常量
     */
    public int getFollowStatus() {
        return state;
    }

    /**
     * Reads int, string, int in exactly the order writeToParcel writes them; changing either side
     * alone shifts values into the wrong fields.
     */
    private FollowUserResult(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        state = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; createFromParcel delegates
     * to the private Parcel constructor.
     */
    public static final Creator<FollowUserResult> CREATOR = new Creator<FollowUserResult>() {
        @Override
        public FollowUserResult createFromParcel(Parcel in) {
            return new FollowUserResult(in);
        }

        @Override
        public FollowUserResult[] newArray(int size) {
            return new FollowUserResult[size];
        }
    };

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
}

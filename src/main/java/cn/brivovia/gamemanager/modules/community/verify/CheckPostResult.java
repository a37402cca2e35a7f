/*
 * Holds the server's answer on whether the user may publish content, a comment and a reply, and
 * lets Android pass it between components as a Parcelable.
 */
package cn.brivovia.gamemanager.modules.community.verify;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckPostResult implements Parcelable {

    public boolean allowPublishContent;
    public boolean allowPublishComment;
    public boolean allowPublishReply;

    public CheckPostResult() {
    }

    /**
     * The bytes must be read in the same order writeToParcel writes them; any non-zero byte
     * becomes true.
     */
    protected CheckPostResult(Parcel in) {
        allowPublishContent = in.readByte() != 0;
        allowPublishComment = in.readByte() != 0;
        allowPublishReply = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (allowPublishContent ? 1 : 0));
        dest.writeByte((byte) (allowPublishComment ? 1 : 0));
        dest.writeByte((byte) (allowPublishReply ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckPostResult> CREATOR = new Creator<CheckPostResult>() {
        @Override
        public CheckPostResult createFromParcel(Parcel in) {
            return new CheckPostResult(in);
        }

        @Override
        public CheckPostResult[] newArray(int size) {
            return new CheckPostResult[size];
        }
    };
}

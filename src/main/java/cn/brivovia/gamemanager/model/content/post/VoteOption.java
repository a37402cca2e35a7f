/*
 * Represents one choice in a poll: its id, its text, how many votes it got and whether the user
 * chose it. All four fields are copied field by field to and from an Android Parcel.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 投票选项的实体类
 */
public class VoteOption implements Parcelable {

    /**
     * 选项 id
     */
    public int optionId;
    /**
     * 选项内容
     */
    public String option;
    /**
     * 选项收到的票数
     */
    public int voteCount;
    /**
     * 该选项是否已经被用户投票
     */
    public boolean voted;

    public VoteOption() {
    }

    @Override
    public String toString() {
        return "VoteOption{" +
                "optionId=" + optionId +
                ", option='" + option + '\'' +
                ", voteCount=" + voteCount +
                ", voted=" + voted +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in declaration order, and the constructor below reads them back
        // in that order. A field added on one side only shifts every value after it.
        dest.writeInt(this.optionId);
        dest.writeString(this.option);
        dest.writeInt(this.voteCount);
        // Stored as a single byte, 1 for true and 0 for false, and read back as true for any
        // nonzero byte.
        dest.writeByte(this.voted ? (byte) 1 : (byte) 0);
    }

    protected VoteOption(Parcel in) {
        this.optionId = in.readInt();
        this.option = in.readString();
        this.voteCount = in.readInt();
        this.voted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoteOption> CREATOR = new Parcelable.Creator<VoteOption>() {
        @Override
        public VoteOption createFromParcel(Parcel source) {
            return new VoteOption(source);
        }

        @Override
        public VoteOption[] newArray(int size) {
            return new VoteOption[size];
        }
    };
}

/*
 * Describes a post's poll: votes allowed per user, whether the user has voted, end time in
 * seconds, participant and vote totals, and the options. copy refreshes an existing instance from
 * another one. writeToParcel and the Parcel constructor carry every field, including the option
 * list, in one fixed order.
 */
package cn.brivovia.gamemanager.model.content.post;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 投票信息的实体类
 */
public class Vote implements Parcelable {

    /**
     * 每个用户允许投的票数
     */
    public int countPerUser;
    /**
     * 用户是否已经投过票
     */
    public boolean voted;
    /**
     * 投票结束时间（秒）
     */
    public long endTime;
    /**
     * 投票的总人次
     */
    public int userCount;
    /**
     * 总的投票数（每人可以同时投多张票）
     */
    public int voteCount;
    /**
     * 投票的选项列表
     */
    public List<VoteOption> optionList;

    public long getEndTimeMillis() {
        // Converts seconds to milliseconds, so endTime 1,700,000,000 gives 1,700,000,000,000. The
        // 1000L literal keeps the product in long arithmetic.
        return endTime * 1000L;
    }

    public Vote() {
    }

    @Override
    public String toString() {
        return "Vote{" +
                "countPerUser=" + countPerUser +
                ", voted=" + voted +
                ", endTime=" + endTime +
                ", userCount=" + userCount +
                ", voteCount=" + voteCount +
                ", optionList=" + optionList +
                '}';
    }

    /**
     * 从外部对象拷贝数据
     */
    public void copy(Vote vote) {
        // A null argument leaves this object untouched. optionList is assigned by reference, so
        // afterward both votes share one list, and a change made through either shows in both.
        if (vote != null) {
            this.countPerUser = vote.countPerUser;
            this.voted = vote.voted;
            this.endTime = vote.endTime;
            this.userCount = vote.userCount;
            this.voteCount = vote.voteCount;
            this.optionList = vote.optionList;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countPerUser);
        // The boolean travels as one byte, 1 or 0. It is read back as true for any nonzero byte.
        dest.writeByte(this.voted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.endTime);
        dest.writeInt(this.userCount);
        dest.writeInt(this.voteCount);
        dest.writeTypedList(this.optionList);
    }

    protected Vote(Parcel in) {
        this.countPerUser = in.readInt();
        this.voted = in.readByte() != 0;
        this.endTime = in.readLong();
        this.userCount = in.readInt();
        this.voteCount = in.readInt();
        this.optionList = in.createTypedArrayList(VoteOption.CREATOR);
    }

    public static final Parcelable.Creator<Vote> CREATOR = new Parcelable.Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel source) {
            return new Vote(source);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}

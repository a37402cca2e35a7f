/*
 * Holds the incomplete and total task counts. It has value equality and parcel support, and no
 * parse logic of its own.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户任务：未完成数与总数
 */
public class UserTaskInfo implements Parcelable {
    public int incompleteCount;
    public int totalTask;

    public UserTaskInfo() {
    }

    UserTaskInfo(Parcel in) {
        // The reads follow the writes in writeToParcel: incompleteCount first, then totalTask.
        incompleteCount = in.readInt();
        totalTask = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(incompleteCount);
        out.writeInt(totalTask);
    }

    public static final Parcelable.Creator<UserTaskInfo> CREATOR = new Parcelable.Creator<UserTaskInfo>() {
        @Override
        public UserTaskInfo createFromParcel(Parcel in) {
            return new UserTaskInfo(in);
        }

        @Override
        public UserTaskInfo[] newArray(int size) {
            return new UserTaskInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserTaskInfo that = (UserTaskInfo) o;
        // Both counts must match. The getClass check keeps subclasses from comparing equal.
        return incompleteCount == that.incompleteCount && totalTask == that.totalTask;
    }

    @Override
    public int hashCode() {
        // With 3 incomplete of 10 tasks, the hash is 31 * 3 + 10 = 103. Swapping the two counts
        // gives a different value, 31 * 10 + 3 = 313.
        return 31 * incompleteCount + totalTask;
    }
}

/*
 * Holds two integers, status and grade, and writes them to a Parcel in that order. The Parcel
 * constructor reads them back in the same order.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo implements Parcelable {

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
    /**
     * Plain ints with no range checks; both default to 0 when not set.
     */
    private int status;
    private int grade;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGrade() {
        return grade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.grade);
    }

    public MemberInfo() {
    }

    /**
     * Swapping these two reads would silently exchange status and grade, since both are ints.
     */
    protected MemberInfo(Parcel in) {
        this.status = in.readInt();
        this.grade = in.readInt();
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "status=" + status +
                ", grade=" + grade +
                '}';
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

}

/*
 * Shared base for approval records, carrying the applicant's user id, the record id, a name and
 * content, and able to cross Android component boundaries as a Parcelable.
 */
package cn.brivovia.modules.guild.model.management.todo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class ApproveBaseInfo implements Parcelable {

    public long userId;
    public long id;
    public String userName;
    public String content;

    /**
     * Protected, so only subclasses and this package build instances directly; CREATOR goes
     * through the Parcel constructor instead.
     */
    protected ApproveBaseInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A subclass that parcels differently must override both this method and the Parcel
        // constructor so that writes and reads stay in the same sequence.
        dest.writeLong(userId);
        dest.writeLong(id);
        dest.writeString(userName);
        dest.writeString(content);

    }

    protected ApproveBaseInfo(Parcel parcel){
        userId = parcel.readLong();
        id = parcel.readLong();
        userName = parcel.readString();
        content = parcel.readString();

    }

    public static final Creator<ApproveBaseInfo> CREATOR = new Creator<ApproveBaseInfo>() {
        @Override
        public ApproveBaseInfo createFromParcel(Parcel source) {
            return new ApproveBaseInfo(source);
        }

        @Override
        public ApproveBaseInfo[] newArray(int size) {
            return new ApproveBaseInfo[size];
        }
    };
}

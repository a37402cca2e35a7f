/*
 * Describes a message's descriptive part: a subject with id, name, color and address, the message
 * text, a colored tag, a time and an optional nested SubjectTitle. It travels through an Android
 * Parcel, with writeToParcel and the protected constructor mirroring each other field by field.
 * The nested SubjectTitle is written last, after the scalar fields, although it is declared first.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgDesZone implements Parcelable {

    public static final Creator<MsgDesZone> CREATOR = new Creator<MsgDesZone>() {
        @Override
        public MsgDesZone createFromParcel(Parcel in) {
            return new MsgDesZone(in);
        }

        @Override
        public MsgDesZone[] newArray(int size) {
            return new MsgDesZone[size];
        }
    };
    /**
     * May be null; it goes through writeParcelable, which records the null, and the constructor
     * then reads back null.
     */
    private SubjectTitle subjectTitle;
    private long subjectId;
    private String subjectName;
    /**
     * Colors are kept as raw ints, and nothing here checks or converts them; the same holds for
     * tagColor.
     */
    private int subjectColor;
    private String subjectAddress;
    private String msg;
    private int tagColor;
    private String tag;
    private long time;

    public SubjectTitle getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(SubjectTitle subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectColor() {
        return subjectColor;
    }

    public void setSubjectColor(int subjectColor) {
        this.subjectColor = subjectColor;
    }

    public String getSubjectAddress() {
        return subjectAddress;
    }

    public void setSubjectAddress(String subjectAddress) {
        this.subjectAddress = subjectAddress;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public MsgDesZone() {
    }

    @Override
    public String toString() {
        // The nested subjectTitle is printed through its own toString, which in turn prints its
        // MemberInfo, honour list and ForumAuthorInfo.
        return "MsgDesZone{" +
                "subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                ", subjectColor=" + subjectColor +
                ", subjectAddress='" + subjectAddress + '\'' +
                ", msg='" + msg + '\'' +
                ", tagColor=" + tagColor +
                ", tag='" + tag + '\'' +
                ", time=" + time +
                ", subjectTitle=" + subjectTitle +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, name, subject color, address, msg, tag color, tag, time, then
        // subjectTitle. The constructor must read exactly this sequence.
        dest.writeLong(subjectId);
        dest.writeString(subjectName);
        dest.writeInt(subjectColor);
        dest.writeString(subjectAddress);
        dest.writeString(msg);
        dest.writeInt(tagColor);
        dest.writeString(tag);
        dest.writeLong(time);
        dest.writeParcelable(subjectTitle, flags);
    }

    /**
     * Reads in the write order; reading subjectTitle earlier, where it is declared, would misalign
     * every following value.
     */
    protected MsgDesZone(Parcel in) {
        this.subjectId = in.readLong();
        this.subjectName = in.readString();
        this.subjectColor = in.readInt();
        this.subjectAddress = in.readString();
        this.msg = in.readString();
        this.tagColor = in.readInt();
        this.tag = in.readString();
        this.time = in.readLong();
        // SubjectTitle's class loader is passed so the class name stored by writeParcelable can be
        // resolved.
        this.subjectTitle = in.readParcelable(SubjectTitle.class.getClassLoader());
    }

}

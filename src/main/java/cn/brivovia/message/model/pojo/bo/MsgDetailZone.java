/*
 * Holds three parallel triples, each made of an id, a content string and an address string: one
 * for an original item, one for an object item and one for a subject item. All nine fields cross
 * an Android Parcel in declaration order, triple by triple, and the protected constructor reads
 * them back in that same order. Nothing is nested, so no class loaders are involved.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgDetailZone implements Parcelable {

    public static final Creator<MsgDetailZone> CREATOR = new Creator<MsgDetailZone>() {
        @Override
        public MsgDetailZone createFromParcel(Parcel in) {
            return new MsgDetailZone(in);
        }

        @Override
        public MsgDetailZone[] newArray(int size) {
            return new MsgDetailZone[size];
        }
    };
    /**
     * Original triple: the id is a long, and content and address are strings. Ids default to 0 and
     * strings to null when unset.
     */
    private long originalId;
    private String originalContent;
    private String originalAddress;
    /**
     * Object triple, with the same shape as the original triple.
     */
    private long objectId;
    private String objectContent;
    private String objectAddress;
    /**
     * Subject triple, with the same shape. Its id and address share names with fields in
     * MsgDesZone but are separate values on a separate object.
     */
    private long subjectId;
    private String subjectContent;
    private String subjectAddress;

    public long getOriginalId() {
        return originalId;
    }

    public void setOriginalId(long originalId) {
        this.originalId = originalId;
    }

    public String getOriginalContent() {
        return originalContent;
    }

    public void setOriginalContent(String originalContent) {
        this.originalContent = originalContent;
    }

    public String getOriginalAddress() {
        return originalAddress;
    }

    public void setOriginalAddress(String originalAddress) {
        this.originalAddress = originalAddress;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(String objectContent) {
        this.objectContent = objectContent;
    }

    public String getObjectAddress() {
        return objectAddress;
    }

    public void setObjectAddress(String objectAddress) {
        this.objectAddress = objectAddress;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }

    public String getSubjectAddress() {
        return subjectAddress;
    }

    public void setSubjectAddress(String subjectAddress) {
        this.subjectAddress = subjectAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each triple is written as long, string, string. The constructor mirrors this, and
        // swapping the two strings of a triple on one side only would exchange content and
        // address.
        dest.writeLong(this.originalId);
        dest.writeString(this.originalContent);
        dest.writeString(this.originalAddress);
        dest.writeLong(this.objectId);
        dest.writeString(this.objectContent);
        dest.writeString(this.objectAddress);
        dest.writeLong(this.subjectId);
        dest.writeString(this.subjectContent);
        dest.writeString(this.subjectAddress);
    }

    /**
     * Used together with the setters; fields stay at 0 or null until set.
     */
    public MsgDetailZone() {
    }

    /**
     * Mirrors writeToParcel line for line; a null string written there comes back as null.
     */
    protected MsgDetailZone(Parcel in) {
        this.originalId = in.readLong();
        this.originalContent = in.readString();
        this.originalAddress = in.readString();
        this.objectId = in.readLong();
        this.objectContent = in.readString();
        this.objectAddress = in.readString();
        this.subjectId = in.readLong();
        this.subjectContent = in.readString();
        this.subjectAddress = in.readString();
    }

    @Override
    public String toString() {
        // Strings are shown in single quotes, so a null field prints as 'null'.
        return "MsgDetailZone{" +
                "originalId=" + originalId +
                ", originalContent='" + originalContent + '\'' +
                ", originalAddress='" + originalAddress + '\'' +
                ", objectId=" + objectId +
                ", objectContent='" + objectContent + '\'' +
                ", objectAddress='" + objectAddress + '\'' +
                ", subjectId=" + subjectId +
                ", subjectContent='" + subjectContent + '\'' +
                ", subjectAddress='" + subjectAddress + '\'' +
                '}';
    }
}

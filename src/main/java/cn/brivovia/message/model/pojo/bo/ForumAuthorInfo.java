/*
 * Holds whether a forum user is the topic's author, plus that user's title text. They are
 * parcelled as one byte followed by one string.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class ForumAuthorInfo implements Parcelable {

    /**
     * Android rebuilds instances through this field; newArray only allocates an array of nulls.
     */
    public static final Creator<ForumAuthorInfo> CREATOR = new Creator<ForumAuthorInfo>() {
        @Override
        public ForumAuthorInfo createFromParcel(Parcel in) {
            return new ForumAuthorInfo(in);
        }

        @Override
        public ForumAuthorInfo[] newArray(int size) {
            return new ForumAuthorInfo[size];
        }
    };
    private boolean isTopicAuthor;
    private String authorTitle;

    public boolean isTopicAuthor() {
        return isTopicAuthor;
    }

    public void setTopicAuthor(boolean topicAuthor) {
        isTopicAuthor = topicAuthor;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.isTopicAuthor ? (byte) 1 : (byte) 0);
        dest.writeString(this.authorTitle);
    }

    public ForumAuthorInfo() {
    }

    protected ForumAuthorInfo(Parcel in) {
        // Any nonzero byte reads as true, so 1 restores true and 0 restores false.
        this.isTopicAuthor = in.readByte() != 0;
        this.authorTitle = in.readString();
    }

    @Override
    public String toString() {
        return "ForumAuthorInfo{" +
                "isTopicAuthor=" + isTopicAuthor +
                ", authorTitle='" + authorTitle + '\'' +
                '}';
    }


}

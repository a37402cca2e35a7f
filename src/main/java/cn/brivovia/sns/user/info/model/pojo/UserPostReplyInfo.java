/*
 * Holds one reply record with its topic ids, title, content, time, face and floor, plus a
 * list-level isClosed flag and totalCount. The class carries data only: it is filled through its
 * public fields or restored from a Parcel, and writeToParcel and the Parcel constructor move
 * eleven fields in the same order, ending with isClosed.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPostReplyInfo implements Parcelable {

    public static final String KEY_PROPERTY_ISCLOSED = "isClosed";


    public static final String KEY_PROPERTY_TABLE_ID = "tableId";
    public static final String KEY_PROPERTY_BOARD_ID = "boardId";
    public static final String KEY_PROPERTY_TOPIC_ID = "topicId";
    public static final String KEY_PROPERTY_TITLE = "title";
    public static final String KEY_PROPERTY_REPLY_ID = "replyId";
    public static final String KEY_PROPERTY_CONTENT = "content";
    public static final String KEY_PROPERTY_CREATE_TIME = "createTime";
    public static final String KEY_PROPERTY_FACE = "face";
    public static final String KEY_PROPERTY_FLOOR = "floor";
    public static final String KEY_PROPERTY_TOTAL_COUNT = "totalCount";

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<UserPostReplyInfo> CREATOR = new UserPostReplyInfoCreator();

    public boolean isClosed;

    public int tableId;

    public int boardId;

    public long topicId;

    public String title;

    public long replyId;

    public String content;

    public long createTime;

    public int face;

    public int floor;

    public int totalCount;

    public UserPostReplyInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // topicId, replyId and createTime must be written and read as longs in matching positions;
        // a type mismatch with the constructor would misalign every field after it.
        dest.writeInt(tableId);
        dest.writeInt(boardId);
        dest.writeLong(topicId);
        dest.writeString(title);
        dest.writeLong(replyId);
        dest.writeString(content);
        dest.writeLong(createTime);

        dest.writeInt(face);
        dest.writeInt(floor);
        dest.writeInt(totalCount);
        dest.writeByte((byte) (isClosed ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field for field; isClosed is read from one byte, with non-zero meaning
     * true.
     */
    UserPostReplyInfo(Parcel in) {
        tableId = in.readInt();
        boardId = in.readInt();
        topicId = in.readLong();
        title = in.readString();
        replyId = in.readLong();
        content = in.readString();
        createTime = in.readLong();
        face = in.readInt();
        floor = in.readInt();
        totalCount = in.readInt();
        isClosed = in.readByte() != 0;
    }
}

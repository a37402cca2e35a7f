/*
 * Flattens one thread search result into a Parcel and reads it back. The result holds ids, view,
 * like and reply counts, and text such as the subject, message and author name.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

public class ThreadSearchDTO implements Parcelable {

    public static final Parcelable.Creator<ThreadSearchDTO> CREATOR = new ThreadSearchDTOCreator();

    public long tid;
    public int  views;
    public int  likes;
    public String forumName;

    public String dateline;
    public String subject;
    public int fid;
    public String authorName;
    public String message;

    public int  replies;
    public long author;

    public ThreadSearchDTO(){

    }

    /**
     * tid and author are read with readLong and the other numbers with readInt. Each read must use
     * the same width as its write, or every later field is misaligned. The sequence is long, int,
     * int, four strings with one int between the second and third, then int and long, matching
     * writeToParcel.
     */
    ThreadSearchDTO(Parcel in) {

        tid = in.readLong();
        views = in.readInt();
        likes = in.readInt();

        forumName = in.readString();

        dateline = in.readString();
        subject = in.readString();
        fid = in.readInt();
        authorName = in.readString();
        message = in.readString();

        replies = in.readInt();
        author = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(tid);
        dest.writeInt(views);
        dest.writeInt(likes);

        dest.writeString(forumName);

        dest.writeString(dateline);
        dest.writeString(subject);
        dest.writeInt(fid);
        dest.writeString(authorName);
        dest.writeString(message);

        dest.writeInt(replies);
        dest.writeLong(author);
    }
}

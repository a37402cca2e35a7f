/*
 * Flattens one board search result into a Parcel and reads it back. The result is made of counts,
 * ids, flags and text fields. Parcel data carries no field names, so the read and write methods
 * share only their field order.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

public class BoardSearchDTO implements Parcelable {

    public static final Parcelable.Creator<BoardSearchDTO> CREATOR = new BoardSearchDTOCreator();

    public int	posts;
    public int  gameId;
    public int  type;
    public int  threads;
    public String imageUrl;
    public String desc;
    public int  favtimes;
    public String name;
    public int  isFav;
    public int  fid;

    public BoardSearchDTO(){

    }

    /**
     * Reads four ints, two strings, an int, a string and two ints, in exactly the order
     * writeToParcel writes them. Adding a field to one method but not the other shifts every later
     * read. For example, desc would then come back holding what was written as imageUrl's
     * neighbour. Null strings come back as null.
     */
    BoardSearchDTO(Parcel in) {

        posts = in.readInt();
        gameId = in.readInt();
        type = in.readInt();
        threads = in.readInt();

        imageUrl = in.readString();
        desc = in.readString();

        favtimes = in.readInt();

        name = in.readString();

        isFav = in.readInt();
        fid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(posts);
        dest.writeInt(gameId);
        dest.writeInt(type);
        dest.writeInt(threads);

        dest.writeString(imageUrl);
        dest.writeString(desc);

        dest.writeInt(favtimes);

        dest.writeString(name);

        dest.writeInt(isFav);
        dest.writeInt(fid);
    }

}

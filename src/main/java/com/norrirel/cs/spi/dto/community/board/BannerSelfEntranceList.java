/*
 * Holds a board id, a type and two item lists so they can cross process or component boundaries in
 * an Android Parcel. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order, and the platform rebuilds instances through CREATOR.
 */
package com.norrirel.cs.spi.dto.community.board;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BannerSelfEntranceList implements Parcelable{

    public static final Parcelable.Creator<BannerSelfEntranceList> CREATOR = new BannerSelfEntranceListCreator();

    public int boardId;
    public int type;
    public List<BannerSelfEntranceTextItem> textList = new ArrayList<BannerSelfEntranceTextItem>();
    public List<BannerSelfEntrancePicItem> pictureList = new ArrayList<BannerSelfEntrancePicItem>();



    public BannerSelfEntranceList(){

    }



    /**
     * Both lists start out as the empty ArrayLists from their field initializers, so readList
     * appends the parcelled items into them. The read order is two ints, then the text list, then
     * the picture list, matching writeToParcel.
     */
    BannerSelfEntranceList(Parcel in) {
        boardId = in.readInt();
        type = in.readInt();
        in.readList(textList, BannerSelfEntranceTextItem.class.getClassLoader());
        in.readList(pictureList, BannerSelfEntrancePicItem.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(boardId);
        dest.writeInt(type);
        dest.writeList(textList);
        dest.writeList(pictureList);
    }
}

/*
 * Carries a page of FeedVideo items across Parcel boundaries, together with pagination, a collect
 * rule and two int values. writeToParcel and the Parcel constructor form a pair: the constructor
 * must read the same five values, with the same types and in the same order, as they are written,
 * or every later read is misaligned.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

public class FeedVideoList implements Parcelable
{
    public FeedVideoList()
    {
        feedVideoList = new ArrayList<>();
    }
    
    /**
     * The list is created before readList is called because readList appends into a list it is
     * given rather than returning one.
     */
    FeedVideoList(Parcel parcel)
    {
        recommendId = parcel.readInt();
        userCollectRule = (UserCollectRule)parcel.readParcelable(UserCollectRule.class.getClassLoader());
        page = (NGPagination)parcel.readParcelable(NGPagination.class.getClassLoader());
        source = parcel.readInt();
        feedVideoList = new ArrayList<>();
        parcel.readList(feedVideoList, FeedVideo.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(recommendId);
        parcel.writeParcelable(userCollectRule, i);
        parcel.writeParcelable(page, i);
        parcel.writeInt(source);
        // written with writeList so that readList in the constructor can read it back
        parcel.writeList(feedVideoList);
    }

    public static final Parcelable.Creator<FeedVideoList> CREATOR = new FeedVideoListCreator();
    public List<FeedVideo> feedVideoList;
    public NGPagination page;
    public int recommendId;
    public int source;
    public UserCollectRule userCollectRule;
    
}

/*
 * Parcels tid as a long, written with writeLong and read with readLong, followed by the strings
 * subject and url. The read order in the constructor must match the write order.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hot strategy of the search page.
 */
public class HotStrategyDTO implements Parcelable {

    public long tid;
    public String subject;
    public String url;

    public HotStrategyDTO() {
    }

    HotStrategyDTO(Parcel in) {
        tid = in.readLong();
        subject = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tid);
        dest.writeString(subject);
        dest.writeString(url);
    }

    public static final Creator<HotStrategyDTO> CREATOR = new HotStrategyDTOCreator();
}

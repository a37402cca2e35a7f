package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Behaviour marker returned with a feed page and sent back with the next request.
 */
public class UserBehaviorDTO implements Parcelable {

    public String behavior;
    public long lastFeedId;

    public UserBehaviorDTO() {
    }

    UserBehaviorDTO(Parcel in) {
        behavior = in.readString();
        lastFeedId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(behavior);
        dest.writeLong(lastFeedId);
    }

    public static final Creator<UserBehaviorDTO> CREATOR = new UserBehaviorDTOCreator();
}

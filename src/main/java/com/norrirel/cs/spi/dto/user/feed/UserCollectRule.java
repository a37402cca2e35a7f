/*
 * Parcels an int type followed by a string rule, read back in that order. CREATOR, a
 * UserCollectRuleCreator, is what Android uses to rebuild it.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rule for collecting a user's feed videos.
 */
public class UserCollectRule implements Parcelable {

    public int type;
    public String rule;

    public UserCollectRule() {
    }

    UserCollectRule(Parcel in) {
        type = in.readInt();
        rule = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(rule);
    }

    public static final Creator<UserCollectRule> CREATOR = new UserCollectRuleCreator();
}

/*
 * Groups a redirect URL with a list of DiscoveryLatestVideo items and parcels them together. Each
 * item's encoding is left to DiscoveryLatestVideo's CREATOR and writeToParcel.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoveryLatestVideoGroup implements Parcelable {

    public String redirectUrl;
    public List<DiscoveryLatestVideo> latestVideos;

    public DiscoveryLatestVideoGroup() {
    }

    protected DiscoveryLatestVideoGroup(Parcel in) {
        redirectUrl = in.readString();
        // Pairs with writeTypedList, which writes a count and then each item. A null list is
        // written as -1 and reads back as null, and an empty list reads back as an empty
        // ArrayList.
        latestVideos = in.createTypedArrayList(DiscoveryLatestVideo.CREATOR);
    }

    public static final Creator<DiscoveryLatestVideoGroup> CREATOR = new Creator<DiscoveryLatestVideoGroup>() {
        @Override
        public DiscoveryLatestVideoGroup createFromParcel(Parcel in) {
            return new DiscoveryLatestVideoGroup(in);
        }

        @Override
        public DiscoveryLatestVideoGroup[] newArray(int size) {
            return new DiscoveryLatestVideoGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectUrl);
        dest.writeTypedList(latestVideos);
    }
}

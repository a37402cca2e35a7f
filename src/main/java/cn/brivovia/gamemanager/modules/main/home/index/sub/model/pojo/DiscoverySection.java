/*
 * Describes a discovery page section and parcels it field by field: display name, numeric section
 * type, corner text and URL, and a list of strings.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoverySection implements Parcelable {
    public String displayName;
    public int sectionType;
    public String cornerText;
    public String cornerUrl;
    public List<String> data;

    public DiscoverySection() {
    }

    protected DiscoverySection(Parcel in) {
        displayName = in.readString();
        // The primitive int uses writeInt and readInt, not the boxed writeValue used in
        // DiscoveryNews. Both methods must agree on which form is used.
        sectionType = in.readInt();
        cornerText = in.readString();
        cornerUrl = in.readString();
        // Pairs with writeStringList. A null list reads back as null and an empty list as an empty
        // ArrayList.
        data = in.createStringArrayList();
    }

    public static final Creator<DiscoverySection> CREATOR = new Creator<DiscoverySection>() {
        @Override
        public DiscoverySection createFromParcel(Parcel in) {
            return new DiscoverySection(in);
        }

        @Override
        public DiscoverySection[] newArray(int size) {
            return new DiscoverySection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeInt(sectionType);
        dest.writeString(cornerText);
        dest.writeString(cornerUrl);
        dest.writeStringList(data);
    }
}

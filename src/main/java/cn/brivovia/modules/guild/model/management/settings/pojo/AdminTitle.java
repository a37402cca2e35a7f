/*
 * A Parcelable holder for an admin title, made of a numeric level and a name, so it can be passed
 * in Bundles and Intents.
 */
package cn.brivovia.modules.guild.model.management.settings.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AdminTitle implements Parcelable {

    private int level;
    private String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written level first, then name; the Parcel constructor must read them in the
        // same order or the values shift.
        dest.writeInt(this.level);
        dest.writeString(this.name);
    }

    public AdminTitle() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AdminTitle(int level, String name) {
        this.level = level;
        this.name = name;
    }

    /**
     * Used only by CREATOR to rebuild an instance from a Parcel written by writeToParcel.
     */
    private AdminTitle(Parcel in) {
        this.level = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel AdminTitle values and arrays.
     */
    public static final Parcelable.Creator<AdminTitle> CREATOR = new Parcelable.Creator<AdminTitle>() {
        public AdminTitle createFromParcel(Parcel source) {
            return new AdminTitle(source);
        }

        public AdminTitle[] newArray(int size) {
            return new AdminTitle[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }
}

/*
 * A label paired with a value of any type, made Parcelable so option lists can move through
 * Bundles. The label is written as a string, and the value is written with Parcel.writeValue, so
 * it must be a type Parcel can marshal.
 */
package cn.brivovia.modules.guild.model.management.settings.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionEntity implements Parcelable {
    /**
     * Package-private, so classes in this package can read and set it directly, bypassing the
     * accessors.
     */
    String mLabel;
    /**
     * Holds any object, but it must be a type Parcel.writeValue supports when the entity is
     * parceled.
     */
    Object mValue;

    public OptionEntity(String label, Object value) {
        mLabel = label;
        mValue = value;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object value) {
        mValue = value;
    }

    /**
     * Android finds this static field by name when it unparcels OptionEntity values or arrays.
     */
    public static final Creator<OptionEntity> CREATOR = new Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel source) {
            return new OptionEntity(source);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLabel);
        // writeValue records a type tag before the value, so readValue can rebuild it; an
        // unsupported type makes Parcel throw a RuntimeException.
        dest.writeValue(mValue);
    }

    protected OptionEntity(Parcel in) {
        // The label is read before the value, matching the order in writeToParcel.
        this.mLabel = in.readString();
        // The app class loader is used, so app-defined Parcelable values can be found
        // when unparcelled.
        this.mValue = in.readValue(OptionEntity.class.getClassLoader());
    }
}

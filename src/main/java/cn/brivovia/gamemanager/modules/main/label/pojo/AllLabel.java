/*
 * Groups a user's personal tags, interest tags and gender into one object that fastjson fills from
 * the personal_label, interest_label and gender keys, and that can be parceled as a unit.
 * writeToParcel writes the gender int first and then the two nested Parcelables, and the Parcel
 * constructor reads them back in that same order.
 */
package cn.brivovia.gamemanager.modules.main.label.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.main.label.gender.GenderInfoUpdater;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabelList;
import cn.brivovia.gamemanager.modules.main.label.personal.model.pojo.PersonalLabelList;

import com.alibaba.fastjson.annotation.JSONField;

public class AllLabel implements Parcelable {
    @JSONField(name = "personal_label")
    public PersonalLabelList mPersonalLabelList;

    @JSONField(name = "interest_label")
    public InterestLabelList mInterestLabelList;

    /**
     * Limited by the GenderInfoUpdater.GenderValue annotation to the values it declares; stays 0
     * when the key is absent.
     */
    @JSONField(name = "gender")
    @GenderInfoUpdater.GenderValue
    public int gender;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gender);
        // writeParcelable stores the concrete class name along with the data, so the reading side
        // must supply a class loader that can find that class.
        dest.writeParcelable(this.mPersonalLabelList, flags);
        dest.writeParcelable(this.mInterestLabelList, flags);
    }

    public AllLabel() {
    }

    protected AllLabel(Parcel in) {
        this.gender = in.readInt();
        // Each nested list is read with its own class's loader; a list written as null comes back
        // as null.
        this.mPersonalLabelList = in.readParcelable(PersonalLabelList.class.getClassLoader());
        this.mInterestLabelList = in.readParcelable(InterestLabelList.class.getClassLoader());
    }

    public static final Parcelable.Creator<AllLabel> CREATOR = new Parcelable.Creator<AllLabel>() {
        @Override
        public AllLabel createFromParcel(Parcel source) {
            return new AllLabel(source);
        }

        @Override
        public AllLabel[] newArray(int size) {
            return new AllLabel[size];
        }
    };
}

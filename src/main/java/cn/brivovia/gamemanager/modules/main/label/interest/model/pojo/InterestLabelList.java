/*
 * Wraps the interest groups returned by the interest list request, together with a switch4AppOpen
 * flag, so the result can travel inside a Bundle. Only the list goes into the Parcel, written as a
 * typed list of InterestLabel.
 */
package cn.brivovia.gamemanager.modules.main.label.interest.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InterestLabelList implements Parcelable {
    private boolean switch4AppOpen;

    @JSONField(name = "list")
    private List<InterestLabel> list;

    public boolean isSwitch4AppOpen() {
        return switch4AppOpen;
    }

    public void setSwitch4AppOpen(boolean switch4AppOpen) {
        this.switch4AppOpen = switch4AppOpen;
    }

    public List<InterestLabel> getList() {
        return list;
    }

    public void setList(List<InterestLabel> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls InterestLabel.writeToParcel on each element without writing class
        // names; a null list is written as a -1 count.
        dest.writeTypedList(this.list);
    }

    public InterestLabelList() {
    }

    protected InterestLabelList(Parcel in) {
        // Reads back with InterestLabel.CREATOR to match writeTypedList; a -1 count yields a null
        // list.
        this.list = in.createTypedArrayList(InterestLabel.CREATOR);
    }

    public static final Parcelable.Creator<InterestLabelList> CREATOR = new Parcelable.Creator<InterestLabelList>() {
        @Override
        public InterestLabelList createFromParcel(Parcel source) {
            return new InterestLabelList(source);
        }

        @Override
        public InterestLabelList[] newArray(int size) {
            return new InterestLabelList[size];
        }
    };
}

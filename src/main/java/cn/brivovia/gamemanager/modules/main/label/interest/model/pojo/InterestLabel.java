/*
 * Holds one interest group parsed from JSON by fastjson: a numeric type id, a display name and its
 * interest items. It moves between Android components through Parcel. InterestItem is the nested
 * entry type, carrying a name and a selected flag. Each class writes its fields in a fixed order
 * and its Parcel constructor reads them back in that same order, so the writer and the reader must
 * be changed together.
 */
package cn.brivovia.gamemanager.modules.main.label.interest.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣标签分组
 */
public class InterestLabel implements Parcelable {

    /**
     * The JSONField names equal the field names, so JSON keys map one to one; a field can be
     * renamed without changing the wire key only while its annotation keeps the old name.
     */
    @JSONField(name = "interestTypeId")
    private int interestTypeId;
    @JSONField(name = "interestTypeName")
    private String interestTypeName;
    @JSONField(name = "interestItemList")
    private List<InterestItem> interestItemList;

    public int getInterestTypeId() {
        return interestTypeId;
    }

    public void setInterestTypeId(int interestTypeId) {
        this.interestTypeId = interestTypeId;
    }

    public String getInterestTypeName() {
        return interestTypeName;
    }

    public void setInterestTypeName(String interestTypeName) {
        this.interestTypeName = interestTypeName;
    }

    public List<InterestItem> getInterestItemList() {
        return interestItemList;
    }

    public void setInterestItemList(List<InterestItem> interestItemList) {
        this.interestItemList = interestItemList;
    }


    /**
     * One selectable interest inside a group; its selected flag is the state the UI toggles and
     * sends back.
     */
    public static class InterestItem implements Parcelable {
        @JSONField(name = "interestName")
        private String interestName;
        //是否已选中
        @JSONField(name = "selected")
        private boolean selected;

        public String getInterestName() {
            return interestName;
        }

        public void setInterestName(String interestName) {
            this.interestName = interestName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.interestName);
            // The flag is stored as one byte, true as 1 and false as 0; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        }

        public InterestItem() {
        }

        /**
         * Must read in the same order writeToParcel writes: the name string first, then the flag
         * byte.
         */
        protected InterestItem(Parcel in) {
            this.interestName = in.readString();
            this.selected = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field when unparceling, for example when readList
         * in the outer class rebuilds items.
         */
        public static final Creator<InterestItem> CREATOR = new Creator<InterestItem>() {
            @Override
            public InterestItem createFromParcel(Parcel source) {
                return new InterestItem(source);
            }

            @Override
            public InterestItem[] newArray(int size) {
                return new InterestItem[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout: int id, string name, then the item list;
        // InterestLabel(Parcel) reads back in exactly this order.
        dest.writeInt(this.interestTypeId);
        dest.writeString(this.interestTypeName);
        // writeList records each element's class, so items come back as InterestItem through its
        // CREATOR.
        dest.writeList(this.interestItemList);
    }

    public InterestLabel() {
    }

    protected InterestLabel(Parcel in) {
        this.interestTypeId = in.readInt();
        this.interestTypeName = in.readString();
        // The list is created before readList fills it, so after a round trip the field is never
        // null: a null list written by writeList is read back as an empty list.
        this.interestItemList = new ArrayList<InterestItem>();
        // The InterestItem class loader is passed so readList can resolve the item class when
        // unparceling.
        in.readList(this.interestItemList, InterestItem.class.getClassLoader());
    }

    public static final Creator<InterestLabel> CREATOR = new Creator<InterestLabel>() {
        @Override
        public InterestLabel createFromParcel(Parcel source) {
            return new InterestLabel(source);
        }

        @Override
        public InterestLabel[] newArray(int size) {
            return new InterestLabel[size];
        }
    };
}

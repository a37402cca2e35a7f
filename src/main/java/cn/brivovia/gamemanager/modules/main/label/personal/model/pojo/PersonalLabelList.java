/*
 * Holds the list of personal tags that fastjson binds from the "list" key, each tag carrying a
 * selected flag, a stat flag string, a numeric id and a display name. Both the outer list and each
 * PersonaLabel implement Parcelable, so the whole structure can be passed inside a Bundle or
 * Intent. The outer writeToParcel writes the list as a typed list, and the Parcel constructor
 * rebuilds it element by element through PersonaLabel.CREATOR. In each class, the order of fields
 * in writeToParcel must match the order the Parcel constructor reads them back.
 */
package cn.brivovia.gamemanager.modules.main.label.personal.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 个性标签
 */
public class PersonalLabelList implements Parcelable {

    /**
     * Stays null until it is set or deserialized; writeTypedList records a null list as a marker,
     * and createTypedArrayList turns that marker back into null.
     */
    @JSONField(name = "list")
    private List<PersonaLabel> list;

    public List<PersonaLabel> getList() {
        return list;
    }

    public void setList(List<PersonaLabel> list) {
        this.list = list;
    }

    /**
     * One tag entry; its fastjson keys match the field names one to one.
     */
    public static class PersonaLabel implements Parcelable {
        @JSONField(name = "selected")
        private boolean selected;
        @JSONField(name = "statFlag")
        private String statFlag;
        @JSONField(name = "tagId")
        private int tagId;
        @JSONField(name = "tagName")
        private String tagName;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getStatFlag() {
            return statFlag;
        }

        public void setStatFlag(String statFlag) {
            this.statFlag = statFlag;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel gets no boolean here, so selected is stored as byte 1 or 0, and any non-zero
            // byte reads back as true.
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeString(this.statFlag);
            dest.writeInt(this.tagId);
            dest.writeString(this.tagName);
        }

        public PersonaLabel() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote: byte, string, int, string; swapping any
         * two reads would misread every later field.
         */
        protected PersonaLabel(Parcel in) {
            this.selected = in.readByte() != 0;
            this.statFlag = in.readString();
            this.tagId = in.readInt();
            this.tagName = in.readString();
        }

        /**
         * Rebuilds single entries, and is also handed to createTypedArrayList by the outer class
         * to rebuild the whole list.
         */
        public static final Parcelable.Creator<PersonaLabel> CREATOR = new Parcelable.Creator<PersonaLabel>() {
            @Override
            public PersonaLabel createFromParcel(Parcel source) {
                return new PersonaLabel(source);
            }

            @Override
            public PersonaLabel[] newArray(int size) {
                return new PersonaLabel[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public PersonalLabelList() {
    }

    protected PersonalLabelList(Parcel in) {
        // Produces an ArrayList of entries made by PersonaLabel.CREATOR, or null when a null list
        // was written.
        this.list = in.createTypedArrayList(PersonaLabel.CREATOR);
    }

    public static final Parcelable.Creator<PersonalLabelList> CREATOR = new Parcelable.Creator<PersonalLabelList>() {
        @Override
        public PersonalLabelList createFromParcel(Parcel source) {
            return new PersonalLabelList(source);
        }

        @Override
        public PersonalLabelList[] newArray(int size) {
            return new PersonalLabelList[size];
        }
    };
}

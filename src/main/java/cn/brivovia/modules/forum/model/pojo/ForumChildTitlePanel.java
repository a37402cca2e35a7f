/*
 * Marks a group title row and records whether it is the first group. The flag is parcelled after
 * the base panel state.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title row of a group; the first group's title has no divider above it.
 */
public class ForumChildTitlePanel extends AbsForumPanel {

    private boolean firstItem;

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public ForumChildTitlePanel() {
        // Type 3 marks the title row.
        mType = 3;
    }

    protected ForumChildTitlePanel(Parcel in) {
        super(in);
        // The flag is stored as a byte, 1 for true and 0 for false, matching writeToParcel.
        this.firstItem = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.firstItem ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<ForumChildTitlePanel> CREATOR = new Parcelable.Creator<ForumChildTitlePanel>() {
        @Override
        public ForumChildTitlePanel createFromParcel(Parcel source) {
            return new ForumChildTitlePanel(source);
        }

        @Override
        public ForumChildTitlePanel[] newArray(int size) {
            return new ForumChildTitlePanel[size];
        }
    };
}

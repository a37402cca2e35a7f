/*
 * A list row with no data of its own; it only sets its row type and parcels the state of
 * AbsForumPanel.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Last row of the list, below all groups.
 */
public class ForumChildBottomPanel extends AbsForumPanel {

    public ForumChildBottomPanel() {
        // Type 7 marks this row kind; the other panels in this package use 3 to 6.
        mType = 7;
    }

    /**
     * There are no own fields, so only the base class state is read back.
     */
    protected ForumChildBottomPanel(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ForumChildBottomPanel> CREATOR = new Parcelable.Creator<ForumChildBottomPanel>() {
        @Override
        public ForumChildBottomPanel createFromParcel(Parcel source) {
            return new ForumChildBottomPanel(source);
        }

        @Override
        public ForumChildBottomPanel[] newArray(int size) {
            return new ForumChildBottomPanel[size];
        }
    };
}

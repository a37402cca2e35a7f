/*
 * Holds the boards hidden past a group's fold, in its footer row. After the base panel state, the
 * boards are parcelled as a typed list and read back in the same order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Footer row of a folded group: the boards past the fold, shown on "expand all".
 */
public class ForumChildFooterPanel extends AbsForumPanel {

    /**
     * The list starts empty, though setForumItemList can replace it with null.
     */
    private List<ForumItem> forumItemList = new ArrayList<>();

    public List<ForumItem> getForumItemList() {
        return forumItemList;
    }

    public void setForumItemList(List<ForumItem> forumItemList) {
        this.forumItemList = forumItemList;
    }

    public ForumChildFooterPanel() {
        // Type 6 marks the footer row of a folded group.
        mType = 6;
    }

    protected ForumChildFooterPanel(Parcel in) {
        super(in);
        // The list is read after super's state, mirroring writeToParcel; a list written as null is
        // read back as null.
        this.forumItemList = in.createTypedArrayList(ForumItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.forumItemList);
    }

    public static final Parcelable.Creator<ForumChildFooterPanel> CREATOR = new Parcelable.Creator<ForumChildFooterPanel>() {
        @Override
        public ForumChildFooterPanel createFromParcel(Parcel source) {
            return new ForumChildFooterPanel(source);
        }

        @Override
        public ForumChildFooterPanel[] newArray(int size) {
            return new ForumChildFooterPanel[size];
        }
    };
}

/*
 * Holds the followed boards shown together in one row. Its list is parcelled as a typed list after
 * the base panel state, and read back in the same order.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the followed boards (group type "fav"): the boards in one strip.
 */
public class ForumChildFavForumPanel extends AbsForumPanel {

    /**
     * The list starts empty instead of null, but the setter may still store null.
     */
    private List<ForumItem> forumItemList = new ArrayList<>();

    public List<ForumItem> getForumItemList() {
        return forumItemList;
    }

    public void setForumItemList(List<ForumItem> forumItemList) {
        this.forumItemList = forumItemList;
    }

    public ForumChildFavForumPanel() {
        // Type 5 marks the followed-boards row.
        mType = 5;
    }

    protected ForumChildFavForumPanel(Parcel in) {
        // The list must be read after the base state, matching writeToParcel; a null list written
        // with writeTypedList comes back as null.
        super(in);
        this.forumItemList = in.createTypedArrayList(ForumItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.forumItemList);
    }

    public static final Parcelable.Creator<ForumChildFavForumPanel> CREATOR = new Parcelable.Creator<ForumChildFavForumPanel>() {
        @Override
        public ForumChildFavForumPanel createFromParcel(Parcel source) {
            return new ForumChildFavForumPanel(source);
        }

        @Override
        public ForumChildFavForumPanel[] newArray(int size) {
            return new ForumChildFavForumPanel[size];
        }
    };
}

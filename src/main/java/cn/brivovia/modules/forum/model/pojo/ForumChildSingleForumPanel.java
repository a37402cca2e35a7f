/*
 * Wraps one board as a single list row. It adds a single ForumItem to the base panel state and
 * parcels it after that state.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row holding one board of a group.
 */
public class ForumChildSingleForumPanel extends AbsForumPanel {

    private ForumItem forumItem;

    public ForumItem getForumItem() {
        return forumItem;
    }

    public void setForumItem(ForumItem forumItem) {
        this.forumItem = forumItem;
    }

    public ForumChildSingleForumPanel() {
        // Type 4 marks the single-board row.
        mType = 4;
    }

    protected ForumChildSingleForumPanel(Parcel in) {
        super(in);
        // ForumItem's class loader is passed so the nested Parcelable can be rebuilt; a null item
        // written earlier reads back as null.
        this.forumItem = in.readParcelable(ForumItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.forumItem, flags);
    }

    public static final Parcelable.Creator<ForumChildSingleForumPanel> CREATOR = new Parcelable.Creator<ForumChildSingleForumPanel>() {
        @Override
        public ForumChildSingleForumPanel createFromParcel(Parcel source) {
            return new ForumChildSingleForumPanel(source);
        }

        @Override
        public ForumChildSingleForumPanel[] newArray(int size) {
            return new ForumChildSingleForumPanel[size];
        }
    };
}

/*
 * Base type for the rows of a sectioned forum list, plus the parser that builds those rows from a
 * JSON array of groups. parse walks each group and turns its "list" into ForumItem objects through
 * parseForumItems. It then emits panel subclasses in display order: either one favourites panel,
 * or a title row followed by per-forum rows and an optional footer holding the folded overflow. A
 * bottom panel closes any non-empty result. The shared fields below go into a Parcel in a fixed
 * order that the Parcel constructor reads back.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsForumPanel implements Parcelable {

    /**
     * parse never assigns mType; it sets mParentType to 2, and only on title rows built from
     * "multi" groups.
     */
    public int mType;
    public int mParentType;
    private String mTitle;
    private String mBlockStat;

    private boolean isPanelShown;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBlockStat() {
        return mBlockStat;
    }

    public void setBlockStat(String blockStat) {
        mBlockStat = blockStat;
    }

    public boolean isPanelShown() {
        return isPanelShown;
    }

    public void setPanelShown(boolean panelShown) {
        isPanelShown = panelShown;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the same order the Parcel constructor reads them, and the boolean
     * travels as one byte, 1 for true and 0 for false, so any reordering here must be mirrored
     * there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeInt(this.mParentType);
        dest.writeString(this.mTitle);
        dest.writeString(this.mBlockStat);
        dest.writeByte(this.isPanelShown ? (byte) 1 : (byte) 0);
    }

    public AbsForumPanel() {
    }

    protected AbsForumPanel(Parcel in) {
        this.mType = in.readInt();
        this.mParentType = in.readInt();
        this.mTitle = in.readString();
        this.mBlockStat = in.readString();
        this.isPanelShown = in.readByte() == 1;
    }

    /**
     * Returns an empty list, never null, when no group qualifies; a group whose groupType is
     * neither "fav" nor "multi", or whose list yields no items, adds nothing.
     */
    public static ArrayList<AbsForumPanel> parse(JSONArray jsonArray) {
        ArrayList<AbsForumPanel> absForumPanelList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            String groupType = object.optString("groupType");
            String stat = object.optString("stat");

            if (object != null && StringUtils2.isNotEmpty(groupType)
                    && (groupType.equals("fav") || groupType.equals("multi"))) {
                JSONArray array = object.optJSONArray("list");
                List<ForumItem> forumItems = parseForumItems(array);
                if (forumItems == null || forumItems.size() == 0) {
                    continue;
                }

                int type = groupType.equals("fav") ? 1 : 2;

                switch (type) {
                    case 1:
                        ForumChildFavForumPanel favForumAdapterItem = new ForumChildFavForumPanel();
                        favForumAdapterItem.setTitle(object.optString("groupName"));
                        favForumAdapterItem.setForumItemList(forumItems);
                        favForumAdapterItem.setBlockStat(stat);
                        absForumPanelList.add(favForumAdapterItem);
                        break;
                    case 2:
                        ForumChildTitlePanel titlePanel = new ForumChildTitlePanel();
                        // setFirstItem receives true only when this title row opens the whole
                        // result; a "multi" group that follows a "fav" group gets false because
                        // the fav panel is already in the list.
                        titlePanel.setFirstItem(absForumPanelList.size() == 0);
                        titlePanel.mParentType = 2;
                        titlePanel.setTitle(object.optString("groupName"));
                        titlePanel.setBlockStat(stat);
                        absForumPanelList.add(titlePanel);

                        // A fold of 0, which is also the value when the key is absent, shows every
                        // forum as its own row; any other value caps the visible rows at foldNum,
                        // default 10. Example: 13 forums with fold 1 and no foldNum give 10 single
                        // rows and one footer holding the last 3.
                        int fold = object.optInt("fold");
                        int foldNum = object.optInt("foldNum", 10);
                        List<ForumItem> oldExtraForumItems = new ArrayList<>();
                        if (fold == 0) {
                            for (int j = 0; j < forumItems.size(); j++) {
                                ForumChildSingleForumPanel singleForumItem = new ForumChildSingleForumPanel();
                                singleForumItem.setBlockStat(stat);
                                singleForumItem.setForumItem(forumItems.get(j));
                                absForumPanelList.add(singleForumItem);
                            }
                        } else {
                            List<ForumItem> extraForumItems = new ArrayList<>();
                            for (int j = 0; j < forumItems.size(); j++) {
                                if (j < foldNum) {
                                    ForumChildSingleForumPanel singleForumItem = new ForumChildSingleForumPanel();
                                    singleForumItem.setBlockStat(stat);
                                    singleForumItem.setForumItem(forumItems.get(j));
                                    absForumPanelList.add(singleForumItem);
                                } else {
                                    extraForumItems.add(forumItems.get(j));
                                }
                            }
                            // No footer is added when the group has foldNum or fewer forums, so
                            // fold 1 with 8 forums produces the same rows as fold 0.
                            if (extraForumItems.size() > 0) {
                                ForumChildFooterPanel footerAdapterItem = new ForumChildFooterPanel();
                                footerAdapterItem.setForumItemList(extraForumItems);
                                footerAdapterItem.setBlockStat(stat);
                                absForumPanelList.add(footerAdapterItem);
                            }
                        }
                        break;
                }
            }
        }

        // 底部Item
        if (absForumPanelList.size() > 0) {
            ForumChildBottomPanel emptyAdapterItem = new ForumChildBottomPanel();
            absForumPanelList.add(emptyAdapterItem);
        }
        return absForumPanelList;
    }


    /**
     * Returns null rather than an empty list for a missing or empty array, and parse treats that
     * as a group to skip; a non-empty array whose entries are all non-objects gives an empty list,
     * which is skipped too.
     */
    private static List<ForumItem> parseForumItems(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        if (jsonArray.length() == 0) {
            return null;
        }
        List<ForumItem> forumItems = new ArrayList<>();
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject object = jsonArray.optJSONObject(j);
            if (object != null) {
                ForumItem forumItem = ForumItem.parse(object);
                // Position is the index in the JSON array, not in the result, so skipped
                // non-object entries leave gaps: entries [object, 5, object] give positions 0 and
                // 2.
                forumItem.setPosition(j);
                forumItems.add(forumItem);
            }
        }
        return forumItems;
    }
}

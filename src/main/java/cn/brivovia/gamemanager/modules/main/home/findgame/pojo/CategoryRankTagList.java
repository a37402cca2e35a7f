/*
 * Holds the tags for the category and ranking area, each a CategoryRankTag that can carry
 * advertised games and sub-category links. The list is filled from JSON through the @JSONField
 * keys and can be reordered by weight with sort. It passes between Android components as a
 * Parcelable: only the tag list crosses the parcel, and each tag writes and reads its own fields
 * in one fixed order. Fields marked serialize = false stay out of JSON output but still travel
 * through the parcel. @Keep stops code shrinking from removing or renaming the class.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Keep
public class CategoryRankTagList extends AbstractPagePojo implements Parcelable {
    @JSONField(name = "list")
    private List<CategoryRankTag> list;

    public List<CategoryRankTag> getList() {
        return list;
    }

    public void setList(List<CategoryRankTag> list) {
        this.list = list;
    }

    @Override
    public boolean isEmpty() {
        // sort checks this first, so it never hands an empty list to Collections.sort.
        return CollectionUtils.isEmpty(list);
    }

    public void sort() {
        if (isEmpty()) {
            return;
        }
        // 按权重从高到低排序
        Collections.sort(list, new Comparator<CategoryRankTag>() {
            @Override
            public int compare(CategoryRankTag o1, CategoryRankTag o2) {
                // Returns 1 when o1 is lighter, so heavier tags come first: weights 5, 9, 3 become
                // 9, 5, 3. Collections.sort is stable, so tags of equal weight keep their incoming
                // order.
                return o1.weight < o2.weight ? 1 : o1.weight == o2.weight ? 0 : -1;
            }
        });
    }

    /**
     * No-argument constructor, kept beside the Parcel constructor so an empty list can be created
     * directly or by JSON deserialization.
     */
    public CategoryRankTagList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the tag list, and each element's own writeToParcel supplies that tag's
        // fields.
        dest.writeTypedList(list);
    }

    protected CategoryRankTagList(Parcel in) {
        // Rebuilds the list with CategoryRankTag.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.list = in.createTypedArrayList(CategoryRankTag.CREATOR);
    }

    /**
     * Lets Android recreate the object from a Parcel and allocate typed arrays of it.
     */
    public static final Creator<CategoryRankTagList> CREATOR = new Creator<CategoryRankTagList>() {
        @Override
        public CategoryRankTagList createFromParcel(Parcel source) {
            return new CategoryRankTagList(source);
        }

        @Override
        public CategoryRankTagList[] newArray(int size) {
            return new CategoryRankTagList[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * One tag entry: its texts, ordering values, type constant, advertised games and sub-category
     * list, plus three local fields that are not emitted in JSON.
     */
    public static class CategoryRankTag extends AbsFindGameItemData implements Parcelable {
        @JSONField(name = "description")
        private String description;
        @JSONField(name = "fullName")
        private String fullName;
        @JSONField(name = "iconUrl")
        private String iconUrl;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "orderId")
        private int orderId;
        @JSONField(name = "selected")
        private String selected;
        @JSONField(name = "statAdId")
        private String statAdId;
        @JSONField(name = "subSelect")
        private String subSelect;
        @JSONField(name = "tag")
        private String tag;
        /**
         * Holds one of the TYPE_ constants declared below.
         */
        @JSONField(name = "type")
        private int type;
        /**
         * Sort key for CategoryRankTagList.sort, where higher values come first.
         */
        @JSONField(name = "weight")
        private int weight;
        public static final int TYPE_CATEGORY = 1;//分类
        public static final int TYPE_RANK_NORMAL = 2;//榜单 + 分类
        public static final int TYPE_OPEN_TEST = 3;//公测预告
        public static final int TYPE_RANK_WANTED = 4;//想玩榜
        /**
         * Read through getGameList and set through setAdGameList, so the accessor names differ
         * from the field name.
         */
        @JSONField(name = "adGameList")
        private List<Game> adGameList;
        @JSONField(name = "cateList")
        private List<CateList> cateList;

        /**
         * Local value that serialize = false keeps out of JSON output; it is still written to the
         * parcel, so it survives passing between components.
         */
        @JSONField(serialize = false)
        public String cateTag;
        @JSONField(serialize = false)
        public int adIndex;
        /**
         * Starts false and crosses the parcel as a single byte.
         */
        @JSONField(serialize = false)
        public boolean needDivide = false;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getStatAdId() {
            return statAdId;
        }

        public void setStatAdId(String statAdId) {
            this.statAdId = statAdId;
        }

        public String getSubSelect() {
            return subSelect;
        }

        public void setSubSelect(String subSelect) {
            this.subSelect = subSelect;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public List<CateList> getCateList() {
            return cateList;
        }

        public List<Game> getGameList() {
            return adGameList;
        }

        public void setCateList(List<CateList> cateList) {
            this.cateList = cateList;
        }

        public void setAdGameList(List<Game> mAdGameList) {
            this.adGameList = mAdGameList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of the writes here must match the reads in the Parcel constructor exactly,
            // because a Parcel has no field names; swapping two writes would misread every field
            // after them. weight is written second, not in declaration order.
            dest.writeString(this.description);
            dest.writeInt(this.weight);
            dest.writeString(this.fullName);
            dest.writeString(this.iconUrl);
            dest.writeString(this.name);
            dest.writeInt(this.orderId);
            dest.writeString(this.selected);
            dest.writeString(this.statAdId);
            dest.writeString(this.subSelect);
            dest.writeString(this.tag);
            dest.writeInt(this.type);
            // Each game is written through Game's own parcel logic and read back with
            // Game.CREATOR.
            dest.writeTypedList(this.adGameList);
            dest.writeTypedList(this.cateList);
            dest.writeString(this.cateTag);
            dest.writeInt(this.adIndex);
            // needDivide is stored as a byte, 1 for true and 0 for false.
            dest.writeByte(this.needDivide ? (byte) 1 : (byte) 0);
        }

        public CategoryRankTag() {
        }

        protected CategoryRankTag(Parcel in) {
            // Reads in the same order that writeToParcel writes: description, weight, fullName and
            // so on.
            this.description = in.readString();
            this.weight = in.readInt();
            this.fullName = in.readString();
            this.iconUrl = in.readString();
            this.name = in.readString();
            this.orderId = in.readInt();
            this.selected = in.readString();
            this.statAdId = in.readString();
            this.subSelect = in.readString();
            this.tag = in.readString();
            this.type = in.readInt();
            this.adGameList = in.createTypedArrayList(Game.CREATOR);
            this.cateList = in.createTypedArrayList(CateList.CREATOR);
            this.cateTag = in.readString();
            this.adIndex = in.readInt();
            // Any nonzero byte reads back as true.
            this.needDivide = in.readByte() != 0;
        }

        public static final Creator<CategoryRankTag> CREATOR = new Creator<CategoryRankTag>() {
            @Override
            public CategoryRankTag createFromParcel(Parcel source) {
                return new CategoryRankTag(source);
            }

            @Override
            public CategoryRankTag[] newArray(int size) {
                return new CategoryRankTag[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A sub-category link inside a tag: a tag string and a display name.
         */
        public static class CateList implements Parcelable {
            @JSONField(name = "cateTag")
            private String cateTag;
            @JSONField(name = "cateName")
            private String cateName;

            public String getCateTag() {
                return cateTag;
            }

            public void setCateTag(String cateTag) {
                this.cateTag = cateTag;
            }

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes cateTag, then cateName; the Parcel constructor reads them back in the
                // same order.
                dest.writeString(this.cateTag);
                dest.writeString(this.cateName);
            }

            public CateList() {
            }

            protected CateList(Parcel in) {
                this.cateTag = in.readString();
                this.cateName = in.readString();
            }

            public static final Creator<CateList> CREATOR = new Creator<CateList>() {
                @Override
                public CateList createFromParcel(Parcel source) {
                    return new CateList(source);
                }

                @Override
                public CateList[] newArray(int size) {
                    return new CateList[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

        }
    }
}

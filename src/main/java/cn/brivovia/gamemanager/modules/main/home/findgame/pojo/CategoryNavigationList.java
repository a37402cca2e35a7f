/*
 * Models a paged list of navigation entries, each identified by cateId and typed as a choice-info
 * entry or a list entry. isEmpty looks only at the outer list. Entries compare equal by cateId
 * alone, so sets, maps and indexOf treat two entries with the same cateId as one, whatever their
 * name or type.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 发现/分类 的导航
 */
public class CategoryNavigationList extends AbstractPagePojo {
    @JSONField(name = "list")
    private List<Navagation> list;

    public List<Navagation> getList() {
        return list;
    }

    public void setList(List<Navagation> list) {
        this.list = list;
    }

    @Override
    public boolean isEmpty() {
        // A null list and a list of zero size both count as empty.
        return list == null || list.size() == 0;
    }

    public static class Navagation {

        /**
         * Values expected in type: 1 for a choice-info entry, 2 for a list entry.
         */
        public static final int TYPE_CHOICE_INFO = 1;
        public static final int TYPE_LIST = 2;

        @NavagationType
        @JSONField(name = "type")
        private int type;
        @JSONField(name = "cateId")
        private String cateId;
        @JSONField(name = "cateTag")
        private String cateTag;
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "adpId")
        private String adpId;
        /**
         * Public local state, kept out of JSON output by serialize = false; this class only gives
         * it its initial value.
         */
        @JSONField(serialize = false)
        public String selectSubCateFlag = "";

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getCateTag() {
            return cateTag;
        }

        public void setCateTag(String cateTag) {
            this.cateTag = cateTag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAdpId() {
            return adpId;
        }

        public void setAdpId(String adpId) {
            this.adpId = adpId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Navagation that = (Navagation) o;

            // Equality checks cateId only: two entries with cateId "7" match even if their names
            // differ, and two entries with null cateIds also match.
            return cateId != null ? cateId.equals(that.cateId) : that.cateId == null;
        }

        @Override
        public int hashCode() {
            // Hashes cateId alone, which keeps it consistent with equals; a null cateId hashes to
            // 0.
            return cateId != null ? cateId.hashCode() : 0;
        }

        public @interface NavagationType {
        }
    }
}

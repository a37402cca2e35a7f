/*
 * Models a paged response that holds a list of category choices. Each choice can carry nested
 * sub-category entries and its own list of games. Every field maps to a JSON key through its
 * @JSONField annotation. isEmpty looks only at the outer list, so a page whose choices have no
 * sub-categories or games still counts as non-empty. A choice's cateType marks it as a title or a
 * grid in the flat list.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.pojo;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractPagePojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CategoryChoiceList extends AbstractPagePojo {
    /**
     * Top-level entries of the page, read from the JSON key list; this can be null, and isEmpty
     * treats null as empty.
     */
    @JSONField(name = "list")
    private List<CategoryChoice> list;

    public List<CategoryChoice> getList() {
        return list;
    }

    public void setList(List<CategoryChoice> list) {
        this.list = list;
    }

    @Override
    public boolean isEmpty() {
        // A null list and a list with no entries both count as empty.
        return list == null || list.isEmpty();
    }

    /**
     * One category choice: its display name, ids, statistics fields and target url, plus the
     * sub-category entries and games that sit beneath it.
     */
    public static class CategoryChoice {
        @JSONField(name = "name")
        private String name;
        @JSONField(name = "cateId")
        private int cateId;
        /**
         * Compared against CATETYPE_HEADER (1) and CATETYPE_GRID (2); no other values have a
         * constant here.
         */
        @JSONField(name = "cateType")
        private int cateType;
        @JSONField(name = "statFlag")
        private String statFlag;
        @JSONField(name = "statAdpId")
        private String statAdpId;
        @JSONField(name = "url")
        private String url;
        /**
         * Nested entries of this choice, filled from the JSON key subCategorys.
         */
        @JSONField(name = "subCategorys")
        private List<SubCategorys> subCategorys;
        public static final int CATETYPE_HEADER = 1;//对应扁平列表的标题
        public static final int CATETYPE_GRID = 2;//对应扁平列表的网格
        /**
         * Games attached directly to this choice, kept apart from the single game each
         * sub-category holds in gameInfo.
         */
        @JSONField(name = "subGameList")
        private List<Game> subGameList;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCateType() {
            return cateType;
        }

        public void setCateType(int cateType) {
            this.cateType = cateType;
        }

        public String getStatFlag() {
            return statFlag;
        }

        public void setStatFlag(String statFlag) {
            this.statFlag = statFlag;
        }

        public String getStatAdpId() {
            return statAdpId;
        }

        public void setStatAdpId(String statAdpId) {
            this.statAdpId = statAdpId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public List<SubCategorys> getSubCategorys() {
            return subCategorys;
        }

        public void setSubCategorys(List<SubCategorys> subCategorys) {
            this.subCategorys = subCategorys;
        }

        public List<Game> getSubGameList() {
            return subGameList;
        }

        public void setSubGameList(List<Game> subGameList) {
            this.subGameList = subGameList;
        }


        /**
         * A nested entry under a choice, with its own name, main and sub titles, icon, link,
         * statistics fields, description and one game.
         */
        public static class SubCategorys {
            @JSONField(name = "name")
            private String name;
            @JSONField(name = "mainTitle")
            private String mainTitle;
            @JSONField(name = "subTitle")
            private String subTitle;
            @JSONField(name = "iconUrl")
            private String iconUrl;
            @JSONField(name = "url")
            private String url;
            @JSONField(name = "statFlag")
            private String statFlag;
            /**
             * Mapped from the key statAdmId, which differs from the statAdpId key on the parent
             * choice, so the two are filled from separate JSON fields.
             */
            @JSONField(name = "statAdmId")
            private String statAdmId;
            @JSONField(name = "desc")
            private String desc;
            /**
             * Deserialized as a whole Game object from the nested gameInfo JSON object, not as an
             * id.
             */
            @JSONField(name = "gameInfo")
            private Game gameInfo;

            public String getMainTitle() {
                return mainTitle;
            }

            public void setMainTitle(String mainTitle) {
                this.mainTitle = mainTitle;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public Game getGameInfo() {
                return gameInfo;
            }

            public void setGameInfo(Game gameInfo) {
                this.gameInfo = gameInfo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getStatFlag() {
                return statFlag;
            }

            public void setStatFlag(String statFlag) {
                this.statFlag = statFlag;
            }

            public String getStatAdmId() {
                return statAdmId;
            }

            public void setStatAdmId(String statAdmId) {
                this.statAdmId = statAdmId;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}

/*
 * Turns one category choice into a header list item with view type 1001. The item holds one
 * RecommendItem per sub category of the choice.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;

import java.util.ArrayList;
import java.util.List;

public class ChoiceHeadItem extends AbsFindGameItemData {
    private List<RecommendItem> mRecommendItems = new ArrayList<>();

    /**
     * Returns the live list rather than a copy.
     */
    public List<RecommendItem> getRecommendItems() {
        return mRecommendItems;
    }

    /**
     * Entry for one sub category, with public fields that the enclosing constructor fills.
     */
    public static class RecommendItem {
        public String iconUrl;
        public String admId;
        public String adpId;
        public String url;
        public String cateTag;
        public String text;

        public String mainTitle;
        public String subTitle;
        public Game game;
        public int gameId;
    }

    public ChoiceHeadItem(CategoryChoiceList.CategoryChoice choice) {
        super(1001);
        List<CategoryChoiceList.CategoryChoice.SubCategorys> subCategorys = choice.getSubCategorys();
        // With no sub categories the header keeps an empty list.
        if (subCategorys != null) {
            RecommendItem ri;
            for (CategoryChoiceList.CategoryChoice.SubCategorys category : subCategorys) {
                ri = new RecommendItem();
                ri.iconUrl = category.getIconUrl();
                ri.url = category.getUrl();
                ri.text = category.getName();
                ri.admId = category.getStatAdmId();

                ri.game = category.getGameInfo();
                ri.mainTitle = category.getMainTitle();
                ri.subTitle = category.getSubTitle();
                // Every entry shares the parent choice's adp id and the fixed tag "recommend". The
                // adm id, game, titles, icon and link come from each sub category.
                ri.adpId = choice.getStatAdpId();
                ri.cateTag = "recommend";
                mRecommendItems.add(ri);
            }
        }
    }
}

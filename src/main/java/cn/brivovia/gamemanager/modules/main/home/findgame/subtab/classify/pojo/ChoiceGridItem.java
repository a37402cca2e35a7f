/*
 * Turns one category choice into a grid list item with view type 1002. It copies the choice's
 * title, ids, link and tag, and converts each of its sub games into a small GameItem.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.pojo;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryChoiceList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGridItem extends AbsFindGameItemData {
    public final String title;
    public final int cateId;
    public final String statAdpId;
    public final String cateTag;
    public final String url;
    private final List<GameItem> mRecommendItems = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    /**
     * Flattened copy of the Game fields a grid cell needs; cateTag is the owning grid item's tag.
     */
    public static class GameItem {
        public boolean downloadAble;
        public String iconUrl;
        public String name;
        public int gameId;
        public boolean hasGift;
        public String cateTag;
    }

    public ChoiceGridItem(CategoryChoiceList.CategoryChoice choice) {
        super(1002);
        title = choice.getName();
        cateId = choice.getCateId();
        statAdpId = choice.getStatAdpId();
        // The item's cateTag comes from the choice's stat flag.
        cateTag = choice.getStatFlag();
        url = choice.getUrl();

        List<Game> subGameList = choice.getSubGameList();
        // A null sub game list leaves the item with an empty, non-null recommend list.
        if (subGameList != null) {
            GameItem gameItem;
            for (Game game : subGameList) {
                gameItem = new GameItem();
                gameItem.iconUrl = game.getIconUrl();
                gameItem.name = game.getGameName();
                gameItem.gameId = game.getGameId();
                gameItem.hasGift = game.hasGift();
                gameItem.cateTag = cateTag;
                gameItem.downloadAble = game.isDownloadAble();
                mRecommendItems.add(gameItem);
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers show up in this item.
     */
    public List<GameItem> getRecommendItems() {
        return mRecommendItems;
    }


}

package cn.brivovia.gamemanager.modules.game.detail.navigationbar.model;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;

import java.util.List;

/**
 * Videos recommended after a download starts on the game detail page. The response fills
 * recommendVideoList; the page keeps its game, the tab it came from and the chosen video.
 */
public class GetRecommend4Download {
    public List<Content> recommendVideoList;
    public int gameId;
    public TagCategory tagCategory;
    public Content videoInfo;
}

package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.gamemanager.model.content.category.TagCategory;

/**
 * One player video of the intro video board, with the game and the tab it was listed under.
 */
public class GameVideoContent {
    public int gameId;
    public Content content;
    public TagCategory tagCategory;
}

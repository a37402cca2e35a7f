package cn.brivovia.gamemanager.modules.game.detail.tagrank;

import cn.brivovia.gamemanager.model.game.Game;

/**
 * One game row of a tag ranking, with the stat column name of the ranking it belongs to.
 */
public class TagRankItem {
    public Game item;
    public String columnName;
}

package cn.brivovia.search.suggestion.model;

import cn.brivovia.gamemanager.game.base.pojo.Game;

/**
 * One row of the game suggestion list: a game, or a text header.
 */
public class SuggestionItem {

    public Game game;

    public String gameName;

    /**
     * The game name with the typed keyword highlighted (HTML).
     */
    public String htmlName;

    public boolean isHeader;

    /**
     * The game is already on the device.
     */
    public boolean isAdded;
}

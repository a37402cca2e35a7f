package cn.brivovia.gamemanager.game.gamedetail.model;

/**
 * What the game detail page hands to its list and view holders about the game shown.
 */
public class GameDetailParams {
    public int gameId;
    public String gameName;
    public String gameIcon;
    public String gameVersionName;
    /** whether the game has a forum (zone) */
    public boolean hasForum;
    /** whether the game is marked broken (isBreak) */
    public boolean isBrokeGame;
}

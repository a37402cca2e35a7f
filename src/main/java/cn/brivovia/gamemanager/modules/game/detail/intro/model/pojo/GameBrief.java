package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

/**
 * 游戏简介：the introduction text of the game intro block, with the version it describes (taken
 * from the game info when the server leaves it empty).
 */
public class GameBrief {
    public String introduction;
    public String versionName;
}

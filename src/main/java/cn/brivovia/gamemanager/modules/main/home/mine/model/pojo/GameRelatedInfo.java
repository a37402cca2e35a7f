/*
 * Plain record of a game's identity, package, install, update and open times, and version. gameId
 * starts at -1 rather than 0, so an id that was never set can be told apart.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

public class GameRelatedInfo {

    /**
     * 游戏ID
     */
    public int gameId = -1;

    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 游戏包名
     */
    public String packageName;

    /**
     * 游戏icon
     */
    public String iconUrl;

    /**
     * 安装时间
     */
    public long installTime;

    /**
     * 上次更新时间
     */
    public long lastUpdateTime;

    /**
     * 上次打开时间
     */
    public long lastOpenTime;

    /**
     * 版本Code
     */
    public int versionCode;

    /**
     * 版本名
     */
    public String versionName;

}

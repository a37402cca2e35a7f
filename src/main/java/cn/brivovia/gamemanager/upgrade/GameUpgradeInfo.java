package cn.brivovia.gamemanager.upgrade;

/**
 * An installed game to check for an update: package, installed version code, game id and the
 * channel read from its apk.
 */
public class GameUpgradeInfo {
    public String pkgName;
    public int versionCode;
    public int gameId;
    public String channel;
}

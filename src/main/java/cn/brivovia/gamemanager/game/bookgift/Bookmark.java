/*
 * Holds one bookmark's title, game, url and logo, inheriting a text time from SortableByTime so
 * lists of bookmarks can be sorted newest first. The three constructors differ in what they fill:
 * only the first sets time, and the last leaves sourceType at -1. flag starts at 0 in each.
 */
package cn.brivovia.gamemanager.game.bookgift;

import cn.brivovia.library.stat.StatInfo;

public class Bookmark extends SortableByTime implements Cloneable {

    /**
     * Possible sourceType values; -1 means none was given.
     */
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_REMOTE = 1;
    /**
     * String key names offered to other code; none is read in this class.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_GAME_NAME = "gameName";
    public static final String KEY_LOGO = "logo";
    public int sourceType = -1;
    public String title;
    public String gameId;
    public String gameName;
    public String url;
    public String logo;
    public String remark;
    public int flag;
    private StatInfo statInfo;

    public Bookmark(int sourceType, String title, String gameId, String gameName, String url, String logo, String time) {
        this.sourceType = sourceType;
        this.title = title;
        this.gameId = gameId;
        this.gameName = gameName;
        this.url = url;
        this.logo = logo;
        this.time = time;
        flag = 0;
    }

    /**
     * Leaves time null, so this bookmark cannot be parsed when compared by time.
     */
    public Bookmark(int sourceType, String title, String gameId, String gameName, String url, String logo) {
        this.sourceType = sourceType;
        this.title = title;
        this.gameId = gameId;
        this.gameName = gameName;
        this.url = url;
        this.logo = logo;
        flag = 0;
    }

    /**
     * Leaves sourceType at -1 and time null.
     */
    public Bookmark(String title, String gameId, String gameName, String url, String logo) {
        this.title = title;
        this.gameId = gameId;
        this.gameName = gameName;
        this.url = url;
        this.logo = logo;
        flag = 0;
    }

    /**
     * Object.clone copies the fields, so the copy shares the same strings and StatInfo reference.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return (Bookmark) super.clone();
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(StatInfo statInfo) {
        this.statInfo = statInfo;
    }
}

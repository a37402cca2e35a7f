package cn.brivovia.gamemanager.game.gameinfo.model.request;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;

/**
 * Keys of the game detail request (type 2301): the game id it is sent with, and the key under which
 * a result bundle carries the Game. The key has three names, one for each group of callers.
 */
public final class GameDetailParams {
    public static final String GAME_ID = "gameId";
    public static final String KEY_GAME = "game";
    public static final String GAME_KEY = KEY_GAME;
    public static final String GAME = KEY_GAME;

    /**
     * Arguments that open the game detail page, as GameDetailBundles.forGameStat builds them.
     */
    public static Bundle createBundle(int gameId, String tabTag, String action, String a1, String a2, String a3, String requestParams) {
        return GameDetailBundles.forGameStat(gameId, tabTag, action, a1, a2, a3, requestParams);
    }

    private GameDetailParams() {
    }
}

/*
 * Opens the native game detail page through the framework host, building its arguments with
 * GameDetailBundles.forGameStatExtended. Every method does nothing when no host is set. The two
 * full methods differ only in the sub-page argument: one passes the fixed "sy" and the other
 * passes the caller's recSubPageName. The simple variant forwards to openGameDetail with an empty
 * log source and an empty page name.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;

public final class GameDetailNavigator {
    public static void openGameDetail(int gameId, String recId, String logFrom, String recPageName) {
        if (GenericFramework.getInstance().getHost() != null) {
            Bundle bundle = GameDetailBundles.forGameStatExtended(
                    gameId,
                    null,
                    null,
                    recId,
                    null,
                    null,
                    "sy",
                    recPageName,
                    logFrom,
                    null
            );
            GenericFramework.getInstance().getHost().open(GameDetailNativePage.class.getName(), bundle);
        }
    }

    public static void openGameDetailFrom(int gameId, String recId, String logFrom, String recPageName, String recSubPageName) {
        if (GenericFramework.getInstance().getHost() != null) {
            Bundle bundle = GameDetailBundles.forGameStatExtended(
                    gameId,
                    null,
                    null,
                    recId,
                    null,
                    null,
                    recSubPageName,
                    recPageName,
                    logFrom,
                    null
            );
            GenericFramework.getInstance().getHost().open(GameDetailNativePage.class.getName(), bundle);
        }
    }

    /**
     * Empty strings, not null, are passed for logFrom and recPageName.
     */
    public static void openGameDetailSimple(int gameId, String recId) {
        openGameDetail(gameId, recId, "", "");
    }
}

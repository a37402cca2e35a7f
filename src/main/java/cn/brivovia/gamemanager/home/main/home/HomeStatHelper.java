package cn.brivovia.gamemanager.home.main.home;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Stats of a game action on an ad slot, in the order the ad stats of the index feed use.
 */
public final class HomeStatHelper {

    private HomeStatHelper() {
    }

    public static void statGameAction(int gameId, String action, String admId, String adpId, String a1) {
        StatManager.getInstance().recordFields(action, a1, String.valueOf(gameId), "", admId, adpId);
    }
}

/*
 * Builds reserve statuses from the game ids saved locally under "prefs_key_reserve_game_id". Each
 * requested id gets status 1 when it appears in that saved list and 2 otherwise, in input order.
 */
package cn.brivovia.gamemanager.game.reserve.util;

import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ReserveStatusBuilder {
    public static ArrayList<GameReserveStatus> buildStatuses(ArrayList<Integer> gameIds) {
        ArrayList<GameReserveStatus> statuss;
        // A null or empty input yields an empty list without reading storage.
        if (gameIds == null || gameIds.isEmpty()) {
            statuss = new ArrayList<GameReserveStatus>();
        } else {
            String reserveIds = AppVersionStep.getInstance().getStorage().getString("prefs_key_reserve_game_id", "");
            // Any run of non-digit characters separates ids; for example, "12,345" splits into
            // "12" and "345".
            List<String> reserveIdList = Arrays.asList(reserveIds.split("\\D+"));
            statuss = new ArrayList<GameReserveStatus>();
            Iterator it = gameIds.iterator();
            while (it.hasNext()) {
                Integer gameId = (Integer) it.next();
                GameReserveStatus status = new GameReserveStatus();
                status.gameId = gameId;
                // Whole ids are matched, so id 12 does not count as reserved when the stored
                // string holds 123.
                status.status = reserveIdList.contains(String.valueOf(gameId)) ? 1 : 2;
                statuss.add(status);
            }
        }
        return statuss;
    }
}

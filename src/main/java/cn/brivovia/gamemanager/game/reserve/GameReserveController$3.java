package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;

import java.util.ArrayList;

/**
 * Callback for the status check in queryReserveStatusThenReserve; starts a reservation unless the
 * first game is already reserved.
 */
class GameReserveController$3 extends IResultListener {

    final GameReserveController controller;

    final boolean needPhone;

    final boolean hasGift;

    final int gameId;

    final StatInfo statInfo;

    final IResultListener listener;

    GameReserveController$3(GameReserveController controller, boolean needPhone, boolean hasGift, int gameId,
            StatInfo statInfo, IResultListener listener) {
        this.controller = controller;
        this.needPhone = needPhone;
        this.hasGift = hasGift;
        this.gameId = gameId;
        this.statInfo = statInfo;
        this.listener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        ArrayList<GameReserveStatus> list = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (list != null && list.size() != 0) {
            // Only the first entry is checked, since the query holds one game id.
            if (list.get(0).status != 1) {
                GameReserveController.reserveGameDirect(needPhone, hasGift, gameId, statInfo, listener);
            }
        } else {
            // No status is treated as not reserved, so a reservation is still made.
            GameReserveController.reserveGameDirect(needPhone, hasGift, gameId, statInfo, listener);
        }
    }
}

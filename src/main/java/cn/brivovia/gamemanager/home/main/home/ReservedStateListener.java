/*
 * Reduces a reserve status list read from a Bundle to one boolean for a ResultCallback2.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ResultCallback2;

import java.util.ArrayList;

final class ReservedStateListener extends IResultListener {
    final ResultCallback2 callback;

    ReservedStateListener(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // The bundle is read without a null check, so it must be non-null.
        ArrayList<GameReserveStatus> gameReserveStatuses = bundle.getParcelableArrayList("bundle_game_reserve_list");
        boolean result = false;
        if (gameReserveStatuses == null || gameReserveStatuses.size() == 0) {
            callback.onResult(result);
        } else {
            // Only the first entry counts: status 1 gives true and any other value gives false,
            // while an empty or missing list gives false above.
            result = 1 == gameReserveStatuses.get(0).status;
            callback.onResult(result);
        }
    }
}

/*
 * Receives the outcome of a reserve request started from a row's reserve button. On success it
 * marks the game reserved, updates that row's button and reports the reservation.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.viewholder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;

class ReserveResultListener extends IResultListener {
    final ReserveButtonClickListener clickListener;

    ReserveResultListener(ReserveButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Bundle resultData) {
        // A null bundle or a missing flag counts as failure, which leaves the game data and the
        // button unchanged.
        boolean isSuccess = resultData == null ? false : resultData.getBoolean("bundle_param_is_success");
        if (isSuccess) {
            // Storing 1 in the game data makes a later bindData of this game show the reserved
            // button as well.
            clickListener.game.magaData.reserveStatus = 1;
            clickListener.holder.updateReserveState(true);
            GameReserveUtil.reportReserveSuccess(
                    clickListener.game.magaData.gameName, clickListener.game.magaData.gameIconUrl,
                    clickListener.game.magaData.packageName, clickListener.game.magaData.gameId, "xy_xyye");
        }
    }
}

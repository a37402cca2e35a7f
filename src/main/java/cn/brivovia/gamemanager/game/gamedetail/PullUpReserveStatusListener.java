package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;

/**
 * Handles the reserve-status query result. reserveGame runs when no status came back, or when the
 * first status is anything other than 1.
 */
class PullUpReserveStatusListener extends IResultListener {
    final GameDetailPullUpBusiness outer;

    PullUpReserveStatusListener(final GameDetailPullUpBusiness outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onResult(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_game_reserve_list");
        if (parcelableArrayList == null || parcelableArrayList.size() == 0) {
            this.outer.reserveGame();
        } else if (((GameReserveStatus) parcelableArrayList.get(0)).status != 1) {
            this.outer.reserveGame();
        }
    }
}

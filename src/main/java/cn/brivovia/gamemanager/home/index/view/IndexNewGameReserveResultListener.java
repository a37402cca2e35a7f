/*
 * Receives the outcome of a reserve request made for one card. Success is read from the bundle's
 * "bundle_param_is_success" boolean, and a null bundle counts as failure. On success it disables
 * the card's button with the already-reserved text and sets the game's reserve status to 1, so
 * later binds keep that state. It then reports the success with the game's name, icon, package, id
 * and stat tag. On failure nothing changes.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;

import elritia.wk.R;

class IndexNewGameReserveResultListener extends IResultListener {
    final IndexNewGameReserveItemView view;
    final Game game;
    final String statTag;

    IndexNewGameReserveResultListener(IndexNewGameReserveItemView view, Game game, String statTag) {
        super();
        this.view = view;
        this.game = game;
        this.statTag = statTag;
    }

    @Override
    public void onResult(Bundle bundle) {
        boolean success;
        if (bundle != null) {
            success = bundle.getBoolean("bundle_param_is_success");
        } else {
            success = false;
        }

        if (success) {
            this.view.reserveButton.setText(this.view.getContext().getResources().getString(R.string.reserve_already));
            this.view.reserveButton.setEnabled(false);
            // Status is set only when a reserve object exists; the button is updated either way.
            if (this.game.reserve != null) {
                this.game.reserve.status = 1;
            }

            GameReserveUtil.reportReserveSuccess(this.game.getGameName(), this.game.getIconUrl(), this.game.getPackageName(), this.game.getGameId(), this.statTag);
        }
    }
}

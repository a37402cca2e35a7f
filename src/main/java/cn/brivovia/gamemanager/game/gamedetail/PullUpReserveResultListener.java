/*
 * Saves a game to the locally reserved list after a pull-up reserve request succeeds, using the
 * outer business's game detail, game id and stat info.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.genericframework.basic.IResultListener;

class PullUpReserveResultListener extends IResultListener {
    final GameDetailPullUpBusiness outer;

    PullUpReserveResultListener(final GameDetailPullUpBusiness outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onResult(Bundle bundle) {
        boolean z = false;
        // A null bundle counts as failure, so nothing is saved; on success the source tag is fixed
        // and anMap is null when statInfo is absent.
        if (bundle != null) {
            z = bundle.getBoolean("bundle_param_is_success");
        }
        if (z) {
            GameReserveUtil.saveReservedGame(this.outer.gameDetail.game.getGameName(), this.outer.gameDetail.game.getIconUrl(), this.outer.gameDetail.game.getPackageName(), this.outer.gameId, "xqy_xq_wxdl", this.outer.statInfo == null ? null : this.outer.statInfo.anMap);
        }
    }
}

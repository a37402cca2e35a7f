/*
 * Handles the block's change button: it records the tap, then asks the holder to load another set
 * of games. The API path is chosen by sourceType, and urlParam is passed as the parameter.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class RefreshClickListener implements View.OnClickListener {
    final BaseRecommendBlockViewHolder holder;

    RefreshClickListener(BaseRecommendBlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordArgs("btn_huan", "dj_" + this.holder.getData().stat);
        // The path mapping matches GameListClickListener; for a sourceType other than 1, 2 or 3,
        // only the stat is recorded.
        if (this.holder.getData().sourceType == 1) {
            this.holder.switchBlock("/api/op.ad.adm.getGameList", this.holder.getData().urlParam);
        } else if (this.holder.getData().sourceType == 2) {
            this.holder.switchBlock("/api/game.recommend.getGameList", this.holder.getData().urlParam);
        } else if (this.holder.getData().sourceType == 3) {
            this.holder.switchBlock("/api/game.basic.getGameListByType", this.holder.getData().urlParam);
        }
    }
}

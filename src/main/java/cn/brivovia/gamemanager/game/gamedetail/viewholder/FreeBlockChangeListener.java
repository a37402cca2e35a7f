/*
 * Handles the change button of the free-games block. The first tap fetches the column's games
 * through FreeBlockRequestCallback. Once info.hasChange is set, later taps page through the loaded
 * list locally via showNextGamePage. The holder's loading flag, cleared by the callback, blocks
 * taps while a request runs.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlockInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;

final class FreeBlockChangeListener implements View.OnClickListener {

    final GameFreeBlockViewHolder holder;

    FreeBlockChangeListener(GameFreeBlockViewHolder freeBlockViewHolder) {
        holder = freeBlockViewHolder;
    }

    @Override
    public final void onClick(View v) {
        GameFreeBlockInfo info = (GameFreeBlockInfo) holder.data2.data;

        // The first click sets hasChange and starts a request; clicks during a load do nothing. Later
        // clicks page locally.
        if (holder.loading) {
            return;
        }
        if (info.hasChange && !holder.loading) {
            GameFreeBlockViewHolder.showNextGamePage(holder);
        } else {
            // hasChange is set before the request returns. So after a failed request, the next tap
            // pages through whatever gameList already holds instead of asking again.
            info.hasChange = true;
            holder.loading = true;
            RecommendPage pageInfo = new RecommendPage(1, info.recommendColumn.getColumnId(), 1, 40);
            NetworkRequestManager.getInstance().execute(new RecommendColumnRequest(pageInfo, "9app_gamezone_agg", info.recommendContext), new FreeBlockRequestCallback(this, info));
        }
    }
}

/*
 * Receives the result of the free-block request started by FreeBlockChangeListener. On success it
 * appends the first returned column's games to the block's gameList and shows the next page. On
 * success or error it clears the holder's loading flag so the change button responds again.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlockInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

final class FreeBlockRequestCallback implements RequestManager.b {

    final FreeBlockChangeListener listener;
    final GameFreeBlockInfo info;

    FreeBlockRequestCallback(FreeBlockChangeListener freeBlockChangeListener, GameFreeBlockInfo blockInfo) {
        listener = freeBlockChangeListener;
        info = blockInfo;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle data) {
        if (data != null) {
            ArrayList<RecommendColumn> recommendColumns = data.getParcelableArrayList("result");
            if (recommendColumns != null && recommendColumns.size() > 0) {
                // Only the first column is used, and its games are appended. gameList keeps the
                // games it had before, and page indexes continue past them.
                info.gameList.addAll(recommendColumns.get(0).getGameList());
                GameFreeBlockViewHolder.showNextGamePage(listener.holder);
            }
        }
        // Cleared outside the null and size checks, so a missing or empty result still re-enables
        // the button.
        listener.holder.loading = false;
    }

    @Override
    public final void onRequestError(Request request, Bundle data, int state, int error, String message) {
        listener.holder.loading = false;
    }
}

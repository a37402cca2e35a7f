/*
 * Handles the result of a sale request for one game id. When the page is still added and resumed
 * and the returned Game matches that id, it copies the sale onto the page's game detail, refreshes
 * the download button and, if a header exists, updates the header's cost layout.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class GameSaleRequestListener implements RequestManager.RequestListener2 {

    final SubGameDetailNativePage page;
    final int gameId;

    GameSaleRequestListener(SubGameDetailNativePage page, int gameId) {
        this.page = page;
        this.gameId = gameId;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Results that arrive after the page is paused or removed are dropped.
        if (!page.isAdded() || !page.isResumed()) return;
        Game game = resultData.getParcelable(GameDetailParams.KEY_GAME);
        // The id check discards a missing game or a response for a different game.
        if (null == game || game.getGameId() != gameId) return;
        page.gameDetail.game.mSale = game.getSale();
        page.refreshDownloadButton();
        if (page.headView != null) {
            page.headView.updateCostLayout(page.gameDetail.game);
        }
    }

    /**
     * Errors are ignored, so the previous sale value stays in place.
     */
    @Override
    public final void onRequestError(Request request, Bundle errorBundle, int code, int subcode, String message) {
    }
}

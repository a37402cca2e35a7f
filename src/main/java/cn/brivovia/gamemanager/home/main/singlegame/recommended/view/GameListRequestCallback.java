/*
 * Handles the response to a block's switch request. A non-empty page replaces the block's game
 * list and rebinds it, then advances the holder's page counter, or wraps it to 1 on the last page.
 * An empty page after page 1 resets the counter and repeats the request with the same path and
 * parameter.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

final class GameListRequestCallback implements RequestManager.RequestListener2 {
    final String requestParam;
    final String requestPath;
    final BaseRecommendBlockViewHolder holder;

    GameListRequestCallback(BaseRecommendBlockViewHolder holder, String path, String param) {
        this.holder = holder;
        this.requestPath = path;
        this.requestParam = param;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("bundle_data");
        // A null or empty list counts as no data. When page is already 1 the callback returns
        // without a retry, which ends the reset loop.
        if (parcelableArrayList == null || parcelableArrayList.size() <= 0) {
            // No more games on this page: start over from the first page once
            if (this.holder.page != 1) {
                this.holder.page = 1;
                this.holder.switchBlock(this.requestPath, this.requestParam);
                return;
            }
            return;
        }
        // The list is cleared and refilled in place, so anything else holding the same mGameList
        // sees the new games.
        this.holder.getData().mGameList.clear();
        this.holder.getData().mGameList.addAll(parcelableArrayList);
        this.holder.bindBlock(this.holder.getData());
        PageInfo pageInfo = (PageInfo) bundle.getParcelable("page");
        // A missing PageInfo counts as having a next page. For example, on page 2 with nextPage -1
        // the counter returns to 1; with any other nextPage it becomes 3.
        if (pageInfo == null || pageInfo.nextPage != -1) {
            this.holder.page = this.holder.page + 1;
        } else {
            this.holder.page = 1;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String message) {
        request.getRequestPath();
    }
}

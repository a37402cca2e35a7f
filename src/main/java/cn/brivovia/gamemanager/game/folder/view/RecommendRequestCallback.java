/*
 * Receives the result of a recommendation column request and hands it to a waiting thread. Each
 * outcome goes into the shared LoadResult, and each callback counts the latch down once. A caller
 * blocked in await() on a latch of one resumes after either callback.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class RecommendRequestCallback implements RequestManager.b {
    final RecommendGameInfoView recommendView;
    final AbstractGameFolderInfoView.LoadResult folderInfoHolder;
    final CountDownLatch doneLatch;

    RecommendRequestCallback(RecommendGameInfoView recommendView, AbstractGameFolderInfoView.LoadResult folderInfoHolder, CountDownLatch doneLatch) {
        this.recommendView = recommendView;
        this.folderInfoHolder = folderInfoHolder;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        List<DownLoadItemDataWrapper> items = RecommendColumnRequest.getDownloadItems(bundle);
        // The stat info is kept on the view for later item clicks, and its source is rewritten to
        // wdyxwjj when present.
        this.recommendView.statInfo = (StatInfo) bundle.getParcelable("result_stat");
        if (this.recommendView.statInfo != null) {
            this.recommendView.statInfo.replaceFrom("wdyxwjj");
        }
        // success and items are written before countDown, so a thread returning from await() sees
        // both.
        this.folderInfoHolder.success = true;
        this.folderInfoHolder.items = items;
        this.doneLatch.countDown();
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
        // On error only success is written; items keep whatever the holder already had.
        this.doneLatch.countDown();
        this.folderInfoHolder.success = false;
    }
}

/*
 * Handles the response of the upgrade list request for MyGamesUpgradeFragment. Responses are
 * dropped once the fragment is detached or paused. On the first page, results are built with one
 * source tag and appended through UpgradeListAppendTask. Later pages use another tag and
 * DownloadListAppendTask, or show "no more" when nothing comes back. The content or empty state is
 * then chosen from the adapter's current size.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.List;

import elritia.wk.R;

/**
 * 网络请求结果回调
 */
final class UpgradeRequestCallback implements RequestManager.RequestListener2 {
    final MyGamesUpgradeFragment fragment;

    UpgradeRequestCallback(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle extra) {
        // A detached or paused fragment ignores the result entirely, so no state or page counter
        // changes.
        if (!this.fragment.isAdded() || this.fragment.paused) {
            return;
        }
        List games = extra.getParcelableArrayList("result");
        this.fragment.stateController.showContent();
        // columnPage is 1 only before any append task has run. Each append task increments it, so
        // the next response takes the load-more branches.
        if (this.fragment.recommendPage.columnPage == 1) {// 第一页
            // An empty or null first page appends nothing, and the size check below then shows the
            // empty tips.
            if (games != null && games.size() > 0) {
                List<RecommendItem> builds = RecommendItem.buildColumnItems(games, "9app_update_manage", this.fragment.recommendContext.currentPage, null);
                if (builds != null && builds.size() > 0) {
                    // Posted to the view's queue, so the items are added after this method
                    // returns.
                    this.fragment.rootView.post(new UpgradeListAppendTask(this, builds));
                }
            }
        } else if (games == null || games.size() == 0) {
            this.fragment.loadMoreView.showNoMore();
        } else {
            List<RecommendItem> builds2 = RecommendItem.buildColumnItems(games, "9app_down_manage", this.fragment.recommendContext.currentPage, null);
            if (builds2 != null && builds2.size() > 0) {
                this.fragment.rootView.post(new DownloadListAppendTask(this, builds2));
            } else {
                this.fragment.loadMoreView.showNoMore();
            }
        }
        // The posted appends have not run yet when this check is made. Each append ends with
        // showContent, which replaces any empty state chosen here.
        if (this.fragment.adapter.dataList.size() > 0) {
            this.fragment.stateController.showContent();
        } else {
            this.fragment.loadMoreView.hide();
            this.fragment.stateController.showEmpty(this.fragment.app.getString(R.string.my_game_upgrade_empty_tips));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle extra, int errCode, int what, String errMsg) {
        if (this.fragment.isAdded()) {
            // On error the list keeps showing content if upgradable items are already held.
            // Otherwise it shows the empty tips. Nothing happens when detached.
            if (this.fragment.upgradableItems.size() > 0) {
                this.fragment.stateController.showContent();
            } else {
                this.fragment.stateController.showEmpty(this.fragment.app.getString(R.string.my_game_upgrade_empty_tips));
            }
        }
    }
}

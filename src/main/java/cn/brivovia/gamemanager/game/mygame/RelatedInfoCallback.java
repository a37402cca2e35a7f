/*
 * Merges fetched related info into the fragment's shared static list of installed games, re-sorts
 * that list and rebuilds the flat list the adapter shows. Each game contributes a more row, the
 * game itself, and its promoted items, each tagged with the game's package name. After the list is
 * shown, it resets the recommend page state and asks the fragment for recommended games, so
 * recommendations are requested only after the list is rebuilt. Request errors are ignored.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.mygame.model.GameRelatedInfo;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.gamemanager.game.mygame.model.MyGameMoreItem;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏关联信息请求回调
 */
final class RelatedInfoCallback implements RequestManager.RequestListener2 {
    final MyGamesFragment fragment;

    RelatedInfoCallback(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList<GameRelatedInfo> gri = resultData.getParcelableArrayList("status");
        // A null or empty result returns before anything is rebuilt, so the shown list, the
        // recommend state and the recommend request are all left as they were.
        if (gri == null || gri.isEmpty()) {
            return;
        }
        for (GameRelatedInfo r : gri) {
            GameItem gi = MyGamesFragment.findInstalledItem(r.gameId);
            if (gi != null) {
                gi.installedGameInfo.gameRelatedInfo = r;
            }
        }
        // Sort times are refreshed for every installed game before the sort runs.
        for (GameItem gi : MyGamesFragment.installedItems) {
            MyGamesFragment.updateSortTime(this.fragment, gi);
        }

        Collections.sort(MyGamesFragment.installedItems);

        List<RecommendItem> itemList = new ArrayList<>();
        for (GameItem gi : MyGamesFragment.installedItems) {
            // When installed info is missing, the "more" row gets an empty package name, and the
            // related-info check below skips the game.
            String pkgName = gi.installedGameInfo == null ? "" : gi.installedGameInfo.packageName;
            itemList.add(new MyGameMoreItem(pkgName));
            itemList.add(gi);
            if (!(gi.installedGameInfo == null || gi.installedGameInfo.gameRelatedInfo == null
                    || gi.installedGameInfo.gameRelatedInfo.extendItems.isEmpty())) {
                // 设置所绑定的游戏包名
                for (MyGameExtendItem item : gi.installedGameInfo.gameRelatedInfo.extendItems) {
                    item.extraInfo = pkgName;
                }

                itemList.addAll(gi.installedGameInfo.gameRelatedInfo.extendItems);
            }

        }

        // Drops the leading more row, so more rows sit only between games: for game A with two
        // promoted items and game B, the list [moreA, A, e1, e2, moreB, B] becomes [A, e1, e2,
        // moreB, B].
        if (itemList.size() > 0) {
            itemList.remove(0);
        }

        // The shared list is cleared and refilled in place rather than replaced, and the adapter
        // is notified only after that.
        MyGamesFragment.gameList.clear();
        MyGamesFragment.gameList.addAll(itemList);

        this.fragment.adapter.notifyDataSetChanged();
        if (MyGamesFragment.gameList.size() > 0) {
            this.fragment.stateController.showContent();
        }

        this.fragment.recommendContext = new RecommendContext();
        this.fragment.recommendContext.currentPage = "wdyx";
        this.fragment.recommendPage = new RecommendPage(1, "", 5, 3);
        MyGamesFragment.requestRecommendGames(this.fragment);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errCode, int bizErrCode, String msgDesc) {
    }
}

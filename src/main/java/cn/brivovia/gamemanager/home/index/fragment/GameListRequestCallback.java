/*
 * Handles the reply to the game related-info request for the user center's my-games list. On
 * success it sets each installed game's sort time to its last open time from the reply. It then
 * sorts only the first pinnedGameCount games, keeps the rest in order, and hands at most three to
 * refreshMyGames. After that it selects and shows the first reply entry that has a visible
 * extended item. A missing or empty reply shows the first three games unsorted.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.mygame.model.GameRelatedInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GameListRequestCallback implements RequestManager.RequestListener2 {
    final UserCenterFragment fragment;
    /**
     * Raw list of UserCenterFragment.GameItem; sort times are changed in place on these items.
     */
    final List gameList;

    GameListRequestCallback(UserCenterFragment fragment, List gameList) {
        this.fragment = fragment;
        this.gameList = gameList;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        List<GameRelatedInfo> relatedInfos = bundle.getParcelableArrayList("status");
        ArrayList displayList;
        if (relatedInfos == null || relatedInfos.isEmpty()) {
            // With 3 or fewer games, the list object itself is passed on rather than a copy.
            displayList = this.gameList.size() > 3 ? new ArrayList(this.gameList.subList(0, 3)) : (ArrayList) this.gameList;
            this.fragment.refreshMyGames(displayList);
            return;
        }
        // 用最近一次启动时间更新已安装游戏的排序时间
        for (GameRelatedInfo gameRelatedInfo : relatedInfos) {
            for (UserCenterFragment.GameItem gameItem : (List<UserCenterFragment.GameItem>) this.gameList) {
                if (gameItem.installed && gameRelatedInfo.gameId == gameItem.gameId) {
                    // A time of 0 or less keeps the existing sort time. The inner loop stops at
                    // the first installed match either way.
                    if (gameRelatedInfo.sdkLastOpenGameTime > 0) {
                        gameItem.sortTime = gameRelatedInfo.sdkLastOpenGameTime;
                    }
                    break;
                }
            }
        }
        // 只对前 pinnedGameCount 个游戏排序，其余保持原顺序
        ArrayList orderedList = new ArrayList();
        // The sorted part is a copy, so gameList keeps its order. For example, pinnedGameCount 4
        // with 6 games sorts items 0-3 and appends 4-5 unchanged; with 3 games all three are
        // sorted.
        List part = new ArrayList(this.gameList.size() >= this.fragment.pinnedGameCount ? this.gameList.subList(0, this.fragment.pinnedGameCount) : this.gameList.subList(0, this.gameList.size()));
        Collections.sort(part);
        orderedList.addAll(part);
        if (this.gameList.size() > this.fragment.pinnedGameCount) {
            part = this.gameList.subList(this.fragment.pinnedGameCount, this.gameList.size());
        } else {
            // Empty tail when every game fell in the sorted part.
            part = this.gameList.subList(0, 0);
        }
        orderedList.addAll(part);
        if (orderedList.size() > 3) {
            displayList = new ArrayList(orderedList.subList(0, 3));
        } else {
            displayList = orderedList;
        }
        this.fragment.refreshMyGames(displayList);
        // Only the first entry passing the check is shown. If none passes, no tab is selected
        // here.
        for (GameRelatedInfo relatedInfo : relatedInfos) {
            if (relatedInfo.extendItems != null && !relatedInfo.extendItems.isEmpty() && UserCenterFragment.hasVisibleExtendItem(this.fragment, relatedInfo.extendItems)) {
                this.fragment.selectedGameId = relatedInfo.gameId;
                UserCenterFragment.selectGameTab(this.fragment, this.fragment.selectedGameId);
                UserCenterFragment.showGameRelatedInfo(this.fragment, relatedInfo);
                return;
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
        // On error the related-info area is emptied and hidden.
        this.fragment.gameRelatedContainer.removeAllViews();
        this.fragment.gameRelatedContainer.setVisibility(View.GONE);
    }
}

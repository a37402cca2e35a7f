/*
 * Handles a game picked from the popular-suggestions panel. It puts the game's name in the search
 * bar, hides the keyboard and opens the native game detail page, carrying a "recsys_down" stat
 * record keyed by the game's recommendation id.
 */
package cn.brivovia.search;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.ResultCallback;

final class SearchDownloadListener implements ResultCallback {
    final SearchSuggestionFragment fragment;

    SearchDownloadListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object item) {
        // The cast expects every item from the popular panel to be a DownLoadItemDataWrapper; any
        // other type throws ClassCastException.
        DownLoadItemDataWrapper pack = (DownLoadItemDataWrapper) item;
        // 更新搜索框中的文字
        fragment.searchBar.setText(pack.getGameName());
        fragment.hideKeyboard();

        String recId = pack.getGame().getRecId();
        StatInfo statInfo = new StatInfo();
        statInfo.action = "recsys_down";
        // The same rec id goes into a1, into recId and into the "rec_id" bundle extra below, so
        // the detail page can read it from any of them.
        statInfo.a1 = recId;
        statInfo.recId = recId;
        Bundle bundle = GameDetailBundles.forGameStatInfos(pack.getGameId(), "", "", null, statInfo, null);
        bundle.putString("rec_id", recId);
        GenericFramework.getInstance().getNavigator().open(GameDetailNativePage.class.getName(), bundle);
    }
}

/*
 * Reports statistics for download-button actions on a game shown from search, tagging events with
 * the keyword and search state from the SearchParams given at construction. Each callback reads
 * the wrapper's Stat and sends nothing when it is null. Group name, page and category go to the
 * DownloadStatReporter parent.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.text.TextUtils;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.gamemanager.home.main.home.DownloadStatReporter;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.SearchStatUtil;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.pojo.SearchStatInfo;

import java.util.Map;

public final class SearchStatReporter extends DownloadStatReporter {

    public SearchStatReporter(SearchParams searchParams, String grpName, String grpPgn, String category) {
        super(grpName, grpPgn, category);
        this.searchModel = searchParams;
    }

    /**
     * Set in the constructor; every callback reads its keyword, so it has to be non-null.
     */
    SearchParams searchModel;

    @Override
    public final void onDownloadClick(DownLoadItemDataWrapper wrapper) {
        Stat gameStat = wrapper.getGameStat();

        if (gameStat != null) {
            // The fully qualified name is needed because the parent class has the same simple
            // name, DownloadStatReporter.
            cn.brivovia.gamemanager.download.util.DownloadStatReporter.reportWrapperStat("btn_down", wrapper, "", gameStat.a1, null, gameStat.anMap);
            StatManager.getInstance().recordWithMap("btn_searchclick", "lx_down", gameStat.a2, "", gameStat.anMap);
            StatHelper.sendRaw("searchresult", "down", gameStat.a2, searchModel.getKeyword(), "1");
            String recId = wrapper.getGame().getRecId();
            int gameId = wrapper.getGameId();
            SearchStatInfo searchStatInfo = searchModel.getSearchState();
            // The recommendation download event is sent only when the game has a recommendation
            // id. It uses source "icon" at index 0, with the game id as text.
            if (!TextUtils.isEmpty(recId)) {
                Map<String, String> map = SearchStatUtil.buildParamsWithSource(searchStatInfo, "icon", 0);
                StatManager.getInstance().recordWithMap("recsys_down", recId, String.valueOf(gameId), "ss_lx", map);
            }
        }
    }

    @Override
    public final void onOpenClick(DownLoadItemDataWrapper wrapper) {
        Stat gameStat = wrapper.getGameStat();
        DownloadRecord record = wrapper.getDownloadRecord();
        if (gameStat != null && record != null) {
            // Label choice: gameType 1 gives btn_open, 2 gives btn_entergame, and any other type
            // sends an empty label.
            String label = "";
            if (record.gameType == 1) {
                label = "btn_open";
            } else if (record.gameType == 2) {
                label = "btn_entergame";
            }
            StatHelper.sendWithMap(null, label, gameStat.a1, gameStat.a2, searchModel.getKeyword(), gameStat.anMap);
        }

        // This check is separate from the record check above and needs a server URL on a game that
        // is not old H5. One open click can therefore log both the label event and this
        // btn_entergame record.
        if (gameStat != null && !TextUtils.isEmpty(wrapper.getGame().getServerUrl())
            && !wrapper.getGame().base.isOldH5) {
            StatManager.getInstance()
                .recordWithMap("btn_entergame", gameStat.a1, gameStat.a2, gameStat.a3,
                    gameStat.anMap);
        }
    }

    @Override
    public final void onReserveClick(DownLoadItemDataWrapper wrapper) {
        Stat gameStat = wrapper.getGameStat();
        if (gameStat != null) {
            StatHelper.sendWithMap(null, "btn_install", gameStat.a1, gameStat.a2, searchModel.getKeyword(), gameStat.anMap);
        }
    }

    @Override
    public final void onUpdateClick(DownLoadItemDataWrapper wrapper) {
        int gameId = wrapper.getGameId();
        Stat gameStat = wrapper.getGameStat();
        // Sent only for a positive game id with a Stat; three events are sent, each tagged with
        // the search keyword.
        if (gameId > 0 && gameStat != null) {

            StatHelper.sendAsync(null, searchModel.getKeyword(), "btn_bookonlinegame", gameStat.a2,
                null, gameStat.adm, gameStat.adp, gameStat.anMap);
            StatManager.getInstance().recordWithMap("btn_searchclick", "lx_book",
                searchModel.getKeyword(), gameStat.a2, gameStat.anMap);
            StatHelper.sendRaw("searchresult", "book", gameStat.a2, searchModel.getKeyword(), "1");
        }
    }
}

/*
 * Reports exposures and clicks of recommended games in the association ("ss_lx") list. Entries
 * without a recommendation id are skipped.
 */
package cn.brivovia.search;

import android.text.TextUtils;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.search.model.pojo.SearchStatInfo;

import java.util.Map;

public final class SearchRecsysStat {

    public static void reportRecsysShow(String recId, int gameId, SearchStatInfo model, String word, int index) {
        // A null or empty recId, e.g. "", returns before anything is recorded.
        if (TextUtils.isEmpty(recId)) {
            return;
        }
        Map<String, String> params = SearchStatUtil.buildParamsWithSource(model, word, index);
        // Arguments are the recId, the game id as a string such as "1024", the "ss_lx" page, and
        // k1–k5 from buildParamsWithSource.
        StatManager.getInstance().recordWithMap("recsys_show", recId, String.valueOf(gameId), "ss_lx", params);
    }

    /**
     * Same as reportRecsysShow but records "recsys_click"; it returns early on a null or empty
     * recId in the same way.
     */
    public static void reportRecsysClick(String recId, int gameId, SearchStatInfo model, String word, int index) {
        if (TextUtils.isEmpty(recId)) {
            return;
        }

        Map<String, String> params = SearchStatUtil.buildParamsWithSource(model, word, index);
        StatManager.getInstance().recordWithMap("recsys_click", recId, String.valueOf(gameId), "ss_lx", params);
    }

}

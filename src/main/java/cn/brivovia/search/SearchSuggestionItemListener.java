/*
 * Handles clicks and exposures of autocomplete rows, which are either a game
 * (DownLoadItemDataWrapper) or a completion word (AutoCompleteWord). A pay click on a game starts
 * payment and leaves the rest to SearchPayCallback; on a word it fills the bar. A detail click
 * opens the game page or runs a search on the word. onItemClick only reports exposures. Game rows
 * report the raw position, while word rows report position + 1.
 */
package cn.brivovia.search;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.pojo.AutoCompleteWord;
import cn.brivovia.search.model.pojo.SearchStatInfo;
import cn.brivovia.search.viewholder.AutoCompleteItemView;

import java.util.HashMap;
import java.util.Map;

final class SearchSuggestionItemListener implements AutoCompleteItemView.OnItemClickListener {
    final SearchSuggestionFragment fragment;

    SearchSuggestionItemListener(SearchSuggestionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击下载
     */
    @Override
    public final void onPayClick(View view, Object data, int position) {
        // Data of any other type does nothing in each handler.
        if (data instanceof DownLoadItemDataWrapper) {
            DownLoadItemDataWrapper pack = (DownLoadItemDataWrapper) data;
            String gameId = pack.getGameIdStr();
            String keyword = fragment.searchModel.getKeyword();
            StatManager.getInstance().recordWithThree("btn_searchclick", "lx_pay", keyword, gameId);
            StatHelper.sendRaw("searchresult", "pay", gameId, keyword, "1");
            // Payment continues in SearchPayCallback, which replays the button click when the
            // status changes.
            DownloadButtonClickHelper.payGame(pack, new SearchPayCallback(this, pack, view), "yxss");
        } else if (data instanceof AutoCompleteWord) {
            AutoCompleteWord word = (AutoCompleteWord) data;
            fragment.searchBar.setText(word.name);
            int targetLength = word.name.length();
            // The cursor goes after the typed prefix but never past the new text. Typed "ab" with
            // word "abcd" puts it at 2; typed "abcde" with word "abc" puts it at 3.
            int currentLength = fragment.searchModel.getKeyword().length();
            fragment.searchBar.setSelection(Math.min(currentLength, targetLength));

            // 记录补词事件,从1开始
            StatManager.getInstance().recordArgs("btn_add", "ss");
            // The reported position is the plain position plus one.
            StatHelper.sendRaw("searchassociation", "lxan", "" + word.gameId, fragment.searchModel.getKeyword(), "" + (1 + position));
        }
    }

    /**
     * 点击详情, 进入游戏详情页
     */
    @Override
    public final void onDetailClick(View view, Object data, int position) {
        // The keyboard is hidden before the data type is checked, so it closes even for unknown
        // data.
        fragment.hideKeyboard();
        if (data instanceof DownLoadItemDataWrapper) {
            DownLoadItemDataWrapper pack = (DownLoadItemDataWrapper) data;
            int gameId = pack.getGameId();
            String keyword = fragment.searchModel.getKeyword();
            fragment.hideKeyboard();
            SearchStatInfo model = fragment.searchModel.getSearchState();
            // Fixed module "icon" and index 0; the real position goes into the reportWords and
            // recsys click calls below.
            Map<String, String> params = SearchStatUtil.buildParamsWithSource(model, "icon", 0);
            StatInfo gameStatInfo = new StatInfo();
            // Page key by source type, e.g. sourceType 5 gives "ss_lx_wbjjss"; it is also passed
            // as the "from" extra.
            gameStatInfo.a1 = SearchStatUtil.buildPageKey("ss_lx", pack.sourceType);
            gameStatInfo.anMap = params;
            StatInfo statInfo = new StatInfo();
            statInfo.a1 = pack.recId;
            statInfo.a2 = pack.getGameIdStr();
            statInfo.a3 = "ss_lx";
            statInfo.recId = pack.recId;
            // Copied so the two StatInfo objects do not share one map.
            statInfo.anMap = new HashMap<>(params);
            Bundle bundle = GameDetailBundles.forGameStatInfos(pack.getGameId(), "", "", gameStatInfo, statInfo, null);
            bundle.putString("from", gameStatInfo.a1);
            GenericFramework.getInstance().getNavigator().open(GameDetailNativePage.class.getName(), bundle);

            // Reports the raw position with module "words", while the recsys click below uses
            // "icon".
            SearchStatUtil.reportWords(fragment.searchModel.getSearchState(), pack.sourceType, "words", position);

            SearchRecsysStat.reportRecsysClick(pack.recId, pack.getGameId(), fragment.searchModel.getSearchState(), "icon", position);

            // 统计代码
            StatManager.getInstance().recordWithThree("btn_searchclick", "lx_detail", keyword, "" + gameId);
            StatManager.getInstance().recordWithSub("btn_search", "ss_lxc", keyword);
            StatHelper.sendRaw("searchresult", "detail", "" + gameId, keyword, "1");
            StatHelper.sendRaw("searchassociation", "lx", "" + gameId, keyword, "1");
        } else if (data instanceof AutoCompleteWord) {
            // 从1开始计算
            int pos = position + 1;

            SearchParams searchModel = fragment.searchModel;
            // A word's source plays the role of sourceType when picking the page key.
            SearchStatUtil.reportWords(fragment.searchModel.getSearchState(), ((AutoCompleteWord) data).source, "words", pos);

            SearchRecsysStat.reportRecsysClick(((AutoCompleteWord) data).recId, ((AutoCompleteWord) data).gameId, fragment.searchModel.getSearchState(), "words", pos);

            AutoCompleteWord word = (AutoCompleteWord) data;
            // Runs the search with session id "associate"; an empty name does nothing there.
            fragment.notifyTabsEvent(word.name, "associate");
            fragment.historyPanel.addKeyword(word.name);
        }
    }

    /**
     * 展现Item
     */
    @Override
    public final void onItemClick(View view, Object data, int position) {
        // Positions here follow the same rule as the click handlers: raw for games, plus one for
        // words.
        if (data instanceof DownLoadItemDataWrapper) {
            //游戏卡片展现统计
            SearchStatUtil.reportBlockShow(fragment.searchModel.getSearchState(), ((DownLoadItemDataWrapper) data).sourceType, "icon", position);

            // The rec id is read from the wrapped game here, while onDetailClick reads pack.recId.
            SearchRecsysStat.reportRecsysShow(((DownLoadItemDataWrapper) data).getGame().getRecId(), ((DownLoadItemDataWrapper) data).getGameId()
                    , fragment.searchModel.getSearchState(), "icon", position);
        } else if (data instanceof AutoCompleteWord) {
            int pos = position + 1;
            // A null or empty rec id skips only the recsys show; the block show above is still
            // recorded.
            String recId = ((AutoCompleteWord) data).recId;
            //补全词展现统计，位置从1开始算.
            SearchStatUtil.reportBlockShow(fragment.searchModel.getSearchState(), ((AutoCompleteWord) data).source, "words", pos);
            // Word items are reported here with the "words" module, the same label used for their
            // block show.
            SearchRecsysStat.reportRecsysShow(recId, ((AutoCompleteWord) data).gameId
                    , fragment.searchModel.getSearchState(), "words", pos);
        }

    }
}

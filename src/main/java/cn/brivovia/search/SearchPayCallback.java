/*
 * Continues a payment started from an autocomplete download button. When the status changes, a
 * pay-first game is marked as bought and bound to the current account, and its download records
 * are attached. The button click is then replayed through DownloadButtonClickHelper with a
 * SearchStatReporter built from the fragment's search model. Errors are ignored.
 */
package cn.brivovia.search;

import android.view.View;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.suggestion.autocomplete.SearchStatReporter;

import java.util.ArrayList;
import java.util.List;

final class SearchPayCallback implements DownloadButtonClickHelper.PayCallback {
    /**
     * Gives access to the fragment and its searchModel.
     */
    final SearchSuggestionItemListener outer;
    /**
     * The item being paid for; it is also the target of the replayed button click.
     */
    final DownLoadItemDataWrapper wrapper;
    final View itemView;

    SearchPayCallback(SearchSuggestionItemListener outer, DownLoadItemDataWrapper wrapper, View itemView) {
        this.outer = outer;
        this.wrapper = wrapper;
        this.itemView = itemView;
    }

    @Override
    public final void onStatusChanged(int status) {
        // 先付费的游戏购买成功后更新其购买与绑定状态
        if (wrapper.getGame().isPayFirst()) {
            wrapper.getGame().setUcIdBought(true);
            wrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
            List<DownLoadItemDataWrapper> items = new ArrayList<>(1);
            items.add(wrapper);
            // attachRecords takes a list, so the single wrapper is wrapped in a list of size one.
            DownloadHelper.attachRecords(items);
        }
        outer.fragment.getActivity();
        // The stat source is the wrapper's game stat a1, or "sslx" when the wrapper has no game
        // stat.
        DownloadButtonClickHelper.handleButtonClick(itemView, wrapper, new SearchStatReporter(outer.fragment.searchModel, wrapper.getGameStat() == null ? "sslx" : wrapper.getGameStat().a1, "index", "2"), null);

    }

    @Override
    public final void onError(String message) {
    }
}

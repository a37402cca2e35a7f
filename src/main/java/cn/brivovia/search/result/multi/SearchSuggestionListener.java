/*
 * Handles a click on a related search word inside a result page. It records two stats, puts the
 * word in the input panel, hides suggestions and the keyboard, and runs a new search with it. It
 * then adds the word to history and broadcasts an empty suggestion event. The stats are recorded
 * first and read the keyword from the current search params.
 */
package cn.brivovia.search.result.multi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.library.util.KeyboardUtil;

final class SearchSuggestionListener implements ResultCallback {
    final SearchPresenter presenter;

    SearchSuggestionListener(SearchPresenter searchPresenter) {
        presenter = searchPresenter;
    }

    @Override
    public final void accept(Object arg) {
        String relationKeyword = (String) arg;
        StatManager.getInstance().recordWithThree("btn_search", "", relationKeyword, presenter.searchParams.getKeyword());
        StatManager.getInstance().recordWithThree("ss_click", presenter.slotId, relationKeyword, presenter.searchParams.getKeyword());
        // Cleared after use, so a later click without a new suggestion event does not reuse the
        // old slot id.
        presenter.slotId = null;
        presenter.suggestionView.getInputPanel().setKeyword(relationKeyword);
        presenter.suggestionView.setSuggestionVisibility(View.GONE);
        KeyboardUtil.hideKeyboardForActivity((Activity) presenter.getView().getContext());
        // The argument carries query text with the word and the query id.
        // MultiSearchResultView.search passes it only to GiftTabSwitchTask.
        presenter.suggestionView.getResultPanel().search("&fromSearch=1&relationSearchWord=" + relationKeyword + "" + presenter.queryId);
        presenter.suggestionView.getSuggestionList().dismiss();
        presenter.suggestionView.getHistory().addKeyword(relationKeyword);
        BizMessage bizMessage = new BizMessage("base_biz_webview_event_triggered");
        bizMessage.params = new Bundle();
        bizMessage.params.putString("event_type", "search_suggestion_word");
        // The empty keywords array reaches SearchPresenter.onNotify, which then clears the model's
        // hot words.
        bizMessage.params.putString("event_data", "{\"keywords\":[]}");
        GenericFramework.getInstance().getEnvironment().sendNotification(bizMessage);
    }
}

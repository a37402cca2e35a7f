/*
 * Handles the response to a suggestion query for a SuggestionPresenter. On success it prepares the
 * featured first game for download display, sends the word list to the view, records a stat event
 * and sets the list's visibility. On failure it only logs. Each step logs the milliseconds elapsed
 * since startTime, so the time to the response and to each view update can be traced.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.os.SystemClock;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.search.SearchStatUtil;
import cn.brivovia.search.model.AutoCompleteModel;
import cn.brivovia.search.model.pojo.SearchAutoCompleteData;
import cn.brivovia.search.model.pojo.SearchStatInfo;

import java.util.ArrayList;
import java.util.Map;

final class FirstSuggestionCallback implements ResultCallback {
    final SuggestionPresenter presenter;

    /**
     * Uptime in milliseconds at the start of the request; every timing log subtracts it from
     * SystemClock.uptimeMillis(). For example, a start of 5000 and a response at 5320 logs 320.
     */
    final long startTime;

    FirstSuggestionCallback(SuggestionPresenter suggestionPresenter, long startTime) {
        this.presenter = suggestionPresenter;
        this.startTime = startTime;
    }

    @Override // cn.brivovia.library.util.ResultCallback
    public final void onSuccess(Object o) {
        boolean hasContent;
        SearchAutoCompleteData data = (SearchAutoCompleteData) o;
        // Once the presenter reports stopped, the whole response is skipped, including the
        // logging.
        if (!this.presenter.stopped) {
            StatLogger.log("WeakReferenceHandler#handleMessage  onCompleted data is: %s", data == null ? "null" : "not null");
            StatLogger.log("search#costTime#linkqueriesResponse#success:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
            // A null payload only produces the two log lines above; the model and view keep their
            // previous state.
            if (data != null) {
                if (data.firstGame != null) {
                    // The ad-show stat uses a page key built from the fixed "ss_lx" prefix and the
                    // game's source, plus parameters taken from the current search state with
                    // "icon" and 0.
                    Stat stat = Stat.create(data.firstGame, "ad_show", SearchStatUtil.buildPageKey("ss_lx", data.firstGameSource));
                    stat.anMap = SearchStatUtil.buildParamsWithSource(this.presenter.searchParams.getSearchState(), "icon", 0);
                    DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(data.firstGame, stat);
                    wrapper.sourceType = data.firstGameSource;
                    DownloadHelper.bindFollow(wrapper);
                    DownloadStateManager.getInstance().applyPurchaseStatus(wrapper);
                    // pay-first games only get their download records once bought
                    if (!wrapper.getGame().isPayFirst() || (wrapper.getGame().isPayFirst() && wrapper.getGame().isUcIdBought())) {
                        // Records are attached through a one-element list because attachRecords
                        // works on a list.
                        ArrayList list = new ArrayList(1);
                        list.add(wrapper);
                        DownloadHelper.attachRecords(list);
                    }
                    // The model and the view are updated together, so the model's download item
                    // matches the game shown in the first-game view.
                    StatLogger.log("search#costTime#before#setFirstSuggestion:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
                    ((AutoCompleteModel) this.presenter.model).setDownloadItem(wrapper);
                    ((SuggestionView) this.presenter.view).setFirstSuggestion(wrapper);
                    StatLogger.log("search#costTime#after#setFirstSuggestion:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
                } else {
                    // Without a first game, the model's item is cleared as well as the view, so
                    // the visibility check below counts only the suggestions.
                    StatLogger.log("search#costTime#before#removeFirstSuggestionView:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
                    ((AutoCompleteModel) this.presenter.model).setDownloadItem(null);
                    ((SuggestionView) this.presenter.view).removeFirstSuggestion();
                    StatLogger.log("search#costTime#after#removeFirstSuggestionView:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
                }
                // A missing or empty word list leaves the previous words on screen.
                if (data.words != null && data.words.size() > 0) {
                    ((SuggestionView) this.presenter.view).setWords(data.words);
                    StatLogger.log("search#costTime#after#setDataList:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
                }
                // The pg_contact event is recorded only when the model holds at least one
                // suggestion, using the keyword, scene and slot of the current search state.
                if (((AutoCompleteModel) this.presenter.model).getSuggestions().size() > 0) {
                    SearchStatInfo searchState = this.presenter.searchParams.getSearchState();
                    Map<String, String> buildParams = SearchStatUtil.buildParams(searchState.keyword, searchState.scene, searchState.slotId);
                    StatManager instance = StatManager.getInstance();
                    instance.recordWithMap("pg_contact", null, null, null, buildParams);
                }
                // the list is shown when there are suggestions or a first game
                if (((AutoCompleteModel) this.presenter.model).getSuggestions().size() > 0 || ((AutoCompleteModel) this.presenter.model).getDownloadItem() != null) {
                    // hasContent selects View.VISIBLE (0) or View.GONE (8) for the onTabSelected
                    // call below.
                    hasContent = true;
                } else {
                    hasContent = false;
                }
                ((SuggestionView) this.presenter.view).onTabSelected(hasContent ? 0 : 8);
                StatLogger.log("search#costTime#after#setVisibility:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
            }
        }
    }

    @Override // cn.brivovia.library.util.ResultCallback
    public final void onFailure(int i, String str) {
        // A failure changes nothing on screen; only the status code, the message and the elapsed
        // time are logged.
        StatLogger.log("WeakReferenceHandler#handleMessage  onFailed statusCode is: %d, errorMsg is : %s", Integer.valueOf(i), str);
        StatLogger.log("search#costTime#linkqueriesResponse#failure:  %s", Long.valueOf(SystemClock.uptimeMillis() - this.startTime));
    }
}

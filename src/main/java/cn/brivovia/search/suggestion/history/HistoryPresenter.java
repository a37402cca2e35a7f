/*
 * Connects the search history model to its view: the model is created in onCreate, and attachView
 * initialises the history, registers an observer that toggles the panel on empty, hands the list
 * to the view and starts loading.
 */
package cn.brivovia.search.suggestion.history;

import android.os.Bundle;

import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.model.SearchHistoryModel;
import cn.brivovia.search.model.impl.SearchHistoryModelImpl;

public final class HistoryPresenter extends BasePresenter {
    @Override
    public final void attachView(Object searchSuggestion) {
        // Observers are registered and the view bound before loadHistory runs, so the list
        // replacement done by HistoryDataCallback reaches them.
        view = (HistoryViewContract) searchSuggestion;
        ((SearchHistoryModel) model).initHistory();

        ((SearchHistoryModel) model).getHistory().registerObserver(new HistoryEmptyObserver(this));

        ((HistoryViewContract) view).setDataSource(((SearchHistoryModel) model).getHistory());
        ((SearchHistoryModel) model).loadHistory(new HistoryDataCallback(this));
    }

    @Override
    public final void onCreate(Bundle arg0) {
        model = new SearchHistoryModelImpl();
    }

    public final void addKeyword(String keyword) {
        ((SearchHistoryModel) model).addHistory(keyword);
    }

    public final void clearHistory() {
        ((SearchHistoryModel) model).clearHistory();
    }
}

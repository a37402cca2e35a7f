/*
 * Contract for search history: create the observable list, load saved words through a Callback,
 * add words and clear them all.
 */
package cn.brivovia.search.model;

import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

public interface SearchHistoryModel {

    void initHistory();

    void loadHistory(Callback<List<String>> callback);

    void addHistory(String word);

    ObservableArrayList<String> getHistory();

    void clearHistory();
}

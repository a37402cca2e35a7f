/*
 * Defines what the history presenter and callers need from the history panel: receiving the data
 * source, registering click handlers and adding a keyword.
 */
package cn.brivovia.search.suggestion.history;

import android.view.View;

import cn.brivovia.search.widget.ItemClickCallback;
import cn.brivovia.search.widget.SearchResultListener;

import com.norrirel.adapter.observable.ObservableArrayList;

public interface HistoryViewContract extends SearchResultListener {

    void setOnItemClickListener(View.OnClickListener clickListener);

    void setItemClickCallback(ItemClickCallback<String> itemClickCallback);

    void setDataSource(ObservableArrayList<String> histories);

    void addKeyword(String keyword);
}

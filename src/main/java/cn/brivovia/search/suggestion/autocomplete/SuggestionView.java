/*
 * Contract between the suggestion presenters and their views, typed by the row data D
 * (SuggestionItem or AutoCompleteWord in the holders shown). The presenter supplies an observable
 * list through setDataSource, sends words with setWords, and sets or removes the featured first
 * game. The view in turn exposes its adapter and its first-game item view.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.viewholder.AutoCompleteItemView;
import cn.brivovia.search.viewholder.SearchGameItemView;
import cn.brivovia.search.widget.SearchResultListener;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

public interface SuggestionView<D> extends SearchResultListener {
    RecyclerAdapter getAdapter();

    SearchGameItemView getFirstGameView();

    void handleNotification(BizMessage bizMessage);

    @Override // cn.brivovia.search.widget.SearchResultListener
    boolean hasResults();

    void hideList();

    void removeFirstSuggestion();

    void setDataSource(ObservableArrayList<D> observableArrayList);

    void setFirstSuggestion(DownLoadItemDataWrapper downLoadItemDataWrapper);

    void setItemListener(AutoCompleteItemView.OnItemClickListener<D> onItemClickListener);

    void setKeyword(String str);

    void setWords(List<D> list);

    /**
     * Closes the suggestion list.
     */
    default void dismiss() {
        // Implementations only have to provide hideList; dismiss reuses it unless it is
        // overridden.
        hideList();
    }
}

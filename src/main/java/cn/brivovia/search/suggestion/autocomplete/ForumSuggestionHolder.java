/*
 * Runs a suggestion panel like AutoCompleteHolder but for forum search. Rows are SuggestionItem
 * bound by ForumSearchGameAutoCompleteItemView, the presenter is a SuggestionPresenter2, and a
 * SuggestionResult whose items list backs the adapter. The optional game header and click routing
 * go through ForumBindDownloadItemTask, ForumDownloadItemListener and ForumItemListener. Keyword
 * scheduling differs: the holder itself posts and removes message 700 on the presenter's handler,
 * with a one-second delay.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.divider.ColorDivider;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.search.model.impl.SuggestionResult;
import cn.brivovia.search.mvp.base.PresenterView;
import cn.brivovia.search.suggestion.model.SuggestionItem;
import cn.brivovia.search.viewholder.AutoCompleteItemView;
import cn.brivovia.search.viewholder.ForumSearchGameAutoCompleteItemView;
import cn.brivovia.search.viewholder.SearchGameItemView;
import cn.brivovia.search.widget.ItemActionListener;
import cn.brivovia.search.widget.PanelVisibilityListener;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

import elritia.wk.R;

public class ForumSuggestionHolder<T extends SuggestionPresenter2> extends PresenterView<T>
    implements SuggestionView<SuggestionItem> {
    /**
     * Assigned only in setDataSource; getAdapter and removeFirstSuggestion dereference it, so they
     * need that call first.
     */
    RecyclerView recyclerView;

    /**
     * Created on the first setFirstSuggestion and reused afterwards; null until then.
     */
    SearchGameItemView gameItemView;

    /**
     * Read on each event by ForumItemListener and ForumDownloadItemListener; null means events are
     * dropped.
     */
    ItemActionListener itemListener;
    PanelVisibilityListener visibilityListener;

    public ForumSuggestionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        // The presenter is created before the view is bound, so it has what bindView's later steps
        // use.
        presenter.onCreate(new Bundle());
        super.bindView(view);
    }

    @Override
    public final RecyclerAdapter getAdapter() {
        return (RecyclerAdapter) recyclerView.getAdapter();
    }

    @Override
    public void setDataSource(ObservableArrayList<SuggestionItem> dataSource) {
        recyclerView = (RecyclerView) findView(R.id.lv_auto_complete_suggestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // No item animator, so replaced data redraws without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                new ColorDivider(getViewContext().getResources().getColor(R.color.divider_friend), 1), false, false));
        // Rows reuse the search history item layout. The adapter observes dataSource, so replacing
        // items in setWords updates the list.
        recyclerView.setAdapter(new RecyclerAdapter<>(getViewContext(), dataSource,
                R.layout.home_brivovia_search_history_listview_item, ForumSearchGameAutoCompleteItemView.class, new ForumItemListener(this)));
    }

    @Override
    public final SearchGameItemView getFirstGameView() {
        return gameItemView;
    }

    @Override
    public final void setFirstSuggestion(DownLoadItemDataWrapper data) {

        if (gameItemView == null) {
            gameItemView = new SearchGameItemView(new HorizontalGameItemView(getViewContext()));
            gameItemView.setPayload(new ForumDownloadItemListener(this));
        }

        // When the list exists, header binding is posted to the RecyclerView's thread; otherwise
        // it runs at once.
        Runnable runnable = new ForumBindDownloadItemTask(this, data);
        if (recyclerView != null) {
            recyclerView.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Replacing the contents of the result's items list notifies the adapter observing it.
     */
    @Override
    public final void setWords(List<SuggestionItem> words) {
        ((SuggestionResult) presenter.getModel()).items.replaceData(words);
    }

    @Override
    public final void removeFirstSuggestion() {
        // Nothing to remove if setFirstSuggestion has never run, since gameItemView is still null.
        if (gameItemView != null) {
            getAdapter().removeHeader(gameItemView.itemView);
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        // The listener is told the same View constant that was applied to the root view.
        getView2().setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    @Override
    public final void setItemListener(AutoCompleteItemView.OnItemClickListener listener) {
        // The listener is kept in the ItemActionListener field, and the forum listeners call only
        // its primary and secondary actions.
        itemListener = listener;
    }

    @Override
    public final void setVisibilityListener(PanelVisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public final boolean hasResults() {
        // isShown is false when any ancestor is hidden, so this reports results only while the
        // panel is on screen.
        return getView2().isShown();
    }

    @Override
    public final void handleNotification(BizMessage bizMessage) {
        if (presenter != null) {
            ((SuggestionPresenter2) presenter).onNotify(bizMessage);
        }
    }

    @Override
    public final void setKeyword(String keyword) {
        if (presenter != null) {
            SuggestionPresenter2 suggestionPresenter = (SuggestionPresenter2) presenter;
            // The pending query is dropped first, so only the latest keyword is sent. Example:
            // typing "a" then "ab" within a second leaves only "ab", delivered 1000 ms after the
            // last call.
            suggestionPresenter.handler.removeMessages(700);
            // TextUtils.isEmpty treats null as empty, so a null or empty keyword cancels without
            // scheduling.
            if (!TextUtils.isEmpty(keyword)) {
                Message message = suggestionPresenter.handler.obtainMessage(700, keyword);
                suggestionPresenter.handler.sendMessageDelayed(message, 1000L);
            }
        }
    }

    @Override
    public final void hideList() {
        // Only the queued message is removed; there is no stopped flag here.
        if (presenter != null) {
            ((SuggestionPresenter2) presenter).handler.removeMessages(700);
        }
    }
}

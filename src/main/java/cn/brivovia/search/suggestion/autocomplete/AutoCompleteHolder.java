/*
 * Runs the autocomplete suggestion panel: a RecyclerView of AutoCompleteWord rows plus an optional
 * game header row with a download button, driven by a SuggestionPresenter. bindView first creates
 * the presenter. SuggestionPresenter.attachView then calls setDataSource, which builds the list
 * and an adapter over the model's observable suggestions; setWords later replaces that list's
 * contents. Row clicks go through AutoCompleteItemListener and header clicks through
 * DownloadItemListener, and both reach the itemListener set from outside. setKeyword and hideList
 * hand query scheduling and cancelling to the presenter.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.divider.ColorDivider;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.search.model.AutoCompleteModel;
import cn.brivovia.search.model.pojo.AutoCompleteWord;
import cn.brivovia.search.mvp.base.PresenterView;
import cn.brivovia.search.viewholder.AutoCompleteItemView;
import cn.brivovia.search.viewholder.SearchGameItemView;
import cn.brivovia.search.widget.PanelVisibilityListener;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

import elritia.wk.R;

public class AutoCompleteHolder<T extends SuggestionPresenter> extends PresenterView<T>
    implements SuggestionView<AutoCompleteWord> {

    /**
     * Assigned only in setDataSource, and getAdapter dereferences it, so getAdapter and
     * removeFirstSuggestion need setDataSource to have run first.
     */
    RecyclerView recyclerView;

    /**
     * Created on the first setFirstSuggestion and reused for each later header; null until then.
     */
    SearchGameItemView gameItemView;

    /**
     * Package-visible because AutoCompleteItemListener and DownloadItemListener read it on each
     * event; while it is null, clicks are dropped.
     */
    AutoCompleteItemView.OnItemClickListener itemListener;
    PanelVisibilityListener visibilityListener;

    public AutoCompleteHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        // onCreate is where SuggestionPresenter builds its model, so it must run before the view
        // is bound and used.
        presenter.onCreate(new Bundle());
        super.bindView(view);
    }

    @Override
    public final RecyclerAdapter getAdapter() {
        return (RecyclerAdapter) recyclerView.getAdapter();
    }

    @Override
    public final void setDataSource(ObservableArrayList<AutoCompleteWord> dataSource) {
        recyclerView = (RecyclerView) findView(R.id.lv_auto_complete_suggestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // With no item animator, replacing the data redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(
            new DividerItemDecoration(new ColorDivider(getViewContext().getResources().getColor(R.color.divider_friend), 1), false, false));
        // Each row is inflated from search_auto_complete_item and bound by AutoCompleteItemView.
        // The adapter observes dataSource, so replaceData calls from setWords reach the screen.
        recyclerView.setAdapter(new RecyclerAdapter<>(getViewContext(), dataSource,
                R.layout.search_auto_complete_item, AutoCompleteItemView.class, new AutoCompleteItemListener(this)));
    }

    @Override
    public final SearchGameItemView getFirstGameView() {
        return gameItemView;
    }

    @Override
    public final void setFirstSuggestion(DownLoadItemDataWrapper data) {

        if (gameItemView == null) {
            gameItemView = new SearchGameItemView(new HorizontalGameItemView(getViewContext()));
            gameItemView.setPayload(new DownloadItemListener(this));
        }

        // When the list exists, binding is posted to run later on the RecyclerView's thread.
        // Otherwise it runs at once.
        Runnable runnable = new BindDownloadItemTask(this, data);
        if (recyclerView != null) {
            recyclerView.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Replacing the model's observable list notifies both the adapter and EmptyStateObserver,
     * which then shows or hides the panel.
     */
    @Override
    public final void setWords(List<AutoCompleteWord> words) {
        ((AutoCompleteModel) presenter.getModel()).getSuggestions().replaceData(words);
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
        // The listener receives the same View constant that was applied; EmptyStateObserver passes
        // VISIBLE or GONE.
        getView2().setVisibility(visibility);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    @Override
    public final void setItemListener(AutoCompleteItemView.OnItemClickListener listener) {
        itemListener = listener;
    }

    @Override
    public final void setVisibilityListener(PanelVisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public final boolean hasResults() {
        // isShown is also false when an ancestor is hidden, so results count only while the panel
        // is actually on screen.
        return getView2().isShown();
    }

    @Override
    public final void handleNotification(BizMessage bizMessage) {
        // With no presenter bound, notifications are ignored.
        if (presenter != null) {
            ((SuggestionPresenter) presenter).onNotify(bizMessage);
        }
    }

    @Override
    public final void setKeyword(String keyword) {
        // scheduleQuery replaces any pending query. An empty keyword only clears the pending one.
        if (presenter != null) {
            ((SuggestionPresenter) presenter).scheduleQuery(keyword);
        }
    }

    @Override
    public final void hideList() {
        // cancelQuery sets the presenter's stopped flag and drops any queued query message.
        if (presenter != null) {
            ((SuggestionPresenter) presenter).cancelQuery();
        }
    }
}

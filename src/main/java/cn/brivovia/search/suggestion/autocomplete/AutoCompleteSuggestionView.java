/*
 * Holds the game-suggestion list of the search screen. bindView creates a SuggestionPresenter2
 * before the base binding runs. Later the presenter passes its observable item list to
 * setDataSource, which configures the RecyclerView and its adapter. Games are added to the items
 * of the presenter's SuggestionResult, while text rows are added as adapter footers. Row clicks
 * reach the holder's itemListener through a SuggestionItemListener.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.generic.divider.DividerDrawable;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.search.model.impl.SuggestionResult;
import cn.brivovia.search.suggestion.model.SuggestionItem;
import cn.brivovia.search.viewholder.ForumSearchGameAutoCompleteItemView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;
import com.norrirel.adapter.viewholder.SimpleItemViewHolder;

import java.util.List;

import elritia.wk.R;

public final class AutoCompleteSuggestionView extends ForumSuggestionHolder<SuggestionPresenter2> implements SuggestionView<SuggestionItem> {
    public AutoCompleteSuggestionView(View view) {
        super(view);
    }

    @Override // cn.brivovia.search.suggestion.autocomplete.ForumSuggestionHolder
    public final void bindView(View view) {
        // The presenter is assigned first so that this.presenter is already non-null when the base
        // class's bindView runs.
        this.presenter = new SuggestionPresenter2();
        super.bindView(view);
    }

    /**
     * Stores the list as installedIds on the current SuggestionResult. Nothing happens while the
     * presenter has no data model, which is the case until the presenter's onCreate has run.
     */
    public final void setHistoryIds(List<Integer> list) {
        if (((SuggestionPresenter2) this.presenter).getDataModel() != null) {
            ((SuggestionResult) ((SuggestionPresenter2) this.presenter).getDataModel()).installedIds = list;
        }
    }

    /**
     * Nothing happens before bindView has created a presenter. SuggestionAdapterObserver hides
     * this view once the item list holds at least one entry.
     */
    public final void setEmptyView(View view) {
        if (this.presenter != null) {
            ((SuggestionPresenter2) this.presenter).emptyView = view;
        }
    }

    /**
     * Appends a non-header item whose name is taken from the game. It is skipped if the data model
     * is null, if its items list is null (the list is only created in the presenter's attachView),
     * or if the game is null.
     */
    public final void addGameSuggestion(Game game) {
        if (((SuggestionPresenter2) this.presenter).getDataModel() != null && ((SuggestionResult) ((SuggestionPresenter2) this.presenter).getDataModel()).items != null && game != null) {
            SuggestionItem suggestionItem = new SuggestionItem();
            suggestionItem.game = game;
            suggestionItem.isHeader = false;
            suggestionItem.gameName = game.getGameName();
            ((SuggestionResult) ((SuggestionPresenter2) this.presenter).getDataModel()).items.add(suggestionItem);
        }
    }

    /**
     * Builds a full-width, centred text row with a top padding and appends it as an adapter
     * footer, so it follows every game row. It needs setDataSource to have run first; if there is
     * no recycler view or no adapter, the header is dropped.
     */
    public final void addTextHeader(String str) {
        if (this.recyclerView != null) {
            TextView textView = new TextView(getViewContext());
            // Size 13 is in dp units.
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            textView.setTextColor(getViewContext().getResources().getColor(R.color.color_dbdbdb));
            textView.setPadding(0, getViewContext().getResources().getDimensionPixelSize(R.dimen.margin_15dp), 0, 0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(str);
            SimpleItemViewHolder simpleItemViewHolder = new SimpleItemViewHolder<>(textView);
            if (this.recyclerView.getAdapter() != null) {
                ((RecyclerAdapter) this.recyclerView.getAdapter()).addFooter(simpleItemViewHolder);
            }
        }
    }

    @Override // cn.brivovia.search.suggestion.autocomplete.SuggestionView
    public final void setDataSource(ObservableArrayList<SuggestionItem> observableArrayList) {
        // The list view is looked up here rather than in bindView, so recyclerView stays null
        // until the presenter supplies data, and addTextHeader depends on that.
        this.recyclerView = (RecyclerView) findView(R.id.lv_auto_complete_suggestions);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // With no item animator, rows are added and removed without change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(new DividerDrawable(getViewContext().getResources().getColor(R.color.divider_friend), 1), false, false));
        // Rows are bound from the observable list into ForumSearchGameAutoCompleteItemView
        // holders, and clicks are forwarded through SuggestionItemListener.
        this.recyclerView.setAdapter(new RecyclerAdapter<>(getViewContext(), observableArrayList, R.layout.forum_search_game_history_listview_item, ForumSearchGameAutoCompleteItemView.class, new SuggestionItemListener(this)));
    }
}

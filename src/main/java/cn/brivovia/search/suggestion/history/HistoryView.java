/*
 * Displays recent search keywords as tags in a line-wrapping layout limited to two lines, with a
 * clear control that opens a confirmation dialog. setDataSource binds the history list and builds
 * the adapter; HistoryChangeObserver redraws the tags on changes, tag taps go to the item click
 * callback, and visibility changes are reported to the visibility listener.
 */
package cn.brivovia.search.suggestion.history;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.search.mvp.base.PresenterView;
import cn.brivovia.search.widget.ItemClickCallback;
import cn.brivovia.search.widget.PanelVisibilityListener;

import com.norrirel.adapter.observable.ObservableArrayList;

import java.util.List;

import elritia.wk.R;

public final class HistoryView extends PresenterView<HistoryPresenter> implements HistoryViewContract {
    /**
     * Built in setDataSource; null before then, which HistoryChangeObserver checks.
     */
    NGLineBreakLayout ingredientLayout;

    PanelVisibilityListener visibilityCallback;

    ItemClickCallback<String> itemClickCallback;

    /**
     * Set through setOnItemClickListener and called by ClearConfirmListener after the history has
     * been cleared.
     */
    View.OnClickListener clearClickListener;

    /**
     * The list passed in by the presenter, which takes it from the model's getHistory.
     */
    ObservableArrayList<String> keywordData;

    HistoryAdapter historyAdapter;

    public HistoryView(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindView(View itemView) {

        // The presenter and its model are created before super.bindView runs.
        presenter = new HistoryPresenter();
        presenter.onCreate(new Bundle());
        super.bindView(itemView);
    }

    @Override
    public final void setDataSource(ObservableArrayList<String> data) {
        keywordData = data;
        // The observer is registered before the layout and adapter exist; a change in between is
        // ignored by its null check.
        keywordData.registerObserver(new HistoryChangeObserver(this));

        ingredientLayout = (NGLineBreakLayout) findView(R.id.ly_items);

        ingredientLayout.setGravity(Gravity.LEFT);
        ingredientLayout.setMaxLine(2);

        historyAdapter = new HistoryAdapter(getViewContext());
        ingredientLayout.setAdapter(historyAdapter);

        findView(R.id.tv_clear).setOnClickListener(new ClearClickListener(this));
    }

    @Override
    public final void addKeyword(String keyword) {
        getPresenter().addKeyword(keyword);
    }

    @Override
    public final void setVisibility(int visibility) {
        int newVisibility;
        // Requires setDataSource to have run. The panel shows only when asked to be visible and at
        // least one keyword exists; e.g. VISIBLE with 0 keywords yields GONE.
        if (ingredientLayout.getAdapter().getCount() > 0 && visibility == View.VISIBLE) {
            newVisibility = View.VISIBLE;
        } else {
            newVisibility = View.GONE;
        }
        // The change is applied only when it differs from the current state and a visibility
        // listener is set, which is then told the new value.
        if (getView().getVisibility() != newVisibility && this.visibilityCallback != null) {
            getView().setVisibility(newVisibility);
            this.visibilityCallback.onVisibilityChanged(newVisibility);
        }
    }

    @Override
    public final void setItemClickCallback(ItemClickCallback<String> clickCallback) {
        this.itemClickCallback = clickCallback;
    }

    @Override
    public final void setOnItemClickListener(View.OnClickListener listener) {
        this.clearClickListener = listener;
    }

    @Override
    public final void setVisibilityListener(PanelVisibilityListener searchSuggestionRoot) {
        this.visibilityCallback = searchSuggestionRoot;
    }

    @Override
    public final boolean hasResults() {
        return getView().isShown();
    }

    /**
     * Renders each keyword from items, which HistoryChangeObserver sets; getCount treats a null
     * list as empty.
     */
    final class HistoryAdapter extends BaseAdapter {
        final HistoryView historyView = HistoryView.this;

        private Context context;

        List<String> items;

        public HistoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled view is reused; a fresh listener is attached each time so the tag
                // reports its current keyword and position.
                view = LayoutInflater.from(context).inflate(R.layout.search_history_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_tag);
            String verticalKeyword = items.get(position);
            tv.setText(verticalKeyword);
            tv.setOnClickListener(new HistoryItemClickListener(this, verticalKeyword, position));
            return view;
        }
    }


}

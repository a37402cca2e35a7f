/*
 * Shows hot-search games as a numbered two-column staggered grid. bindView creates the presenter,
 * initView builds the RecyclerView adapter with PopularItemClickListener as item callback,
 * showData replaces the adapter's list, and setVisibility shows the panel only when it has data,
 * informing the visibility listener. HotSearchViewHolder binds rank, icon and name, attaches the
 * click listener and records exposure statistics on recycle.
 */
package cn.brivovia.search.suggestion.popular;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.library.util.NumberFont;
import cn.brivovia.search.mvp.base.PresenterView;
import cn.brivovia.search.widget.PanelVisibilityListener;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elritia.wk.R;

public final class PopularSuggestionView extends PresenterView<PopularPresenter> implements PopularView {
    private RecyclerView recyclerView;

    private RecyclerAdapter<DownLoadItemDataWrapper> hotSearchAdapter;

    private PanelVisibilityListener visibilityCallback;

    private ResultCallback<DownLoadItemDataWrapper> loadCallback;

    public PopularSuggestionView(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindView(View itemView) {
        // The presenter and its model exist before super.bindView; a page view statistic is then
        // recorded.
        presenter = new PopularPresenter();
        presenter.onCreate(new Bundle());
        super.bindView(itemView);
        StatManager.getInstance().recordWithThree("pg_hotsearch", null, null, null);
    }

    @Override
    public final void initView() {
        recyclerView = (RecyclerView) findView(R.id.grid);
        // Two spans laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The adapter starts with an empty list until showData replaces it.
        hotSearchAdapter = new RecyclerAdapter(getViewContext(), new ArrayList<DownLoadItemDataWrapper>(), R.layout.popular_suggestion_item, PopularSuggestionView.HotSearchViewHolder.class, new PopularItemClickListener(this));
        // Without an item animator, data replacements redraw without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(hotSearchAdapter);
    }

    @Override
    public final void setLoadCallback(ResultCallback<DownLoadItemDataWrapper> loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void showData(List<DownLoadItemDataWrapper> items) {
        // A null list leaves the shown items unchanged.
        if (items != null) {
            hotSearchAdapter.replaceData(items);
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        int newVisibility;
        // Example: a request for VISIBLE with no games gives GONE; with games it gives VISIBLE.
        if (hotSearchAdapter.getDataCount() > 0 && visibility == View.VISIBLE) {
            newVisibility = View.VISIBLE;
        } else {
            newVisibility = View.GONE;
        }
        if (getView().getVisibility() != newVisibility) {
            getView().setVisibility(newVisibility);
            // A refresh happens whenever the caller asked for VISIBLE and the visibility changed,
            // even if the result is GONE.
            if (visibility == View.VISIBLE) {
                hotSearchAdapter.notifyDataSetChanged();
            }
            // The listener hears only actual changes, and only after the view was updated.
            if (this.visibilityCallback != null) {
                this.visibilityCallback.onVisibilityChanged(newVisibility);
            }
        }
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
     * Holds one grid card: rank, icon and name, with views looked up in onViewCreated.
     */
    public static class HotSearchViewHolder extends ItemViewHolder {
        public NGImageView iconView;

        public TextView nameView;

        public TextView orderView;

        @Override
        public void bindData(Object data) {
            DownLoadItemDataWrapper item = (DownLoadItemDataWrapper) data;
            super.bindData(item);
            // Rank digits use the shared number typeface.
            orderView.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);

            // Rank is one-based: adapter position 0 shows "1".
            int position = getAdapterPosition() + 1;
            orderView.setText(String.valueOf(position));

            // Ranks 1 to 3 each get their own color; all later ranks share one.
            if (position == 1) {
                orderView.setTextColor(Color.parseColor("#FFFF5151"));
            } else if (position == 2) {
                orderView.setTextColor(Color.parseColor("#FFF67B29"));
            } else if (position == 3) {
                orderView.setTextColor(Color.parseColor("#FFFFC100"));
            } else {
                orderView.setTextColor(Color.parseColor("#FFBBBBBB"));
            }

            iconView.setImageURL(item.getAppIconUrl());
            nameView.setText(item.getGameName());
        }

        @Override
        public void onBindPayload(Object data, Object payload) {
            DownLoadItemDataWrapper item = (DownLoadItemDataWrapper) data;
            super.onBindPayload(item, payload);
            // A new listener is bound each time so a tap reports this card's current item.
            itemView.setOnClickListener(new HotSearchClickListener(this, item));
        }

        public HotSearchViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onViewCreated(View itemView) {
            super.onViewCreated(itemView);
            orderView = (TextView) itemView.findViewById(R.id.tv_order);
            iconView = (NGImageView) itemView.findViewById(R.id.iv_game_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onRecycle() {
            super.onRecycle();
            // When no item is bound, the statistics use game id 0 and an empty recId.
            DownLoadItemDataWrapper itemWrapper = (DownLoadItemDataWrapper) getData();
            int gameId = 0;
            String recId = "";
            if (itemWrapper != null) {
                gameId = itemWrapper.getGameId();
                recId = itemWrapper.getGame().recommend == null ? "" : itemWrapper.getGame().recommend.recId;
            }

            int position = getAdapterPosition();
            Map<String, String> map = new HashMap<>(1);
            map.put("k3", String.valueOf(position));
            // Exposure is logged with the adapter position under k3; the recommendation exposure
            // is added only for a non-empty recId.
            StatManager.getInstance().recordWithMap("block_show", "ss_rs", String.valueOf(gameId), null, map);
            if (!TextUtils.isEmpty(recId)) {
                StatManager.getInstance().recordRecsys("recsys_show", recId, String.valueOf(gameId), null);
            }
        }
    }
}

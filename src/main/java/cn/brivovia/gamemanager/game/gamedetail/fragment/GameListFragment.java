/*
 * Base for fragments that show a vertical list of games, each drawn by a HorizontalGameItemView
 * with a download button. inflateContent sets the layout, finds the CommonRecyclerView and gives
 * it a LinearLayoutManager. Only then does it call the subclass's loadData, so subclasses can rely
 * on recyclerView being set. GameListAdapter wraps each Game in a DownLoadItemDataWrapper. Each
 * GameListViewHolder keeps its bound wrapper and, while its row is attached, forwards download
 * recommend notifications for that one item to GameItemStateDispatcher.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.INotify;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public abstract class GameListFragment extends BizSubFragmentWraper {

    /**
     * Assigned in inflateContent and null before that, so subclasses must not use it earlier.
     */
    protected CommonRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutMode(18);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_game_list);
        recyclerView = (CommonRecyclerView) findRootViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // This must come last, because subclasses use recyclerView here and their request answers
        // set its adapter.
        loadData();
    }

    /**
     * Subclasses start fetching their games here. It runs each time inflateContent runs.
     */
    protected abstract void loadData();

    protected static final class GameListAdapter
            extends RecyclerView.Adapter {

        /**
         * Holds one wrapper per game, in the order of the list passed to setGames.
         */
        List<DownLoadItemDataWrapper> items;

        public GameListAdapter(List<Game> games) {
            setGames(games);
        }

        /**
         * Each call builds a fresh list instead of appending, so the adapter shows exactly the
         * latest games. The caller must then notify the adapter.
         */
        final void setGames(List<Game> games) {
            items = new ArrayList();
            for (Game g : games) {
                items.add(DownLoadItemDataWrapper.wrapper(g));
            }
        }

        @Override
        public final int getItemCount() {
            // Returns 0 while items is still null.
            return items == null ? 0 : items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView pools holders per position.
            // onCreateViewHolder receives the position as viewType and ignores it.
            return position;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GameListViewHolder recommendViewHolder = (GameListViewHolder) holder;
            // Stored on the holder so that onNotify and the click listeners act on the item this
            // row shows now.
            recommendViewHolder.downloadItem = items.get(position);

            HorizontalGameItemView item =
                    (HorizontalGameItemView) recommendViewHolder.itemView;
            item.bindData(recommendViewHolder.downloadItem, false, position);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameListViewHolder(parent);
        }
    }

    /**
     * Each holder registers for the download recommend notification while its view is attached and
     * forwards messages for its one bound item.
     */
    static final class GameListViewHolder extends RecyclerView.ViewHolder implements INotify {

        DownLoadItemDataWrapper downloadItem;

        public GameListViewHolder(ViewGroup parent) {
            // The row view is built in code and stays the holder's itemView for the holder's whole
            // life.
            super(new HorizontalGameItemView(parent.getContext()));

            final INotify notify = this;
            // Registering only while attached means detached rows get no notifications. Attach and
            // detach calls pair up, so each registration is undone.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", notify);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", notify);
                }
            });
            final HorizontalGameItemView item =
                    (HorizontalGameItemView) this.itemView;
            // Both listeners get the holder, so they read its current downloadItem when a click
            // happens.
            item.setOnClickListener(new GameItemClickListener(this));
            item.actionButton.setOnClickListener(new GameDownloadClickListener(this));
        }

        @Override
        public final void onNotify(FrameworkMessage message) {

            // A one-item list makes the dispatcher update only this row's game. downloadItem is
            // null until the holder has been bound.
            List<DownLoadItemDataWrapper> items = new ArrayList<>();
            items.add(downloadItem);
            GameItemStateDispatcher.getInstance().dispatchEvent(message, items, new DownloadNotifyCallback(this));
        }
    }
}

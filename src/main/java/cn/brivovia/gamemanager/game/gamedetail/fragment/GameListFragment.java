package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.genericframework.basic.FrameworkMessage;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.main.common.ViewHolderRegistry;
import cn.brivovia.gamemanager.home.main.common.download.notify.DownloadNotifyHandler;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.DownloadGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * Base for pages that show a vertical list of downloadable games; subclasses fill the list in
 * loadData.
 */
public abstract class GameListFragment extends BizSubFragmentWraper {

    protected CommonRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageType = 18;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_game_list);
        recyclerView = (CommonRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Called only after recyclerView exists, so loadData and its callbacks may use it.
        loadData();
    }

    protected abstract void loadData();

    /**
     * Each Game is wrapped once in setGames; rebinding reads the stored wrappers.
     */
    protected static final class GameListAdapter
            extends RecyclerView.Adapter {

        List<DownLoadItemDataWrapper> items;

        public GameListAdapter(List<Game> games) {
            setGames(games);
        }

        final void setGames(List<Game> games) {
            // A new list is built on every call, so earlier wrappers are dropped, not merged. A
            // null argument throws.
            items = new ArrayList();
            for (Game g : games) {
                items.add(DownLoadItemDataWrapper.wrapper(g));
            }
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Each position is its own view type, so holders are never reused across positions.
            return position;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GameListViewHolder recommendViewHolder = (GameListViewHolder) holder;
            recommendViewHolder.downloadItem = items.get(position);

            DownloadGameItemView item =
                    (DownloadGameItemView) recommendViewHolder.itemView;
            item.downloadItemView.bindData(false, recommendViewHolder.downloadItem);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameListViewHolder(parent);
        }
    }

    /**
     * Each holder registers for the download recommend notification when it is created and
     * forwards messages for its one bound item.
     */
    private static final class GameListViewHolder extends RecyclerView.ViewHolder implements NotificationListener {

        DownLoadItemDataWrapper downloadItem;

        public GameListViewHolder(ViewGroup parent) {
            super(new DownloadGameItemView(parent.getContext()));

            ViewHolderRegistry.register(this);
            FrameworkRuntime.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", this);
            final DownloadGameItemView item =
                    (DownloadGameItemView) this.itemView;
            item.downloadItemView.setOnClickListener(new GameItemClickListener(this));
            item.downloadItemView.downloadButton.setOnClickListener(new GameDownloadClickListener(this));
        }

        @Override
        public final void onNotify(FrameworkMessage message) {

            // Only this holder's current item is passed, so the handler acts on one row at a time.
            List<DownLoadItemDataWrapper> items = new ArrayList<>();
            items.add(downloadItem);
            DownloadNotifyHandler.getInstance();
            DownloadNotifyHandler.handleNotify(message, items, new DownloadNotifyCallback(this));
        }
    }
}

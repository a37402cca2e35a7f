/*
 * A RecyclerView for a paged game list. It uses a vertical LinearLayoutManager, creates a
 * SingleGameLatestHead as its header view, and requests pages through TypeGameListRequest, with
 * responses going to LatestListRequestListener. LatestViewHolder binds each game into a
 * HorizontalGameExpandView and keeps its download state and recommendations current by listening
 * for framework messages between onRecycle and onDetach2. DownloadRecommendListener broadcasts the
 * base_biz_home_page_download_recommend message with a game id, and each registered holder uses
 * that id to decide whether to bind recommendations.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.singlegame.latest.request.TypeGameListRequest;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleGameLatestRecyclerView extends RecyclerView {
    RecyclerAdapter<DownLoadItemDataWrapper> adapter;
    /**
     * Set by SingleGameLatestLayout on first selection, so loadData runs from there only once.
     */
    boolean loaded;
    LoadMoreView loadMoreView;
    View headerView;
    int page = 1;
    String pageTag;
    String errorMessage;

    /**
     * The holder's itemView is a HorizontalGameExpandView built in the constructor; the view
     * passed in only supplies the context.
     */
    static class LatestViewHolder extends ItemViewHolder implements NotifyListener {
        DownLoadItemDataWrapper item;
        private int position;
        /**
         * Field initialisers run after the super constructor, so this cast sees the
         * HorizontalGameExpandView handed to ItemViewHolder.
         */
        final HorizontalGameExpandView expandView = ((HorizontalGameExpandView) this.itemView);

        @Override
        public final void bindItem(ObservableList observableList, int position2, Object o) {
            DownLoadItemDataWrapper dataWrapper = (DownLoadItemDataWrapper) o;
            super.bindItem(observableList, position2, dataWrapper);
            // The item and position are kept so that the recycle and notify callbacks can rebind
            // the row without the adapter.
            this.item = dataWrapper;
            this.position = position2;
            this.expandView.gameItemView.bindData(this.item, false, this.position);
        }

        public LatestViewHolder(View itemView) {
            super(new HorizontalGameExpandView(itemView.getContext()));
            this.expandView.setBackgroundColor(-1);
            this.expandView.gameItemView.setOnClickListener(new LatestHolderClickListener(this));
            this.expandView.gameItemView.actionButton.setOnClickListener(new LatestHolderMenuClickListener(this));
        }

        /**
         * Registers this holder for home events and for the recommend message, then refreshes the
         * cached item's download state and rebinds it at the current adapter position; onDetach2
         * removes both registrations.
         */
        @Override
        public final void onRecycle() {
            HomeEventBinder.registerEvents(this);
            GenericFramework.getInstance().getMessenger().registerListener("base_biz_home_page_download_recommend", this);
            DownloadStateManager.getInstance().refreshWrapper(this.item);
            this.expandView.gameItemView.bindData(this.item, false, getAdapterPosition());
        }

        @Override
        public final void onDetach2() {
            HomeEventBinder.unregisterEvents(this);
            GenericFramework.getInstance().getMessenger().unregisterListener("base_biz_home_page_download_recommend", this);
            // An expanded row has its recommendations rebound as it detaches.
            if (this.expandView.expanded) {
                this.expandView.bindRecommend(this.item, 1);
            }
        }

        @Override
        public void onNotify(BizMessage bizMessage) {
            // For the recommend message, a row whose game id matches binds recommendations only if
            // it is not yet expanded, while any other row that is already expanded rebinds its
            // own. For example, a message for game 42 fills a collapsed row for game 42 and
            // refreshes the other open rows.
            if (bizMessage.name.equals("base_biz_home_page_download_recommend") ) {
                if (this.item != null) {
                    if (bizMessage.data.getInt("game_id") == this.item.getGameId()) {
                        if (!this.expandView.expanded) {
                            this.expandView.bindRecommendWithSource(this.item, 1, "");
                            return;
                        }
                        return;
                    }
                    if (this.expandView.expanded) {
                        this.expandView.bindRecommendWithSource(this.item, 1, "");
                    }
                }
            } else {
                // Any other message goes to GameItemStateDispatcher twice: once for the expanded
                // recommendation items and once for this row's own item, each with its own
                // listener.
                if (this.expandView.expanded) {
                    ArrayList<DownLoadItemDataWrapper> recommendItems = this.expandView.items;
                    if (recommendItems != null && recommendItems.size() > 0) {
                        GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, recommendItems, new LatestDownloadRefreshListener(this));
                    }
                }
                if (this.item != null) {
                    // dispatchEvent takes a list, so the row's item is wrapped in a one-element
                    // list.
                    List cur = new ArrayList();
                    cur.add(this.item);
                    GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, cur, new LatestDownloadStatusListener(this));
                }
            }
        }
    }

    public SingleGameLatestRecyclerView(Context context) {
        super(context);
        initView();
    }

    public SingleGameLatestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Creating the head here also starts its FirstGreatListRequest, because
        // SingleGameLatestHead loads data while it is built.
        this.headerView = new SingleGameLatestHead(getContext());
        setLayoutManager(new LinearLayoutManager(getContext()));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    void loadData() {
        NetworkRequestManager.getInstance().execute(new TypeGameListRequest(this.page), new LatestListRequestListener(this));
    }

    /**
     * Result listener that, when the framework reports back, broadcasts the recommend message for
     * the game of the holder behind the menu click listener.
     */
    static class DownloadRecommendListener extends IResultListener {
        final LatestHolderMenuClickListener clickListener;

        DownloadRecommendListener(LatestHolderMenuClickListener clickListener) {
            super();
            this.clickListener = clickListener;
        }

        @Override
        public void onResult(Bundle bundle) {
            bundle.getBoolean("bundle_download_task_check_success");
            Bundle data = new Bundle();
            // LatestViewHolder.onNotify compares this game id against each row's item; the
            // holder's view type travels with it.
            data.putInt("game_id", clickListener.holder.item.getGameId());
            data.putInt("bundle_key_type_id", clickListener.holder.getItemViewType());
            BizMessage message = new BizMessage("base_biz_home_page_download_recommend");
            message.data = data;
            GenericFramework.getInstance().getMessenger().dispatch(message);
        }
    }
}

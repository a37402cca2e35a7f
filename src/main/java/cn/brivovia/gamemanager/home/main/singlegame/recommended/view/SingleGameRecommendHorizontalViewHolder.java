/*
 * Holder for a block that lists its games as HorizontalGameExpandView rows, each able to expand an
 * inline recommendation list. bindBlock reuses existing rows, adds rows when the block has more
 * games and hides surplus ones, and attaches click listeners to each row; expandViews keeps row i
 * aligned with mGameList index i. onNotify handles a download-recommend message by binding
 * recommendations, then hands every message to the base class. The overridden hooks handleNotify
 * and afterNotify refresh row download states for the affected game and refresh items inside
 * expanded rows. onNotify and afterNotify skip blocks whose stat is cnxh.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.download.pojo.DownloadEventData;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBlockData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

public final class SingleGameRecommendHorizontalViewHolder extends BaseRecommendBlockViewHolder implements NotifyListener {

    /**
     * Row views in the same order as data.mGameList. In this class the list only grows: rows
     * beyond the current game count are hidden, not removed.
     */
    List<HorizontalGameExpandView> expandViews = new ArrayList<>();

    public SingleGameRecommendHorizontalViewHolder(ViewGroup parent) {
        super(parent, false);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();

        // Refreshes each wrapper's download state from DownloadStateManager before re-binding its
        // row, so rows show the current state. A row is re-bound only where a view exists for that
        // index.
        for (int i = 0; i < data.mGameList.size(); i++) {
            DownLoadItemDataWrapper wrapper = data.mGameList.get(i);
            DownloadStateManager.getInstance().refreshWrapper(wrapper);
            if (expandViews.size() > i) {
                HorizontalGameExpandView expandView = expandViews.get(i);
                expandView.gameItemView.bindData(wrapper, false, getAdapterPosition());
            }
        }

        // Records one rec_show event per game in the block, keyed by the block's statId.
        if ("cnxh".equals(data.stat)) {//猜你喜欢
            for (int i2 = 0; i2 < data.mGameList.size(); i2++) {
                DownLoadItemDataWrapper wrapper = data.mGameList.get(i2);
                StatManager.getInstance().recordWithSub("rec_show", data.statId, wrapper.getGameIdStr());
            }
        }
    }

    @Override
    public final void bindBlock(SingleGameRecommendBlockData data) {
        super.bindBlock(data);

        // A null block leaves the rows as they were.
        if (data != null) {
            int count1 = data.mGameList.size();
            int count2 = expandViews.size();
            // Example: 5 games and 3 rows give expandViewSize 3, maxCount 5 and shouldAddView
            // true, so indices 3 and 4 get new rows. With 2 games and 3 rows, row 2 is hidden
            // instead.
            int expandViewSize = count1 < count2 ? count1 : count2;
            int maxCount = count1 > count2 ? count1 : count2;
            boolean shouldAddView = count1 > count2;
            for (int i = 0; i < maxCount; i++) {
                // Indices below expandViewSize reuse the existing row and fall through to binding.
                if (i < expandViewSize) {
                } else if (shouldAddView) {
                    // 如果原先的view已经复用完毕， 则新增加view
                    HorizontalGameExpandView expandView = new HorizontalGameExpandView(itemView.getContext());
                    expandView.setRecommandInfo("djtj", "9app_i2i");
                    listContainer.addView(expandView);
                    // Here i equals expandViews.size() before the add, so the new row lands at
                    // index i and stays aligned with its game.
                    expandViews.add(expandView);
                } else {
                    // 设置不可见
                    HorizontalGameExpandView expandView = expandViews.get(i);
                    expandView.setVisibility(View.GONE);
                    // Hidden rows skip binding and listener setup.
                    continue;
                }

                final DownLoadItemDataWrapper wrapper = data.mGameList.get(i);
                final HorizontalGameExpandView expandView = expandViews.get(i);
                expandView.setVisibility(View.VISIBLE);
                expandView.gameItemView.bindData(wrapper, false, i);
                // Expandable rows are reset to collapsed, with a zero-height, transparent
                // recommendation view, so a reused row does not show the previous game's
                // recommendations open.
                if (expandView.canExpand) {
                    if (expandView.recommendView != null && expandView.recommendView.contentView != null) {
                        expandView.recommendView.contentView.setAlpha(0.0F);
                        expandView.recommendView.getLayoutParams().height = 0;
                        expandView.recommendView.requestLayout();
                    }
                    expandView.expanded = false;
                }

                // In ad-sourced blocks (sourceType 1), each bound game records one ad_show event,
                // with admId empty when the game has no adm data.
                if (this.data.sourceType == 1) {
                    String admId = wrapper.getGame().adm == null ? "" : "" + wrapper.getGame().adm.admId;
                    StatManager.getInstance().recordFields("ad_show", "dj_" + this.data.stat, wrapper.getGameIdStr(), "", admId, this.data.statId);
                }

                // New listeners are created on every bind, so each captures the wrapper for its
                // own index.
                expandView.setOnClickListener(new GameItemClickListener2(this, wrapper));
                expandView.gameItemView.actionButton.setOnClickListener(new GameItemButtonClickListener(this, wrapper));
            }
        }
    }

    @Override
    public final void onNotify(BizMessage message) {
        // A download-recommend message carries the downloaded game's game_id. The matching row
        // calls bindRecommendWithSource if it is not expanded, and every other expanded row calls
        // it with its own wrapper.
        if (message.action.equals("base_biz_home_page_download_recommend")) {

            if (!"cnxh".equals(data.stat)) {//除了cnxh以外都支持插入推荐

                int gameId = message.bundle.getInt("game_id");
                for (int i = 0; i < data.mGameList.size(); i++) {
                    HorizontalGameExpandView expandView = expandViews.get(i);
                    DownLoadItemDataWrapper wrapper = data.mGameList.get(i);
                    if (gameId == wrapper.getGameId()) {
                        if (!expandView.expanded) {
                            expandView.bindRecommendWithSource(wrapper, 1, "xztj_dj_" + data.stat);
                        }
                    } else if (expandView.expanded) {
                        expandView.bindRecommendWithSource(wrapper, 1, "xztj_dj_" + data.stat);
                    }
                }
            }
        }
        // The base class's onNotify runs after this for every message, including
        // download-recommend ones.
        super.onNotify(message);
    }

    @Override
    protected final void handleNotify(BizMessage message) {
        Bundle bundle = message.bundle;
        // Stays 0 when no branch below finds a game id, for example an install message without
        // installed_game_info.
        int gameIdToRefresh = 0;
        // 卸载事件
        if (message.action.equals("base_biz_package_uninstalled") ||
                // 安装事件
                message.action.equals("base_biz_package_installed")) {
            InstalledGameInfo installedGameInfo = bundle.getParcelable("installed_game_info");
            gameIdToRefresh = installedGameInfo != null ? installedGameInfo.gameId : 0;
        } else if (
                message.action.equals("base_biz_download_event_receive_file_length") ||
                        message.action.equals("base_biz_download_event_resume") ||
                        // 下载进度事件
                        message.action.equals("base_biz_download_event_progress_update")) {
            DownloadEventData downloadEventData = bundle.getParcelable("download_event_data");
            if (downloadEventData != null && downloadEventData.downloadRecord != null) {
                gameIdToRefresh = downloadEventData.downloadRecord.gameId;
            }
        } else if ("base_biz_game_reserve_success".equals(message.action) ||
                "game_reserve_success".equals(message.action)) {
            // 预约成功
            if (message.bundle != null) {
                ArrayList<Integer> list = message.bundle.getIntegerArrayList("gameIds");
                if (list != null && list.size() > 0) {
                    // Only the first id of a reservation list becomes the refresh target; an empty
                    // or missing list leaves 0.
                    gameIdToRefresh = list.get(0);
                }
            }
        } else {
            // Any other action is read as carrying a download_record.
            DownloadRecord downloadRecord = bundle.getParcelable("download_record");
            if (downloadRecord != null) {
                gameIdToRefresh = downloadRecord.gameId;
            }
        }

        // 刷新基础手游卡片状态
        GameItemStateDispatcher.getInstance().dispatchEvent(message, data.mGameList, new GameListRefreshCallback(this, gameIdToRefresh));
    }

    @Override
    protected final void afterNotify(BizMessage message) {
        if (!"cnxh".equals(data.stat)) {//猜你喜欢不插入推荐
            // 刷新已展开的推荐列表状态
            for (int i = 0; i < data.mGameList.size(); i++) {
                // Only expanded rows with a non-empty items list get the message dispatched
                // against those items, each with its own ExpandViewRefreshCallback.
                HorizontalGameExpandView expandView = expandViews.get(i);
                if (expandView.expanded) {
                    ArrayList<DownLoadItemDataWrapper> items = expandView.items;
                    if (items != null && items.size() > 0) {
                        GameItemStateDispatcher.getInstance().dispatchEvent(message, items, new ExpandViewRefreshCallback(this, expandView));
                    }
                }
            }
        }
    }
}

/*
 * Binds one game row of the expandable list to a HorizontalGameExpandView and keeps it in step
 * with download and recommendation events. bindData takes a GameItemData, refreshes its download
 * wrapper and fills the game item view, and the click listeners set in initViews read the shared
 * itemData and statInfo fields. The row subscribes to home events and to the download-recommend
 * notification in onRecycle and drops both in onDetach2. onNotify routes each message either to
 * the recommendation strip or, through GameItemStateDispatcher, to the row's own game and to the
 * games shown while expanded.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.game.newgame.expandable.pojo.GameItemData;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGameViewHolder extends ItemViewHolder implements NotifyListener {

    public HorizontalGameExpandView gameView;
    // 下载的游戏Item item数据
    public DownLoadItemDataWrapper itemData;
    /**
     * GameItemAdapter replaces this with its own instance, so every row the adapter creates shares
     * one StatInfo and the same a1 and adPosId values.
     */
    public StatInfo statInfo = new StatInfo();
    // 是否监听游戏状态变更的通知
    public boolean notifyEnabled = true;

    public ExpandableGameViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    public void bindGameView(HorizontalGameItemView gameView, int position) {
        gameView.bindData(itemData, false, position);
    }

    public void initViews() {
        // The cast assumes the holder's itemView is a HorizontalGameExpandView, as GameItemAdapter
        // creates it; any other view fails here with ClassCastException.
        gameView = (HorizontalGameExpandView) itemView;
        gameView.setBackgroundColor(Color.WHITE);
        // 打开游戏详情页面
        gameView.gameItemView.setOnClickListener(new ItemClickListener(this));
        // 下载，更新，打开游戏
        gameView.gameItemView.actionButton.setOnClickListener(new ItemActionClickListener(this));
    }

    @Override
    public final void bindData(Object data) {
        GameItemData itemData = (GameItemData) data;
        super.bindData(itemData);
        // super.bindData runs before this check, so a null item still reaches the base class but
        // leaves itemData and the view as they were.
        if (itemData == null) {
            return;
        }
        this.itemData = itemData.downLoadItemDataWrapper;

        // A recommendType of 0 or less keeps the type the view already has, such as the one the
        // adapter set when it created the view.
        if (itemData.recommendType > 0) {
            gameView.setRecommandType(itemData.recommendType);
        }

        // The wrapper's download state is refreshed before binding so the action button is drawn
        // from current state; the call is made even when the wrapper is null.
        DownloadStateManager.getInstance().refreshWrapper(this.itemData);
        if (this.itemData != null && gameView.gameItemView != null) {
            bindGameView(gameView.gameItemView, getAdapterPosition());
        }
    }

    @Override
    public void onRecycle() {
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", this);
        try {
            // A missing or non-positive adPosId records no ad_show event; a non-numeric one makes
            // Integer.valueOf throw NumberFormatException, which the empty catch swallows so
            // recycling goes on.
            if (statInfo != null && !TextUtils.isEmpty(statInfo.adPosId) && Integer.valueOf(statInfo.adPosId) > 0) {
                StatManager.getInstance().recordFields("ad_show", statInfo.a1, itemData.getGameIdStr(), "", "", statInfo.adPosId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called when the row comes into view; subclasses record their show stats here.
     */
    public void onVisibleToUser() {
    }

    @Override
    public final void onDetach2() {
        HomeEventBinder.unregisterEvents(this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", this);
        // Only an expanded row rebinds its recommendations from the current itemData here; a
        // collapsed row is left as it is.
        if (gameView.expanded) {
            gameView.bindRecommend(itemData, 1);
        }
    }

    @Override
    public void onNotify(BizMessage message) {
        // Sent by ItemActionClickListener after a download button result: the row whose game
        // matches binds its recommendations if it is still collapsed, and every other row that is
        // expanded rebinds too. For example game_id 42 binds the collapsed row showing game 42,
        // and an expanded row showing game 7 also rebinds with source "xztj_" plus a1.
        if (message.id.equals("base_biz_home_page_download_recommend")) {
            if (notifyEnabled && itemData != null) {
                if (message.data.getInt("game_id") == itemData.getGameId()) {
                    if (!gameView.expanded) {
                        gameView.bindRecommendWithSource(itemData, 1, "xztj_" + statInfo.a1);
                    }
                }
                else {
                    if (gameView.expanded) {
                        gameView.bindRecommendWithSource(itemData, 1, "xztj_" + statInfo.a1);
                    }
                }
            }
        }
        else {
            // Any other message is a game state event: the expanded strip's games get it through
            // DownloadStateListener, which refreshes the strip, and the row's own game gets it
            // through ExpandableGameDataListener; notifyEnabled gates only the first of the two.
            if (itemData != null) {
                if (notifyEnabled && gameView.expanded) {
                    ArrayList<DownLoadItemDataWrapper> items = gameView.items;
                    if (items != null && items.size() > 0) {
                        GameItemStateDispatcher.getInstance().dispatchEvent(message, items, new DownloadStateListener(this));
                    }
                }
                List<DownLoadItemDataWrapper> list = new ArrayList<>();
                list.add(itemData);
                GameItemStateDispatcher.getInstance().dispatchEvent(message, list, new ExpandableGameDataListener(this));
            }
        }
    }

}

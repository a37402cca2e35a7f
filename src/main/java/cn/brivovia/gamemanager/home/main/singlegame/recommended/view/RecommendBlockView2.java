/*
 * Shows a recommend block as a horizontal row of up to four game item views. It creates item views
 * only when more are needed and hides extras instead of removing them. bindBlock binds each
 * visible item, wires its click, download and button listeners, and records ad shows for ad
 * blocks. Notifications arrive through onNotify and are handed to GameItemStateDispatcher with a
 * GameListDataObserver that rebinds the row.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.RecPositionClickListener;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBlockData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

public final class RecommendBlockView2 extends BaseRecommendBlockViewHolder implements NotifyListener {
    /**
     * Grows but never shrinks: views past the current game count are hidden with GONE and reused
     * on a later bind. DownloadStateListener, GameItemClickListener and GameListDataObserver reach
     * this list and the block data directly from the holder.
     */
    List<VerticalGameItemView> gameItemViews = new ArrayList<>();
    /**
     * Zero width with weight 1, so the visible items split the row width equally; one instance is
     * shared by every item view.
     */
    private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

    @Override
    public final void setData2(SingleGameRecommendBlockData obj) {
        bindBlock((SingleGameRecommendBlockData) obj);
    }

    public RecommendBlockView2(ViewGroup viewGroup) {
        super(viewGroup, true);
        this.listContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public final void bindBlock(SingleGameRecommendBlockData singleGameRecommendBlockData) {
        super.bindBlock(singleGameRecommendBlockData);
        if (singleGameRecommendBlockData != null) {
            // Show at most 4 games; reuse existing item views, add or hide the rest
            int count = singleGameRecommendBlockData.mGameList.size() > 4 ? 4 : singleGameRecommendBlockData.mGameList.size();
            int viewCount = this.gameItemViews.size();
            int min = count < viewCount ? count : viewCount;
            int max = count > viewCount ? count : viewCount;
            boolean needsNewViews = count > viewCount;
            for (int i = 0; i < max; i++) {
                if (i >= min) {
                    if (!needsNewViews) {
                        // Hidden views keep their old data and listeners; they are not rebound
                        // until a later bind shows them again.
                        this.gameItemViews.get(i).setVisibility(View.GONE);
                        continue;
                    } else {
                        VerticalGameItemView newItemView = new VerticalGameItemView(this.itemView.getContext());
                        newItemView.setLayoutParams(this.itemParams);
                        newItemView.setDownloadListener(new DownloadStateListener(this));
                        this.listContainer.addView(newItemView);
                        this.gameItemViews.add(newItemView);
                    }
                }
                DownLoadItemDataWrapper downLoadItemDataWrapper = singleGameRecommendBlockData.mGameList.get(i);
                this.gameItemViews.get(i).setVisibility(View.VISIBLE);
                // refreshWrapper runs on the wrapper before bindData, so the view binds whatever
                // state that call leaves in it.
                DownloadStateManager.getInstance().refreshWrapper(downLoadItemDataWrapper);
                this.gameItemViews.get(i).bindData(downLoadItemDataWrapper);
                if (this.data.sourceType == 1) {
                    StatManager.getInstance().recordFields("ad_show", "dj_" + this.data.stat, downLoadItemDataWrapper.getGameIdStr(), "", (downLoadItemDataWrapper.getGame().adm == null ? "" : "" + downLoadItemDataWrapper.getGame().adm.admId) + "", this.data.statId);
                }
                this.gameItemViews.get(i).setOnClickListener(new GameItemClickListener(this, downLoadItemDataWrapper));
                StatInfo statInfo = new StatInfo();
                statInfo.a1 = "dj_" + this.data.stat;
                VerticalGameItemView gameItemView = this.gameItemViews.get(i);
                // Each bind unregisters the view before registering it again, so reused views and
                // new views go through the same steps.
                HomeEventBinder.unregisterEvents(gameItemView);
                HomeEventBinder.registerEvents(gameItemView);
                // The item's button gets its own listener, carrying stat info with the block's
                // stat key, separate from the whole-item click set above.
                gameItemView.itemButton.setOnClickListener(new RecPositionClickListener(gameItemView, statInfo, "", 0, false));
            }
        }
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        handleNotify(bizMessage);
    }

    @Override
    protected final void handleNotify(BizMessage bizMessage) {
        // A new observer is made for each message; it rebinds the views from this.data.mGameList,
        // the same list passed to the dispatcher.
        GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, this.data.mGameList, new GameListDataObserver(this));
    }
}

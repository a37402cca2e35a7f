/*
 * Shows one game of a child game panel as an expandable horizontal row and keeps it in step with
 * download and recommendation events. The constructor attaches ChildGameClickListener to the row
 * and ChildGameDownloadClickListener to its action button. bindGame draws the game and, when the
 * row is already expanded, binds recommendations for it. onNotify treats the
 * "base_biz_home_page_download_recommend" message apart from every other event: the others go
 * through GameItemStateDispatcher for the row's wrapper and the expanded items. onRecycle
 * registers the listeners, refreshes the download state and records show events once per panel
 * item; onDetach2 removes those registrations.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.IntParser;
import cn.brivovia.library.util.UiUtils;

import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class NewGameChildGameViewHolder extends IndexBaseViewHolder implements NotifyListener {
    /**
     * The item view itself, cast once in the constructor; the listeners in this package reach the
     * game row and the recommendation list through it.
     */
    HorizontalGameExpandView expandView;
    public NewGameChildGameViewHolder(ViewGroup viewGroup) {
        this(viewGroup, false);
    }

    private NewGameChildGameViewHolder(ViewGroup viewGroup, boolean okOrderFlowBlock) {
        super(new HorizontalGameExpandView(viewGroup.getContext()));
        expandView = (HorizontalGameExpandView) itemView;
        expandView.setBackgroundColor(Color.WHITE);
        expandView.setPadding(DensityUtil.dipToPx(itemView.getContext(), 5f), 0, DensityUtil.dipToPx(itemView.getContext(), 5f), 0); // 5dp

        HorizontalGameItemView gameItemView = expandView.gameItemView;
        gameItemView.setViewProcessor(GameViewProcessorFactory.create(2));
        // The listeners receive the holder rather than the data, so they read whatever panelData
        // is bound when the tap happens.
        gameItemView.setOnClickListener(new ChildGameClickListener(this));
        gameItemView.actionButton.setOnClickListener(new ChildGameDownloadClickListener(this, gameItemView));
    }

    @Override
    public final void bindPanelData(AbsPanelData data) {
        // Both bind entry points go through bindGame, so a panel draws the same either way; data
        // that is not a ChildPanelGame throws ClassCastException.
        bindGame((ChildPanelGame) data);
    }

    @Override
    public final void bindData(Object data) {
        bindGame((ChildPanelGame) data);
    }

    private void bindGame(ChildPanelGame gameChildPanelGame) {
        // The base bind runs first so panelData is set before sendStat, isLastGameItem and the
        // click listeners read it.
        super.bindPanelData(gameChildPanelGame);

        // 渲染游戏
        expandView.gameItemView.bindData(gameChildPanelGame.downLoadItemDataWrapper, gameChildPanelGame.isLastGame, getAdapterPosition());
        // sourceTag is set to the same string as secondaryInfo: the panel a1 value. A null a1
        // value becomes the text "null" through the string concatenation.
        expandView.secondaryInfo = "" + gameChildPanelGame.getPanelStatA1();
        expandView.sourceTag = expandView.secondaryInfo;

        // When a recycled holder is still expanded, recommendations are bound again for the newly
        // bound game, with its statPrefix + blockStat as the source.
        if (expandView.expanded) {
            // 如果已经展开 走这里
            sendStat(gameChildPanelGame.statPrefix + gameChildPanelGame.blockStat);
        }

    }

    /**
     * False while the holder is not bound; otherwise the panel's isLastGame flag.
     */
    public final boolean isLastGameItem() {
        return panelData != null && ((ChildPanelGame) panelData).isLastGame;
    }

    @Override
    public final void onNotify(BizMessage message) {
        // Only this message id is compared; every other message goes to the dispatcher branch
        // below.
        if (message.messageId.equals("base_biz_home_page_download_recommend")) {
            if (panelData != null) {
                ChildPanelGame panelGame = (ChildPanelGame) panelData;
                Bundle bundle = message.bundleData;
                int type = bundle.getInt("bundle_key_type_id");
                int downLoadId = bundle.getInt("game_id");
                // Matching message and collapsed row: recommendations are bound, e.g. game_id 100
                // on a row showing game 100. Another game's id on an expanded row binds again,
                // e.g. 100 on a row showing 200. The other two cases do nothing. A bundle without
                // "game_id" yields 0 from Bundle.getInt.
                if (downLoadId == panelGame.downLoadItemDataWrapper.getGameId()) {
                    if (!expandView.expanded) {
                        sendStat(panelGame.statPrefix + panelGame.blockStat);
                    }
                } else {
                    if (expandView.expanded) {
                        sendStat(panelGame.statPrefix + panelGame.blockStat);
                    }
                }
            }
        } else {
            // 绑定到这个view上的游戏有变化
            ChildPanelGame dataInHolder = (ChildPanelGame) panelData;
            if (dataInHolder != null) {
                DownLoadItemDataWrapper wrapperInHolder = dataInHolder.downLoadItemDataWrapper;
                // The dispatcher takes a list, so the single wrapper goes into a one-element list;
                // DownloadItemUpdateListener then binds only this row again.
                List<DownLoadItemDataWrapper> dataWrappers = new ArrayList<>();
                dataWrappers.add(wrapperInHolder);
                GameItemStateDispatcher.getInstance().dispatchEvent(message, dataWrappers, new DownloadItemUpdateListener(this, wrapperInHolder));
            }

            // Expanded recommendation items are dispatched separately so they refresh as well; a
            // null or empty list is skipped.
            if (expandView.expanded) {
                ArrayList<DownLoadItemDataWrapper> dataWrappers = expandView.items;
                if (dataWrappers != null && dataWrappers.size() > 0) {
                    GameItemStateDispatcher.getInstance().dispatchEvent(message, dataWrappers, new DownloadRefreshListener(this));
                }
            }
        }
    }

    /**
     * Binds the recommendation list for the row's wrapper with the given source tag; nothing
     * happens while the holder is not bound.
     */
    private void sendStat(String SourceTag) {
        if (panelData != null) {
            expandView.bindRecommendWithSource(((ChildPanelGame) panelData).downLoadItemDataWrapper, 1, "" + SourceTag);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // These registrations are undone in onDetach2; the "base_biz_home_page_download_recommend"
        // registration is what delivers that message to onNotify.
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getEnvironment().registerListener("base_biz_home_page_download_recommend", this);

        // 重新绑定下载数据
        if (panelData != null && ((ChildPanelGame) panelData).downLoadItemDataWrapper != null) {
            // The wrapper's download state is refreshed before the row is drawn, so the button
            // reflects the current state; the last-game flag is passed as false here, unlike in
            // bindGame.
            DownloadStateManager.getInstance().refreshWrapper(((ChildPanelGame) panelData).downLoadItemDataWrapper);
            expandView.gameItemView.bindData(((ChildPanelGame) panelData).downLoadItemDataWrapper, false, getAdapterPosition());
        }

        // 发送统计数据
        ChildPanelGame panelGame = (ChildPanelGame) panelData;
        // isShown lives on the panel item, not the holder, so show events are recorded once per
        // item however often holders are recycled onto it.
        if (panelGame != null && !panelGame.isShown) {
            panelGame.isShown = true;
            String gameId = panelGame.downLoadItemDataWrapper.getGameIdStr();
            Adm adm = panelGame.downLoadItemDataWrapper.getGame().adm;
            if (adm != null) {
                int adId = adm.admId;
                // statId is parsed as an int with a default of 0 and sent with the Adm's id in the
                // "ad_show" event.
                int adPosId = IntParser.parseIntOrDefault(panelGame.statId, 0);
                StatManager.getInstance().recordFields("ad_show", panelGame.getPanelStatA1(), gameId, "", "" + adId, "" + adPosId);
            }

            // Rows with source type 1 record only the ad show; all other source types also record
            // "rec_show".
            if (panelGame.sourceType != 1) {
                StatManager.getInstance().recordWithThree("rec_show", panelGame.getRecStatA1(), gameId, "");
            }
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Removes the two registrations made in onRecycle, in reverse order.
        GenericFramework.getInstance().getEnvironment().unregisterListener("base_biz_home_page_download_recommend", this);
        HomeEventBinder.unregisterEvents(this);
    }

    /**
     * Uses the bitmap of the icon's RoundedDrawable when one is set, and the app icon resource
     * when the view has no drawable. The fly animation starts only when both endPoint and
     * anchorPoint are non-null.
     */
    protected final void loadIcon(ImageView iconView){
        NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) iconView.getDrawable();
        Bitmap iconBitmap = drawable == null ? BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.icon) : drawable.getBitmap();
        // 算出初始位置
        endPoint = UiUtils.getOffsetFromCenter(iconView, locationX, locationY);
        if (endPoint != null && anchorPoint != null) {
            flyLayout.startFlyAnimation(endPoint, anchorPoint, iconBitmap);
        }
    }
}

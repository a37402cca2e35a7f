/*
 * A view holder for one download card in a child game panel on the home index, with an expandable
 * area of recommended games. Binding refreshes the card's download state and draws the game item.
 * onRecycle subscribes to home events and to the recommend, payment and device-binding
 * notifications, and sends exposure stats once per panel; onDetach2 removes the same
 * subscriptions. onNotify marks the game as bought on payment messages, sends a block stat on
 * recommend messages depending on the expand state, and dispatches every other message as a
 * download state change to the card and, while expanded, to the recommended items.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelGame;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.IntParser;
import cn.brivovia.library.util.UiUtils;

import com.alralix.export.NGRoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import elritia.wk.R;

/**
 * 子模块下载卡片业务处理类
 */
public final class ChildGameViewHolder extends IndexBaseViewHolder implements NotifyListener {
    /**
     * This is shared with listeners in this package: ChildGameDownloadStatusListener rebinds its
     * gameItemView, and RecommendDownloadRefresher refreshes its recommendations.
     */
    HorizontalGameExpandView expandView;

    @Override
    public final void bindPanelData(AbsPanelData panel) {
        bindChildGame((ChildPanelGame) panel);
    }

    @Override
    public final void bindData(Object data) {
        ChildPanelGame panel = (ChildPanelGame) data;
        // bindPanelData and bindData both go through bindChildGame, so either entry point binds
        // the card the same way.
        bindChildGame(panel);
    }

    private void bindChildGame(ChildPanelGame panel) {
        super.bindPanelData(panel);
        //刷新状态
        DownloadStateManager.getInstance().refreshWrapper(panel.downLoadItemDataWrapper);

        // The wrapper was refreshed just before this bind, so the item view draws the current
        // download state.
        expandView.gameItemView.bindData(panel.downLoadItemDataWrapper, panel.isLastGame, 0);
        // A null prefix becomes the text null.
        expandView.secondaryInfo = panel.statPrefix + "";
        // A card that is already expanded when bound sends its block stat again, which rebinds the
        // recommendations for the new panel.
        if (expandView.expanded) {
            sendBlockStat(panel.statPrefix + panel.blockStat);
        }
    }

    /**
     * 是否是最后一个下载卡片
     *
     * @return true 最后一个
     */
    public final boolean isLastGame() {
        // Returns false while no panel is bound.
        return panelData != null && ((ChildPanelGame) panelData).isLastGame;
    }

    @Override
    public final void onNotify(BizMessage msg) {
        // Both payment messages return early, so they never reach the download state dispatch
        // below. A missing game_id reads as 0 from the Bundle.
        if (msg.name.equals("payment_pay_success") || msg.name.equals("payment_bind_device_success")) {
            int gameId = msg.bundle.getInt("game_id");
            // 处理付费游戏绑定游戏状态的实时刷新
            if (((ChildPanelGame) panelData).downLoadItemDataWrapper != null &&
                    (((ChildPanelGame) panelData).downLoadItemDataWrapper.getGameId() == gameId)) {
                ((ChildPanelGame) panelData).downLoadItemDataWrapper.getGame().setUcIdBought(true);
                ((ChildPanelGame) panelData).downLoadItemDataWrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
            }
            return;
        }

        // For example, a message for game 42 sends a stat from the card for game 42 only if that
        // card is collapsed. The card for game 7 sends one only if it is expanded. The type id
        // read below is not used.
        if (msg.name.equals("base_biz_home_page_download_recommend")) {
            if (this.panelData != null) {
                ChildPanelGame panel = (ChildPanelGame) this.panelData;
                Bundle data = msg.bundle;
                int type = data.getInt("bundle_key_type_id");
                int id = data.getInt("game_id");
                if (id == panel.downLoadItemDataWrapper.getGameId()) {
                    if (!expandView.expanded) {
                        //收起上次发一条,展开后不发了
                        sendBlockStat(panel.statPrefix + panel.blockStat);
                    }
                } else {
                    //关闭其他卡片,发一条
                    if (expandView.expanded) {
                        sendBlockStat(panel.statPrefix + panel.blockStat);
                    }
                }
            }
        } else {
            // 游戏状态变更
            ChildPanelGame panel = (ChildPanelGame) this.panelData;
            if (panel != null) {
                // The card's wrapper is put in a one-item list so the dispatcher can match the
                // message against it. ChildGameDownloadStatusListener then rebinds the card.
                DownLoadItemDataWrapper wrapper = panel.downLoadItemDataWrapper;
                List<DownLoadItemDataWrapper> listWrapper = new ArrayList<>();
                listWrapper.add(wrapper);
                GameItemStateDispatcher.getInstance()
                        .dispatchEvent(msg, listWrapper, new ChildGameDownloadStatusListener(this, wrapper));
            }

            // Recommended items are refreshed only while the card is expanded and the item list is
            // non-empty.
            if (this.expandView.expanded) {
                ArrayList<DownLoadItemDataWrapper> wrapperList = this.expandView.items;
                if (wrapperList != null && wrapperList.size() > 0) {
                    GameItemStateDispatcher.getInstance()
                            .dispatchEvent(msg, wrapperList, new RecommendDownloadRefresher(this));
                }
            }
        }
    }

    /**
     * Binds the expanded view's recommendations for the card's game, with source 1 and the given
     * stat string. It does nothing before a panel is bound.
     */
    private void sendBlockStat(String blockStat) {
        if (this.panelData != null) {
            ChildPanelGame panel1 = (ChildPanelGame) this.panelData;
            this.expandView.bindRecommendWithSource(panel1.downLoadItemDataWrapper, 1, "" + blockStat);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        // Every subscription added here must have a matching removal in onDetach2.
        HomeEventBinder.registerEvents(this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", this);

        //注册游戏支付监听
        GenericFramework.getInstance().getEnvironment().registerNotification("payment_pay_success", this);

        //注册游戏绑定设备监听
        GenericFramework.getInstance().getEnvironment().registerNotification("payment_bind_device_success", this);

        ChildPanelGame panel = (ChildPanelGame) this.panelData;
        if (panel != null) {
            //曝光
            if (!panel.isShown) {
                // isShown is stored on the panel data, so exposure stats go out once per panel
                // even when holders are recycled and rebound.
                panel.isShown = true;
                String itemProperty = panel.downLoadItemDataWrapper.getGameIdStr();

                Adm adm = panel.downLoadItemDataWrapper.getGame().adm;
                if (adm != null) {
                    int admId = adm.admId;
                    int statIdValue = IntParser.parseIntOrDefault(panel.statId, 0);

                    // When the ad has an icon test URL, ad_show carries the icon test id as an
                    // extra field; otherwise the plain form is sent.
                    if (adm.abTestInfo != null && !TextUtils.isEmpty(adm.abTestInfo.iconTestUrl)) {
                        HashMap<String, String> pvExtraField = new HashMap<>();
                        pvExtraField.put("", adm.abTestInfo.iconTestId);
                        StatManager.getInstance().recordFieldsMap("ad_show",
                                panel.getPanelStatA1(),
                                itemProperty,
                                "",
                                String.valueOf(admId),
                                String.valueOf(statIdValue),
                                pvExtraField);
                    } else {
                        StatManager.getInstance().recordFields("ad_show",
                                panel.getPanelStatA1(),
                                itemProperty,
                                "",
                                String.valueOf(admId),
                                String.valueOf(statIdValue));
                    }
                }

                // Type 5 panels log recsys_show only when recId is non-empty.
                if (panel.parentPanelType == 5) {
                    Game game = panel.downLoadItemDataWrapper.getGame();
                    if (game.recommend != null && !TextUtils.isEmpty(game.recommend.recId)) {
                        StatManager.getInstance().recordArgs("recsys_show", game.recommend.recId);
                    }
                }

                // sourceType 1 skips recommendation exposure. Type 19 logs recsys_show, and any
                // exception from reading the recId, such as a missing recommend, is logged rather
                // than thrown. All other types log rec_show with the recommend stat tag.
                if (panel.sourceType != 1) {
                    if (panel.parentPanelType == 19) {
                        try {
                            StatManager.getInstance().recordArgs("recsys_show",
                                    panel.downLoadItemDataWrapper.getGame().recommend.recId);
                        } catch (Exception e) {
                            StatLogger.error(e);
                        }
                    } else {
                        StatManager.getInstance().recordWithThree("rec_show",
                                panel.getRecStatA1(),
                                itemProperty,
                                "");
                    }
                }
            }
        }

        //刷新状态
        if (((ChildPanelGame) panelData).downLoadItemDataWrapper != null) {
            // Runs on every recycle, not only on the first exposure.
            DownloadStateManager.getInstance().refreshWrapper(((ChildPanelGame) panelData).downLoadItemDataWrapper);
        }

    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Undoes each subscription made in onRecycle.
        HomeEventBinder.unregisterEvents(this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("payment_pay_success", this);
        GenericFramework.getInstance().getEnvironment().unregisterNotification("payment_bind_device_success", this);
    }

    /**
     * Starts the download fly animation using the bitmap of the card icon. If the icon has no
     * drawable, the icon resource is decoded instead.
     */
    protected final void applyRoundedCorners(ImageView iconView) {
        Bitmap bitmap;
        NGRoundedBitmapDisplayer.RoundedDrawable roundedDrawable =
                (NGRoundedBitmapDisplayer.RoundedDrawable) iconView.getDrawable();
        if (roundedDrawable == null) {
            bitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.icon);
        } else {
            bitmap = roundedDrawable.getBitmap();
        }
        // endPoint is computed from the icon view and the start point recorded by
        // ChildGameDownCallback. The animation runs only when both endPoint and anchorPoint exist.
        endPoint = UiUtils.getOffsetFromCenter(iconView, locationX, locationY);
        if (endPoint != null && anchorPoint != null)
            flyLayout.startFlyAnimation(endPoint, anchorPoint, bitmap);
    }

    /**
     * Passes no item view to the base class.
     */
    protected ChildGameViewHolder() {
        super(null);
    }

}

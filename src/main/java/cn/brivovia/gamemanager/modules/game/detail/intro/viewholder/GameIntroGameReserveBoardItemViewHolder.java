/*
 * Shows a game's reservation block: a horizontal row of reservation gifts, a reserve button label
 * and an operation note. bindGame fills the gift list and sets the button state from the game's
 * reserve data; tapping an unreserved button asks the download manager to reserve the game and
 * flips the label on success. While attached, the holder also listens for reserve-success
 * notifications and marks the bound game reserved when its id is listed, so a reservation made
 * elsewhere updates this view.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.GiftDetail;
import cn.brivovia.gamemanager.model.game.Reserve;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroItem;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.gamemanager.modules.game.detail.model.ShareList;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.uikit.recyclerview.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏预约区块
 */

public class GameIntroGameReserveBoardItemViewHolder extends BaseViewHolder implements NotificationListener {

    public static final int LAYOUT_RES = GameResources.layout.layout_game_intro_game_reserve_board;

    private TextView reserveStatusView;

    private TextView operationView;

    /**
     * Wraps a ShareList and a MultiTypeAdapter whose only view type, 0, builds
     * GameIntroGameReserveItemViewHolder rows.
     */
    private final HeaderFooterAdapter<GiftDetail> reserveAdapter;

    /**
     * Last item passed to bindGame, compared by identity to skip rebinding the same object.
     */
    private Object boundItem;

    @Override
    public void onRecycle(Object data) {
        bindGame((GameIntroItem<Game>) data);
    }

    public GameIntroGameReserveBoardItemViewHolder(View itemView) {
        super(itemView);

        RecyclerView recyclerView = (RecyclerView) findView(GameResources.id.recycler_view);
        operationView = (TextView) findView(GameResources.id.tv_title_time);
        reserveStatusView = (TextView) findView(GameResources.id.tv_title_name);

        // Keeps the inner horizontal list out of the parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(KeyboardUtil.dpToPx(getContext(), 6.0F), 0));

        MultiTypeAdapter reserveContentAdapter = new MultiTypeAdapter();
        reserveContentAdapter.register(0, GameIntroGameReserveItemViewHolder.layoutReserveItem, GameIntroGameReserveItemViewHolder.class);
        reserveAdapter = new HeaderFooterAdapter<>(getContext(), new ShareList(), reserveContentAdapter);
        recyclerView.setAdapter(reserveAdapter);
    }

    /**
     * 绑定礼包数据
     */
    public void bindGame(final GameIntroItem<Game> gamePojo) {
        super.onRecycle(gamePojo);
        // Rebinding the same object returns early, so the adapter is not reset; a different object
        // with equal content still rebinds fully. getData() is already updated before this check.
        if (boundItem == gamePojo) {
            return;
        }
        boundItem = gamePojo;
        // Gifts and reserve state are set only when there is a non-empty gift list; otherwise the
        // adapter and labels keep whatever they showed before.
        if (gamePojo != null && gamePojo.data != null && gamePojo.data.reserve != null
                && gamePojo.data.reserve.giftContentInfos != null && !gamePojo.data.reserve.giftContentInfos.isEmpty()) {
            reserveAdapter.setData(gamePojo.data.reserve.giftContentInfos);
            updateReserveState(gamePojo);
        }
    }

    /**
     * Requires gamePojo.data.reserve to be non-null. Status 1 means reserved, so the label reads
     * as reserved and is disabled; any other status makes the label clickable, and a tap requests
     * the reservation.
     */
    private void updateReserveState(final GameIntroItem<Game> gamePojo) {
        if (gamePojo.data.reserve.status == 1) {
            reserveStatusView.setText("已预约");
            reserveStatusView.setClickable(false);
            reserveStatusView.setEnabled(false);
        } else {
            reserveStatusView.setText("预约领取");
            reserveStatusView.setClickable(true);
            reserveStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadBizManager.getInstance().reserveGame(gamePojo.data, null, new IResultListener() {
                        @Override
                        public void onResult(Bundle resultData) {
                            // Only a true success flag in the result bundle changes the label; any
                            // other result leaves it clickable for another try.
                            if (resultData.getBoolean("bundle_key_reserve_result_success")) {
                                reserveStatusView.setText("已预约");
                                reserveStatusView.setClickable(false);
                                reserveStatusView.setEnabled(false);
                            }
                        }
                    });
                    // The click statistic is sent on each tap, whatever the reservation result
                    // turns out to be.
                    IntroStatistics.statReserveClick(gamePojo.data.getGameId());
                }
            });
            reserveStatusView.setEnabled(true);
        }
        // An empty operation note leaves the previous text in place. Otherwise the note is trimmed
        // and each ASCII or full-width space becomes a line break, so " beta open " shows "beta"
        // above "open", and two spaces in a row give an empty line.
        if (!TextUtils.isEmpty(gamePojo.data.reserve.operation)) {
            operationView.setText(gamePojo.data.reserve.operation.trim().replace(" ", "\n").replace("　", "\n"));
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Only the reserve-success key is handled, and getData() must hold a GameIntroItem of Game
        // when it fires.
        if ("notify_base_biz_game_reserve_success".equals(notification.key)) {
            handleReserveNotify(notification, ((GameIntroItem<Game>) getData()).data);
        }
    }

    /**
     * 处理预约通知
     */
    private void handleReserveNotify(Notification2 notificationData, Game game) {
        if (game == null || notificationData.data == null) {
            return;
        }
        ArrayList<Integer> gameIdList = notificationData.data.getIntegerArrayList("game_id_list");
        if (gameIdList == null || gameIdList.isEmpty()) {
            return;
        }
        for (Integer gameId : gameIdList) {
            if (gameId != game.getGameId()) continue;
            if (game.reserve == null) {
                game.reserve = new Reserve();
            }
            game.reserve.status = 1;
            updateReserveState((GameIntroItem<Game>) getData());
            break;
        }
    }

    /**
     * Same matching and marking as handleReserveNotify, but it only changes the game object and
     * touches no view.
     */
    private static void markReserved(List<Integer> gameIdList, Game game) {
        if (gameIdList == null || gameIdList.isEmpty()) {
            return;
        }
        for (Integer gameId : gameIdList) {
            if (gameId != game.getGameId()) continue;
            if (game.reserve == null) {
                game.reserve = new Reserve();
            }
            game.reserve.status = 1;
            break;
        }
    }

    /**
     * 注册通知
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Registering here and unregistering on detach limits notifications to the time the holder
        // is attached.
        Framework.getInstance().getEnvironment().registerNotification("notify_base_biz_game_reserve_success", this);
    }

    /**
     * 解注册通知
     */
    @Override
    public void notifyDetached() {
        super.notifyDetached();
        // Must use the same key as notifyAttached so the registration made there is removed.
        Framework.getInstance().getEnvironment().unregisterNotification("notify_base_biz_game_reserve_success", this);
    }
}

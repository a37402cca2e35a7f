package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * Result listener for a download click. It reports the click, then either passes the result on or
 * first checks the game's reservation status.
 */
final class DownloadButtonClickHelper$1 extends IResultListener {
    final IResultListener resultListener;
    final DownLoadItemDataWrapper itemDataWrapper;
    final DownloadButtonListener buttonListener;

    DownloadButtonClickHelper$1(DownloadButtonListener buttonListener, DownLoadItemDataWrapper itemDataWrapper, IResultListener resultListener) {
        this.buttonListener = buttonListener;
        this.itemDataWrapper = itemDataWrapper;
        this.resultListener = resultListener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // The click is reported before the bundle is examined, so it fires even when the bundle is
        // null.
        buttonListener.onDownloadClick(itemDataWrapper);
        Boolean bool = null;
        // bool stays null only when there is no bundle. A missing "had_show_tips" key reads as
        // false.
        if (bundle != null) {
            bool = bundle.getBoolean("had_show_tips");
        }
        // Once the tips have been shown, no reservation query is made and the result goes straight
        // to resultListener.
        if (bool != null && bool) {
            if (resultListener != null) {
                resultListener.onResult(bundle);
            }
        } else {
            // 查询游戏的预约状态
            TipsResultListener tipsListener = new TipsResultListener(this, bundle);
            Game game = itemDataWrapper.getGame();
            ReserveStatusCallback statusCallback = new ReserveStatusCallback(itemDataWrapper, buttonListener, tipsListener);
            ArrayList<Integer> gameIds = new ArrayList<>();
            // The query takes a list, but it always holds exactly one id here: the id of the
            // clicked game.
            gameIds.add(Integer.valueOf(game.getGameId()));
            Bundle params = new Bundle();
            params.putIntegerArrayList("gameIds", gameIds);
            GenericFramework.getInstance().getEnvironment()
                    .sendMessage("msg_get_game_reserve_status", params, new ReservedStateListener(statusCallback));
        }
    }
}

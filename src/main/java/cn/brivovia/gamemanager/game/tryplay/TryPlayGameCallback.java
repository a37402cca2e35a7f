/*
 * Receives the game-detail result requested by TryPlayController.loadTrialGame and first dismisses
 * the loading dialog on either outcome. On success it wraps the Game and attaches download records
 * and reserve status through a one-item list. It then re-enters the trial flow through
 * startTryPlayWithLoginWay with the stored login way. A missing game and a request error end with
 * the same failure toast.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.os.Bundle;
import android.widget.Toast;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.LoadingDialog;

import java.util.ArrayList;

/**
 * 获取游戏详情回调
 */
final class TryPlayGameCallback implements RequestManager.b {
    final LoadingDialog loadingDialog; // 加载框

    final int loginWay; // 登录方式

    TryPlayGameCallback(LoadingDialog loadingDialog, int loginWay) {
        this.loadingDialog = loadingDialog;
        this.loginWay = loginWay;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        loadingDialog.dismiss();
        Game game = resultData.getParcelable(GameDetailParams.KEY_GAME);
        if (game != null) {
            DownLoadItemDataWrapper gameInfo = DownLoadItemDataWrapper.wrapper(game);
            // The helpers take a list, so the single wrapper goes into one. The wrapper passed on
            // below is that same object.
            ArrayList<DownLoadItemDataWrapper> gameInfoList = new ArrayList<>();
            gameInfoList.add(gameInfo);
            DownloadHelper.attachRecords(gameInfoList);
            GameReserveUtil.fetchReserveStatusFromDownloads(gameInfoList);
            // This posts a "start_try_play" message, so handleMessage runs from the start with
            // this wrapper and login way.
            TryPlayController.startTryPlayWithLoginWay(gameInfo, loginWay);
        } else {
            Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), "获取游戏试玩信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int code, int subCode, String subMsg) {
        // An error needs the same dismissal as success, or the loading dialog would stay on
        // screen.
        loadingDialog.dismiss();
        Toast.makeText(BrivoViaClientApplication.getUpgradedApplication(), "获取游戏试玩信息失败", Toast.LENGTH_SHORT).show();
    }
}

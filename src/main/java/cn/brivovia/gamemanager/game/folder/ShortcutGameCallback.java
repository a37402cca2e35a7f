/*
 * Receives the recommendation column result for ShortcutCreateTask. On success it appends
 * recommended game icon urls, through the controller, to the url list shared with the task. On
 * success or error it releases the latch the task is waiting on.
 */
package cn.brivovia.gamemanager.game.folder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;
import java.util.concurrent.CountDownLatch;

final class ShortcutGameCallback
implements RequestManager.RequestListener2 {
    final ShortcutCreateTask task;
    final List<String> games;
    final CountDownLatch latch;

    ShortcutGameCallback(ShortcutCreateTask shortcutCreateTask, List<String> list, CountDownLatch countDownLatch) {
        this.task = shortcutCreateTask;
        this.games = list;
        this.latch = countDownLatch;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        StatLogger.log("GameFolder### get game from net success");
        List<Game> list = RecommendColumnRequest.getGames(resultData);
        // The return value is not needed: games is the non-null list from collectIconUrls, so the
        // urls land in it directly.
        this.task.controller.appendGameIconUrls(list, this.games);
        // Counted down only after appending, so the waiting task sees the added urls once await
        // returns.
        this.latch.countDown();
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
        StatLogger.log("GameFolder### get game from net fail");
        // An error still counts down, so the task goes on and builds the icon from installed game
        // urls only.
        this.latch.countDown();
    }
}

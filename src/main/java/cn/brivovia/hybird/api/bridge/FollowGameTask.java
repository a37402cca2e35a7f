/*
 * Follows a game for a web page. It builds an InterestedGame from the request JSON and, when the
 * user is logged in, asks FollowManager to follow it; FollowGameCallback reports the result back.
 * A stat event is sent for every request with a positive game id.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowGameTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    FollowGameTask(ThreadType threadType, JSONObject json, WebView webView) {
        super(threadType);
        this.params = json;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // A null params object makes the task do nothing, and no callback is sent.
        if (this.params != null) {
            StatLogger.debug("%s follow app json: %s", "JSBridge#", this.params);
            try {
                // callbackId is null when absent and is only passed through to the callback.
                String callbackId = this.params.has("callbackId") ? this.params.getString("callbackId") : null;
                // A missing statInfo gives null; the follow still goes on.
                Object obj = this.params.opt("statInfo");
                int gameId = Game.getGameId(this.params);
                // Ids of zero or less skip both the follow and the stat event, and the page gets
                // no reply.
                if (gameId > 0) {
                    InterestedGame obj2 = new InterestedGame();
                    obj2.gameName = Game.getGameName(this.params);
                    // The request carries no summary, so a fixed string resource fills it.
                    obj2.summary = this.webView.getContext().getString(R.string.interested_game_no_summary);
                    obj2.logourl = Game.getGameIcon(this.params);
                    obj2.gameId = gameId;
                    obj2.packageName = Game.getPkgName(this.params);
                    // When logged out, nothing is followed and no callback is made, but the stat
                    // event below is still sent.
                    if (AccountManagerProvider.getInstance().isLoggedIn()) {
                        FollowManager.getInstance().follow(obj2, true, new FollowGameCallback(this, obj, obj2, callbackId));
                    }
                    StatHelper.sendWithJson(this.params, "btn_bookonlinegame", null, null, null);
                }
            } catch (JSONException e) {
                // A JSON error is only logged, and the page receives no callback.
                StatLogger.logException(e);
            }
        }
    }
}

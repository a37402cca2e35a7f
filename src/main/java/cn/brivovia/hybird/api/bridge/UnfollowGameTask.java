/*
 * Unfollows a game for a web page. Logged-in users go through FollowManager.unFollow, and
 * UnfollowGameCallback reports the result back. For logged-out users the follow is removed
 * locally, a toast is shown and success is reported at once. Either path is followed by a stat
 * event.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class UnfollowGameTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    UnfollowGameTask(ThreadType threadType, TaskPriority taskPriority, JSONObject jSONObject, WebView webView) {
        super(threadType, taskPriority);
        this.params = jSONObject;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // A null params object makes the task do nothing, and no callback is sent.
        if (this.params != null) {
            String string = "";
            Object obj = null;
            // These defaults survive a JSON error. If the game id was never read, it stays -1 and
            // the task ends with no action.
            int i = -1;
            String string2 = "";
            try {
                if (this.params.has("callbackId")) {
                    string = this.params.getString("callbackId");
                }
                obj = this.params.opt("statInfo");
                i = Game.getGameId(this.params);
                string2 = Game.getPkgName(this.params);
            } catch (JSONException e) {
                StatLogger.logException(e);
            }
            // Ids of zero or less do nothing, and the page gets no reply.
            if (i > 0) {
                if (AccountManagerProvider.getInstance().isLoggedIn()) {
                    FollowManager.getInstance().unFollow(BrivoViaClientApplication.getUpgradedApplication(), i, true, new UnfollowGameCallback(this, obj, i, string2, string));
                } else {
                    FollowManager.getInstance().removeFollow(BrivoViaClientApplication.getUpgradedApplication(), i, string2, true);
                    DensityUtil.showToast("取消成功!");
                    // The local path reports success with a fixed code, because there is no server
                    // result to take one from.
                    BrivoViaClientJSBridge.reportFollowResult(true, obj, i, string2, false, this.webView, string, 2000000);
                }
                StatHelper.sendWithJson(this.params, "btn_unbookonlinegame", null, null, null);
            }
        }
    }
}

/*
 * Lists the games the user follows, read from the local InterestedGame table, and sends them to
 * the page as an array of objects with gameId and packageName.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.gamemanager.game.follow.model.InterestedGame;
import cn.brivovia.gamemanager.game.mygame.InterestedGameDao;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class GetFollowedAppsTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    GetFollowedAppsTask(ThreadType threadType, JSONObject jSONObject, WebView webView) {
        super(threadType);
        this.params = jSONObject;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // The database is read outside the try block, so only errors after this point become a
        // failed callback.
        List<InterestedGame> allInterestedGames = DbManager.getDao(InterestedGameDao.class).getAllInterestedGames();
        String callbackId = null;
        JSONArray jSONArray = null;
        boolean success = true;
        String str = "";
        try {
            StatLogger.debug("%s into getFollowApps", "JSBridge#");
            callbackId = this.params.getString("callbackId");
            jSONArray = new JSONArray();
            for (InterestedGame interestedGame : allInterestedGames) {
                // Entries with gameId -1 are left out; for example, rows with ids 12, -1 and 30
                // give a two-element array.
                if (-1 != interestedGame.gameId) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("gameId", interestedGame.gameId);
                    jSONObject.put("packageName", interestedGame.packageName);
                    jSONArray.put(jSONObject);
                }
            }
        } catch (Exception e) {
            // The failed callback carries the exception message. Its array is null if the error
            // came before the array was created, and otherwise holds the entries added so far.
            success = false;
            str = e.getMessage();
            StatLogger.logException(e);
        }
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, callbackId, success, str, jSONArray);
    }
}

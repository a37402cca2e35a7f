/*
 * Applies a combined response of game info and upgrade info carried in a bundle. When the bundle's
 * length is positive, each entry of the new game info object is written into the shared game info,
 * which is then saved, timestamped and broadcast over IPC. It then parses the upgrade list. An
 * object without a "data" key is stored as the upgradable apps; in every other case the stored
 * value is removed. Finally the manager gets the parsed object, or null, to broadcast an upgrade
 * count.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.ShareHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class UpgradeInfoTask extends BaseTask {
    final InstalledGamesManager manager;
    final Bundle bundle;

    UpgradeInfoTask(InstalledGamesManager installedGamesManager, String name, ThreadType type, TaskPriority listener, Bundle params) {
        super(name, type, listener);
        manager = installedGamesManager;
        bundle = params;
    }

    @Override
    public final void run() {
        JSONObject jsonObject;
        // A zero or missing length skips the game info merge; the upgrade part below still runs.
        if (bundle.getInt("length", 0) > 0) {
            String gameInfoString = bundle.getString("gameInfos");
            StatLogger.log("upgradeGame#" + gameInfoString);
            AfuBaseApplication app = manager.mApp;
            JSONObject oldGameInfoJson = ShareHelper.getGameInfo();
            JSONObject newGameInfoJson = DensityUtil.parseObject(gameInfoString);
            Iterator<String> keys = newGameInfoJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only keys from the new object are written, so games found only in the old info
                // keep their entries; old {a,b} with new {b,c} leaves a, an updated b and c.
                DensityUtil.putJsonObject(oldGameInfoJson, key, DensityUtil.optJsonObject(newGameInfoJson, key));
            }
            AppVersionStep.getInstance().getStorage().putLong("update_game_info_last_time", System.currentTimeMillis());
            AfuBaseApplication brivovia2 = manager.mApp;
            ShareHelper.saveGameInfo(oldGameInfoJson.toString());
            IPCNotificationTransfer.sendNotification("base_biz_update_game_info", "game_info", oldGameInfoJson.toString());
        }
        String r = bundle.getString("gameUpdateInfos");
        StatLogger.log("Pkg#InstalledGamesManager onRequestFinished REQUEST_TYPE_GAME_AND_UPDATE_INFOS updateList result: " + (r == null ? "null" : r));
        // Missing or empty upgrade text clears the stored list and leads to a null broadcast.
        if (!TextUtils.isEmpty(r)) {
            try {
                jsonObject = new JSONObject(r);
            } catch (JSONException e) {
                StatLogger.logError("Pkg#InstalledGamesManager onRequestFinished REQUEST_TYPE_GAME_AND_UPDATE_INFOS JSONException:" + e);
                jsonObject = null;
            }
            if (jsonObject != null) {
                // A response holding a "data" key is treated as having no upgrade list, so storage
                // is cleared and null is broadcast.
                if (!jsonObject.has("data")) {
                    AppVersionStep.getInstance().getStorage().putString("pref_upgradable_apps", jsonObject.toString());
                } else {
                    AppVersionStep.getInstance().getStorage().remove("pref_upgradable_apps");
                    jsonObject = null;
                }
            } else {
                AppVersionStep.getInstance().getStorage().remove("pref_upgradable_apps");
            }
        } else {
            AppVersionStep.getInstance().getStorage().remove("pref_upgradable_apps");
            jsonObject = null;
        }
        manager.broadcastUpgradeCount(jsonObject);
    }
}

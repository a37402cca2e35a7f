/*
 * Handles a response that carries only upgrade info. It parses the "gameUpdateInfos" string from
 * the bundle and stores it as the upgradable apps when it has no "data" key; otherwise it clears
 * the stored value. It then passes the parsed object, or null, to the manager's upgrade count
 * broadcast.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

import org.json.JSONException;
import org.json.JSONObject;

final class UpgradeListTask extends BaseTask {

    final InstalledGamesManager manager;
    final Bundle bundle;

    UpgradeListTask(InstalledGamesManager installedGamesManager, String name, ThreadType type, TaskPriority listener, Bundle params) {
        super(name, type, listener);
        manager = installedGamesManager;
        bundle = params;

    }

    @Override
    public final void run() {
        String response = bundle.getString("gameUpdateInfos");
        JSONObject upgradeReponse = null;

        try {
            // A missing response goes through the same JSONException path as malformed text,
            // leaving the parsed object null so storage is cleared.
            if (response == null) {
                throw new JSONException("gameUpdateInfos is null");
            }
            upgradeReponse = new JSONObject(response);

            JSONObject jsonObject = upgradeReponse;
            StatLogger.log(jsonObject.toString());

        } catch (JSONException e) {
            StatLogger.logError("Pkg#InstalledGamesManager onRequestFinished REQUEST_TYPE_GAME_UPDATE_INFOS JSONException:" + e);
        }

        KeyValueStore storage = AppVersionStep.getInstance().getStorage();
        if (upgradeReponse != null) {

            // A "data" key marks a response with no upgrade list, so the stored list is removed
            // and null is broadcast.
            if (!upgradeReponse.has("data")) {
                storage.putString("pref_upgradable_apps", upgradeReponse.toString());
            } else {
                storage.remove("pref_upgradable_apps");
                upgradeReponse = null;
            }
        } else {
            storage.remove("pref_upgradable_apps");
        }

        manager.broadcastUpgradeCount(upgradeReponse);
    }
}

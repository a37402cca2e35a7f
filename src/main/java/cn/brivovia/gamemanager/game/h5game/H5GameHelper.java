/*
 * Keeps a local record of H5 games and opens them. The record is one JSON object, stored as a
 * string under a single storage key and keyed by game id. Save, remove and list each read this
 * string and rebuild it, and save and remove write the whole collection back. Opening picks either
 * an external browser URL for old H5 games or an in-app web view fragment.
 */
package cn.brivovia.gamemanager.game.h5game;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.h5game.fragment.H5GameWebViewFragment;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5GameHelper {
    /**
     * Packs the game fields under the keys "game_id", "game_name", "iconUrl", "serverUrl" and
     * "isOldH5", for the open-game notification.
     */
    public static Bundle buildGameBundle(int gameId, String gameName, String iconUrl, String serverUrl, boolean isOldH5) {
        return new BundleBuilder().put("game_id", gameId).put("game_name", gameName).put("iconUrl", iconUrl).put("serverUrl", serverUrl).put("isOldH5", isOldH5).bundle;
    }

    public static void saveH5GameInfo(int gameId, String gameName, String iconUrl, String serverUrl, boolean isOldH5) {
        // Saving is skipped when the icon URL, server URL or name is empty, so every stored entry
        // has all three.
        if (!(TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(gameName))) {
            // A missing collection reads as an empty JSON object.
            String collection = AppVersionStep.getInstance().getStorage().getString("prefs_key_h5_game_info_collection", "{}");
            try {
                JSONObject collectionJson = new JSONObject(collection);
                JSONObject gameJson;
                // An existing entry is updated in place; a new entry is attached before it is
                // filled, and later puts still reach it through the shared object.
                if (collectionJson.has(String.valueOf(gameId))) {
                    gameJson = collectionJson.getJSONObject(String.valueOf(gameId));
                } else {
                    gameJson = new JSONObject();
                    collectionJson.put(String.valueOf(gameId), gameJson);
                }
                gameJson.put("game_id", gameId);
                gameJson.put("game_name", gameName);
                gameJson.put("iconUrl", iconUrl);
                // The save time is stored and read back as lastUpdateTime.
                gameJson.put("time_in_milli_seconds", System.currentTimeMillis());
                gameJson.put("serverUrl", serverUrl);
                gameJson.put("isOldH5", isOldH5);
                AppVersionStep.getInstance().getStorage().putString("prefs_key_h5_game_info_collection", collectionJson.toString());
            } catch (JSONException e) {
                // On a parse failure the error is logged and nothing is written.
                StatLogger.error(e.toString());
            }
        }
    }

    public static void removeH5GameInfo(int gameId) {
        // The default is an empty string here, so with no stored data the method returns without
        // parsing.
        String collection = AppVersionStep.getInstance().getStorage().getString("prefs_key_h5_game_info_collection", "");
        if (!TextUtils.isEmpty(collection)) {
            try {
                JSONObject collectionJson = new JSONObject(collection);
                // Storage is rewritten only when the id was present.
                if (collectionJson.has(String.valueOf(gameId))) {
                    collectionJson.remove(String.valueOf(gameId));
                    AppVersionStep.getInstance().getStorage().putString("prefs_key_h5_game_info_collection", collectionJson.toString());
                }
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }
    }

    public static List<InstalledGameInfo> getH5GameInfoList() {
        List<InstalledGameInfo> arrayList;
        String collection = AppVersionStep.getInstance().getStorage().getString("prefs_key_h5_game_info_collection", "{}");
        // The stored empty object returns an empty list without parsing.
        if ("{}".equals(collection)) {
            return new ArrayList<>();
        }
        try {
            JSONObject collectionJson = new JSONObject(collection);
            Iterator<String> keys = collectionJson.keys();
            arrayList = new ArrayList<>();
            while (keys.hasNext()) {
                JSONObject gameJson = collectionJson.optJSONObject(keys.next());
                InstalledGameInfo installedGameInfo = new InstalledGameInfo();
                installedGameInfo.gameId = gameJson.optInt("game_id");
                // The game id doubles as the package name; for example, id 123 gives "123".
                installedGameInfo.packageName = String.valueOf(installedGameInfo.gameId);
                installedGameInfo.gameName = gameJson.optString("game_name");
                installedGameInfo.iconUrl = gameJson.optString("iconUrl");
                installedGameInfo.lastUpdateTime = gameJson.optLong("time_in_milli_seconds");
                installedGameInfo.serverUrl = gameJson.optString("serverUrl");
                installedGameInfo.isH5Game = true;
                installedGameInfo.isOldH5 = gameJson.optBoolean("isOldH5");
                arrayList.add(installedGameInfo);
            }
        } catch (JSONException e) {
            StatLogger.error(e.toString());
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public static void openH5Game(Game game) {
        // Old H5 games open their server URL externally, and the others open in the web view
        // fragment with keys "gameName", "url", "iconUrl" and "game_id".
        if (game.base.isOldH5) {
            AppUtil.openExternalUrl(game.getServerUrl());
        } else {
            Bundle bundle = new BundleBuilder().put("gameName", game.getGameName()).put("url", game.getServerUrl()).put("iconUrl", game.getIconUrl()).put("game_id", game.getGameId()).bundle;
            GenericFramework.getInstance().getEnvironment().startFragment(H5GameWebViewFragment.class.getName(), bundle);
        }
        // The open notification is sent on both paths.
        GenericFramework.getInstance().getEnvironment().sendNotification("msg_open_h5_game", buildGameBundle(game.getGameId(), game.getGameName(), game.getIconUrl(), game.getServerUrl(), game.base.isOldH5));
    }

    public static void openInstalledH5Game(InstalledGameInfo installedGameInfo, boolean fromShortcut) {
        // Old H5 games return right after opening externally, so no fragment starts.
        if (installedGameInfo.isOldH5) {
            AppUtil.openExternalUrl(installedGameInfo.serverUrl);
            return;
        }
        // Adds "from_shortcut" to the same fragment arguments that openH5Game uses.
        Bundle bundle = new BundleBuilder().put("gameName", installedGameInfo.gameName).put("url", installedGameInfo.serverUrl).put("iconUrl", installedGameInfo.iconUrl).put("game_id", installedGameInfo.gameId).put("from_shortcut", fromShortcut).bundle;
        GenericFramework.getInstance().getEnvironment().startFragment(H5GameWebViewFragment.class.getName(), bundle);
    }
}

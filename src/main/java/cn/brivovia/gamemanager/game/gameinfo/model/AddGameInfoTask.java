/*
 * Background task that writes one package's game info into InstalledGamesManager's collection
 * while it holds UPDATE_GAME_INFO_JSON_LOCK, so it cannot run at the same time as other code that
 * holds that lock.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import org.json.JSONObject;

/**
 * Adds one package's game info to the stored collection in the background, waiting for the lock
 * that addGameInfoJsonToCollection could not take at once.
 */
final class AddGameInfoTask extends BaseTask {
    final InstalledGamesManager manager;
    final String packageName;
    final JSONObject gameInfoJson;

    AddGameInfoTask(InstalledGamesManager manager, ThreadType type, TaskPriority priority, String packageName, JSONObject gameInfoJson) {
        // The name labels the task. Thread type and priority come from the caller.
        super("InstalledGamesManager[addGameInfo]", type, priority);
        this.manager = manager;
        this.packageName = packageName;
        this.gameInfoJson = gameInfoJson;
    }

    @Override
    public final void run() {
        // Blocks this worker thread until the lock is free.
        manager.UPDATE_GAME_INFO_JSON_LOCK.lock();
        try {
            manager.updateGameInfoJsonCollection(packageName, gameInfoJson, true);
        } catch (Exception e) {
            StatLogger.logError("Pkg#InstalledGamesManager AddGameInfoTask Exception:" + e);
        } finally {
            // Released in finally, so a failed update never leaves the lock held.
            manager.UPDATE_GAME_INFO_JSON_LOCK.unlock();
        }
    }
}

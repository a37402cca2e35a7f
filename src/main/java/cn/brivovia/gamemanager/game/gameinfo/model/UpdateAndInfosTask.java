package cn.brivovia.gamemanager.game.gameinfo.model;

/**
 * The delayed part of the update alarm: asks for game info and upgrades of all installed games.
 */
final class UpdateAndInfosTask implements Runnable {
    final InstalledGamesManager manager;

    UpdateAndInfosTask(InstalledGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.executeUpdateAndInfos(null, null);
    }
}

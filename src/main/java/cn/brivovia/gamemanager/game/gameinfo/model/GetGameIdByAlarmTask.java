package cn.brivovia.gamemanager.game.gameinfo.model;

/**
 * The delayed part of the daily alarm: collects the installed packages and asks for their game ids.
 */
final class GetGameIdByAlarmTask implements Runnable {
    final InstalledGamesManager manager;

    GetGameIdByAlarmTask(InstalledGamesManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.getGameIdEvent();
    }
}

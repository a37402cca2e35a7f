/*
 * Final quit step, posted to the main thread by QuitWaitTask: it logs, then calls
 * QuitHelper.exitProcess, which kills the process.
 */
package cn.brivovia.gamemanager.activity;

import cn.brivovia.library.stat.log.StatLogger;

final class QuitRunnable implements Runnable {
    final QuitWaitTask owner;

    QuitRunnable(QuitWaitTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StatLogger.log("QuitHelper do quit");
        QuitHelper.exitProcess();
    }
}

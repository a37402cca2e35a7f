package cn.brivovia.gamemanager.game.gameinfo.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.brivovia.library.adapter.WebViewAdapter;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.SnsApp;

import static org.junit.Assert.assertTrue;

/** The daily alarm's collection of the installed games and the web layer's log line run off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class InstalledGamesAlarmTest {

    @Test
    public void theAlarmsCollectionAndTheWebLogRunOnAWorker() {
        InstalledGamesManager manager = InstalledGamesManager.getInstance();
        manager.mIsRunningGetGameId = false;
        // the main thread holds the games' lock and the log file's: a worker waits there, the main thread runs through
        manager.UPDATE_GAME_INFO_JSON_LOCK.lock();
        try {
            synchronized (DensityUtil.class) {
                manager.handleAlarmEvent(1001);
                new WebViewAdapter().setStringOption("web", "a line");
                assertTrue("the collection ran on the main thread", onAWorker(GetGameIdByAlarmTask.class.getName()));
                assertTrue("the log was written on the main thread", onAWorker("cn.brivovia.library.adapter.LogTask"));
            }
        } finally {
            manager.UPDATE_GAME_INFO_JSON_LOCK.unlock();
        }
    }

    /** Whether another thread is in the task's run, within 20 s (the alarm's task waits 10). */
    private static boolean onAWorker(String task) {
        for (int i = 0; i < 200; i++) {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().equals(task)) {
                        return true;
                    }
                }
            }
            SnsApp.idle(100);
        }
        return false;
    }
}

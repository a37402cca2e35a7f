/*
 * Runnable that turns on every StrictMode check with log-only penalties: the VM policy on the
 * calling thread, the thread policy on the main thread.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

/**
 * 开发调试用：打开 StrictMode，违规只写日志。主线程的线程策略在主线程上设置。
 */
final class StrictModeTask implements Runnable {
    @Override
    public final void run() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        // A thread policy applies only to the thread that sets it, so it is posted to the main
        // looper; the VM policy covers the whole process and is set directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            }
        });
    }
}

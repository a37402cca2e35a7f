/*
 * Holds process-wide startup flags as volatile statics, so a write on one thread is seen by reads
 * on others. save copies seven of them plus the process id into an activity's state Bundle.
 * restore copies them back only when that Bundle was written by the same process.
 */
package cn.brivovia.gamemanager.startup;

import android.os.Bundle;

/**
 * 进程内的启动状态标记。Activity 被系统回收后重建时，通过 save/restore 随 Activity 状态保存和恢复。
 */
public final class AppStartupState {

    /** 本进程中启动流程已开始（MainActivity 已处理过一次启动） */
    public static volatile boolean appStarted = false;
    /** 启动收尾任务已执行 */
    public static volatile boolean started = false;
    /** 闪屏/引导已结束，已进入首页 */
    public static volatile boolean startupDone = false;
    /** 首页已就绪，可以直接处理拉起请求 */
    public static volatile boolean pullUpReady = false;
    /** 本次启动来自外部拉起（scheme、通知等） */
    public static volatile boolean isPullUpStartUp = false;
    /**
     * Saved and restored through the Bundle like the flags above.
     */
    public static volatile boolean homeStarted = false;
    /** 首页处于活动状态；为 false 时 HomeActivity 恢复时会重新走启动 */
    public static volatile boolean homeActive = false;
    /**
     * Set by StartupHelper.enterHome. Unlike homeActive it is not written by save, so restore
     * leaves its current value.
     */
    public static volatile boolean homeVisible = false;
    /** 首页首次获得焦点的处理已做过 */
    public static volatile boolean focusHandled = false;

    private AppStartupState() {
    }

    /**
     * A null Bundle is ignored. The pid is stored so restore can tell a Bundle written by this
     * process from one handed to a new process.
     */
    public static void save(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putBoolean("startup_state_app_started", appStarted);
        outState.putBoolean("startup_state_started", started);
        outState.putBoolean("startup_state_done", startupDone);
        outState.putBoolean("startup_state_pull_up_ready", pullUpReady);
        outState.putBoolean("startup_state_pull_up_start", isPullUpStartUp);
        outState.putBoolean("startup_state_home_started", homeStarted);
        outState.putBoolean("startup_state_home_active", homeActive);
        outState.putInt("startup_state_pid", android.os.Process.myPid());
    }

    /**
     * Only flags that were saved by this same process are taken back; a process killed and
     * restarted by the system keeps its fresh startup state.
     */
    public static void restore(Bundle savedInstanceState) {
        // A Bundle without the startupDone key was not filled by save, so nothing is restored.
        if (savedInstanceState == null || !savedInstanceState.containsKey("startup_state_done")) {
            return;
        }
        // A missing pid reads as -1, which no running process has, so such a Bundle is skipped as
        // well.
        if (savedInstanceState.getInt("startup_state_pid", -1) != android.os.Process.myPid()) {
            return;
        }
        // Each read falls back to the flag's current value, so a missing key leaves that flag
        // unchanged.
        appStarted = savedInstanceState.getBoolean("startup_state_app_started", appStarted);
        started = savedInstanceState.getBoolean("startup_state_started", started);
        startupDone = savedInstanceState.getBoolean("startup_state_done", startupDone);
        pullUpReady = savedInstanceState.getBoolean("startup_state_pull_up_ready", pullUpReady);
        isPullUpStartUp = savedInstanceState.getBoolean("startup_state_pull_up_start", isPullUpStartUp);
        homeStarted = savedInstanceState.getBoolean("startup_state_home_started", homeStarted);
        homeActive = savedInstanceState.getBoolean("startup_state_home_active", homeActive);
    }
}

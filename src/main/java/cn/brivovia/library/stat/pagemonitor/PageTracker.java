/*
 * Times page loads and emits stat events through StatManager. The single instance keeps a map from
 * page name to a per-page PageTracker holding the start time, data-success time, a stage number
 * and a paused flag. Each callback updates that record by name and does nothing for a name never
 * started. onDataShow and onDataError report timings and drop the record, which ends tracking for
 * that name.
 */
package cn.brivovia.library.stat.pagemonitor;

import android.os.SystemClock;

import java.util.HashMap;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 页面监控
 */
public class PageTracker {

    private static PageTracker instance;
    /**
     * Entries are added by onPageStart and removed by onDataShow, onDataError or clearPage.
     */
    private HashMap<String, PageTracker> pages = new HashMap<>(3);
    
    private long startTime;
    private long successTime;
    /**
     * Stage numbers only increase: 1 started, 2 data success, 3 quit, 4 bound. Each event fires at
     * most once because it requires a lower stage, so after bind neither success nor quit is
     * reported.
     */
    private int state;
    private boolean paused;
    
    private PageTracker() {}

    public static PageTracker getInstance() {
        if (null == instance) {
            synchronized (PageTracker.class) {
                if (null == instance) {
                    instance = new PageTracker();
                }
            }
        }
        return instance;
    }
    
    /**
     * 页面开始初始化
     */
    public final void onPageStart(String name) {
        // Starting again under the same name replaces the earlier record and restarts its clock.
        PageTracker tracker = new PageTracker();
        // uptimeMillis is monotonic, so wall-clock changes do not affect the measured durations.
        tracker.startTime = SystemClock.uptimeMillis();
        tracker.state = 1;
        pages.put(name, tracker);
        StatManager.getInstance().recordWithThree("pf_access_pg",name,null,null);
    }
    
    
    /**
     * 页面数据请求成功
     */
    public final void onDataSuccess(String name) {
        PageTracker tracker = pages.get(name);
        if (null != tracker) {
            if (tracker.state < 2 ) {
                tracker.state = 2;
                tracker.successTime = SystemClock.uptimeMillis();
                StatManager.getInstance().recordWithThree("pf_data_suc",name,null,null);
            }
        }
    }

    /**
     * 页面取消请求
     */
    public final void onDataQuit(String name) {
        PageTracker tracker = pages.get(name);
        if (null != tracker) {
            if (tracker.state < 3) {
                tracker.state = 3;
                StatManager.getInstance().recordWithThree("pf_data_quit",name,null,null);
            }
        }
    }
    
    /**
     * 页面数据绑定
     */
    public final void onDataBind(String name) {
        PageTracker tracker = pages.get(name);
        if (null != tracker) {
            if (tracker.state < 4) {
                tracker.state = 4;
                StatManager.getInstance().recordWithThree("pf_data_bind",name,null,null);
            }
        }
    }

    /**
     * 页面发生onPause。
     */
    public final void onDataPause(String name) {
        PageTracker tracker = pages.get(name);
        if (null != tracker) {
            if (!tracker.paused) {
                tracker.paused = true;
                StatManager.getInstance().recordWithThree("pf_data_pause",name,null,null);
            }
        }
    }

    /**
     * 页面显示数据
     */
    public final void onDataShow(String name) {

        PageTracker tracker = pages.get(name);
        if (null != tracker) {
            long initTimer = 0;
            long showTimer = 0;
            long renderTimer = 0;

            // For example, start 1000, success 1300 and shown at 1800 give init 300, show 800 and
            // render 500. After a pause, all three are reported as 0.
            if (!tracker.paused) {
                initTimer = tracker.successTime - tracker.startTime;
                showTimer = SystemClock.uptimeMillis() - tracker.startTime;
                renderTimer = showTimer - initTimer;
            }


            StatManager.getInstance().recordFields("pf_data_show",name,String.valueOf(initTimer),String.valueOf(showTimer),String.valueOf(renderTimer),null);
            pages.remove(name);

        }
    }

    /**
     * 页面请求数据出错
     */
    public final void onDataError(String name, int code, String message) {
        PageTracker tracker = pages.get(name);
        if (null != tracker) {
            // Reports the elapsed ms since start together with the error code and message.
            StatManager.getInstance().recordFields("pf_data_err",name,String.valueOf(SystemClock.uptimeMillis() - tracker.startTime),String.valueOf(code),message,null);
            pages.remove(name);
        }
    }

    /**
     * 清除对应的page
     */
    public final void clearPage(String name) {
        pages.remove(name);
    }
    
    
}

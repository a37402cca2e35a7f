/*
 * Wraps a CleanMasterDisplayView with a status line and runs a memory-clean sequence. startClean
 * starts an AsyncTask whose onCleanStart runs on the UI thread, starting the gauge and saving the
 * time. The task then sends a clean message on a worker thread, and afterwards reads fresh memory
 * figures and passes them to onCleanProgress. That callback waits one second, hands the available
 * percentage to the gauge as its final value, and updates the status text when the gauge's count
 * begins. setCurrentMem instead shows the current percentage at once, without animation.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.view;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.storage.simpledatastorage.SimpleDataStorageFactory;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut.ShortcutHelper;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.BufferedReader;
import java.io.FileReader;

public class CleanMasterView extends LinearLayout {

    public interface CleanCallback {

        void onCleanStart();

        void onCleanProgress(long available, long total);
    }

    /**
     * The only CleanCallback this view uses. SyncMemoryTask calls onCleanStart before the
     * background send and onCleanProgress after it, both on the UI thread.
     */
    private CleanCallback callback = new CleanCallback() {
        @Override
        public void onCleanStart() {
            displayView.startAnimation();

            statusText.setText("正在进行游戏启动加速");
            // Records the wall-clock time in milliseconds when the clean starts, not when it
            // completes.
            SimpleDataStorageFactory.getDefault().putLong("key_game_folder_last_clean_time", System.currentTimeMillis());
        }

        @Override
        public void onCleanProgress(final long available, long total) {
            // The percent is computed now but applied 1000 ms later. By then the spin may still
            // need more repeats, in which case setFinalPercent only leaves the finish pending.
            final int percent = calcPercent(available, total);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShortcutHelper.setCurrentIndex(percent);

                    displayView.setFinalPercent(percent);
                    // Setting the listener after setFinalPercent is still in time, because even an
                    // immediate finish runs spin1 for 300 ms before textCountAnimator starts and
                    // reads it.
                    displayView.setOnAnimEndListener(new CleanMasterDisplayView.AnimEndListener() {

                        @Override
                        public void onAnimEnd() {
                            cleanFinished = true;
                            // A negative available value selects the message that has no size in
                            // it.
                            statusText.setText(available >= 0 ? "当前可用内存提升至" + ShortcutHelper.formatSize(available) : "游戏加速已经完成");
                        }
                    });
                }
            }, 1000);
        }
    };

    PackageManager packageManager;
    ActivityManager activityManager;
    /**
     * Becomes true when the gauge's count begins. From then on, tapping the gauge replaces the
     * status text.
     */
    private boolean cleanFinished;

    private TextView statusText;

    private CleanMasterDisplayView displayView;

    public CleanMasterView(Context context) {
        super(context);
        initViews(context);
    }

    public CleanMasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CleanMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CleanMasterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(MainResources.layout.view_clean_master_view, this, true);
        statusText = (TextView) findViewById(MainResources.id.display_status_tv);
        displayView = (CleanMasterDisplayView) findViewById(MainResources.id.display_view);
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
        if (displayView != null) {
            displayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cleanFinished) {
                        statusText.setText("已是最佳状态");
                    }
                }
            });
        }
    }

    /**
     * Reads memory on the calling thread and shows the result immediately, using calcPercent's
     * fallback when a figure is zero.
     */
    public void setCurrentMem() {
        statusText.setText("已是最佳状态");

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long avail = mi.availMem;
        long total = getTotalMemory(mi);
        int percent = calcPercent(avail, total);
        displayView.setMemPercent(percent);
    }

    public void startClean() {
        // Uses the thread-pool executor, so this task does not wait behind other AsyncTasks on the
        // default serial executor.
        new SyncMemoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the first line of /proc/meminfo, strips everything except digits, and treats the
     * number as kibibytes. For example, "MemTotal: 2048000 kB" becomes 2048000 × 1024 = 2097152000
     * bytes. A missing file, a line without "MemTotal:", or a number above Integer.MAX_VALUE
     * throws; the exception is logged and 0 is returned.
     */
    public long getTotalMemorySize() {
        long totalMemorySize = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            String firstLine = br.readLine();
            String tmp = firstLine.substring(firstLine.indexOf("MemTotal:"));
            br.close();

            // The long literal makes the multiplication long, so the byte count does not overflow
            // int.
            totalMemorySize = Integer.parseInt(tmp.replaceAll("\\D+", "")) * 1024l;

        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return totalMemorySize;
    }

    /**
     * MemoryInfo.totalMem exists only from API 16, so older devices fall back to parsing
     * /proc/meminfo.
     */
    public long getTotalMemory(ActivityManager.MemoryInfo mi) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return mi.totalMem;
        } else {
            return getTotalMemorySize();
        }
    }

    /**
     * Multiplying before dividing keeps integer precision, and the result is truncated: 1.5 GB
     * free of 3 GB gives 50. When either figure is 0 the result is 60.
     */
    private int calcPercent(long avail, long total) {
        return total == 0 || avail == 0 ? 60 : (int) (avail * 100 / total);
    }

    private class SyncMemoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onCleanStart();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return sendSyncBroadcast(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            notifyCallback(result);
        }

        protected Void sendSyncBroadcast(Void... params) {

            // Sends the clean message through the framework messenger, tagged with "from" =
            // "GAME_FOLDER".
            Framework.getInstance().getMessenger().sendMessage("msg_sync_clean_app_memory",
                    new BundleBuilder().putString("from", "GAME_FOLDER").build());
            return null;
        }

        /**
         * Runs on the UI thread after the send returns, and reads memory at that moment.
         */
        protected void notifyCallback(Void result) {
            if (callback != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                callback.onCleanProgress(info.availMem, getTotalMemory(info));
            }
        }
    }
}

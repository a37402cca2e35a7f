/*
 * Shows free memory as a percentage and kills the background processes of apps that are not known
 * games, launchers or the two messengers. init inflates the layout, looks up the status text and
 * display view, and fetches the system services. It also installs CleanProgressCallback as the
 * listener and BestStatusClickListener on the display view. setCurrentMem reads the current memory
 * figures and passes the free percent to the display. ProcessCleanTask gathers running names by
 * API level, filters them and kills each one, calling the listener's onStart before that work and
 * onProgress with fresh memory figures after it.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.processcompat.ProcessCompat;
import cn.brivovia.library.processcompat.models.AndroidAppProcess;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.share.core.ShareHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONObject;

public class CleanMasterView extends LinearLayout {

  /**
   * Set once in init. ProcessCleanTask calls onStart on the UI thread before cleaning and
   * onProgress after it, and skips both while this is null.
   */
  private MemoryListener listener;

  TextView statusView;
  CleanMasterDisplayView displayView;

  ActivityManager activityManager;
  PackageManager packageManager;
  /**
   * Stays null when the lookup in init throws; addUsageStatsProcesses then only logs and adds
   * nothing.
   */
  UsageStatsManager usageStatsManager;

  boolean cleaned;

  // from this API level on, running packages are read from the usage stats
  public static int SDK_VERSION_LIMIT = Build.VERSION_CODES.N;

  public CleanMasterView(Context context) {
    super(context);
    init(context);
  }

  public CleanMasterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CleanMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CleanMasterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {

    listener = new CleanProgressCallback(this);

    LayoutInflater.from(context).inflate(R.layout.clean_master_view, this, true);

    statusView = (TextView) findViewById(R.id.display_status_tv);

    displayView = (CleanMasterDisplayView) findViewById(R.id.display_view);
    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    packageManager = context.getPackageManager();

    try {
      // The service is looked up by its string name inside a try, so any failure is logged and
      // leaves the field null instead of breaking view construction.
      usageStatsManager = (UsageStatsManager) getContext().getSystemService("usagestats");
    } catch (Throwable t) {
      StatLogger.error("获取usageStatsManager失败:" + t.toString());
    }

    displayView.setOnClickListener(new BestStatusClickListener(this));

  }

  /**
   * The free ratio comes from computePercent, e.g. 1,500 MB available of 3,000 MB total gives 50.
   * The status text is set on every call.
   */
  public void setCurrentMem(){
    statusView.setText("已是最佳状态");
    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memInfo);
    int freeRatio = computePercent(memInfo.availMem, getTotalMem(memInfo));
    displayView.setMemPercent(freeRatio);
  }

  // reads the MemTotal line of /proc/meminfo, in bytes; 0 when it cannot be read
  private static long readTotalMemory() {
    long initial_memory = 0;

    try {
      FileReader localfile = new FileReader("/proc/meminfo");
      BufferedReader rd = new BufferedReader(localfile, 2048);
      String str = rd.readLine();
      // Only the first line is read. The substring starts at the MemTotal label, so the digits
      // that follow are the total.
      int begin = str.indexOf("MemTotal:");
      str = str.substring(begin);
      rd.close();

      // Removing every non-digit leaves the kB figure, e.g. "MemTotal: 2048000 kB" becomes
      // 2048000. The long multiplier turns that into 2,097,152,000 bytes without int overflow.
      initial_memory = Integer.parseInt(str.replaceAll("\\D+", "")) * 1024L;
    } catch (IOException e) {
    }

    // On an IOException the result stays 0, which computePercent turns into 60.
    return initial_memory;
  }

  public final long getTotalMem(ActivityManager.MemoryInfo info) {
    // MemoryInfo.totalMem exists from API 16; older systems fall back to parsing /proc/meminfo.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      return info.totalMem;
    } else {
      return readTotalMemory();
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void addUsageStatsProcesses(List<String> processes) {
    if (usageStatsManager != null) {
      // The window covers the last 30 seconds, so the names are packages with usage stats in that
      // span, not a process list.
      long ts = System.currentTimeMillis();
      List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
              ts - 30000L, ts);
      for (UsageStats usageStats : stats) {
        processes.add(usageStats.getPackageName());
      }
    } else {
      StatLogger.debugWithTag("AppProcessCompat", "未获取到UsageStatsManager");
    }
  }

  /**
   * Integer percent, rounded down: 1,000 of 3,000 gives 33. When either value is 0 it returns 60
   * instead of dividing. availMem * 100 stays in long arithmetic.
   */
  static int computePercent(long availMem, long totalMem) {
    if (totalMem == 0 || availMem == 0) {
      return 60;
    }
    return (int) ((availMem * 100) / totalMem);
  }

  /**
   * Callbacks for one cleaning run: onStart before the background work, and onProgress once after
   * it with the memory figures read at that point.
   */
  public interface MemoryListener {
    void onStart();

    void onProgress(long availMem, long totalMem);
  }

  /**
   * Inner class, so it can use the outer view's managers and listener; the background result is
   * always null.
   */
  public final class ProcessCleanTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected final Void doInBackground(Void... params) {
      return cleanBackgroundProcesses();
    }

    @Override
    protected final void onPostExecute(Void result) {
      if (CleanMasterView.this.listener != null) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // Memory is read again after the kills, so the listener sees the effect of the run.
        listener.onProgress(memInfo.availMem, getTotalMem(memInfo));
      }
    }

    @Override
    protected final void onPreExecute() {
      if (CleanMasterView.this.listener != null) {
        CleanMasterView.this.listener.onStart();
      }
    }

    private Void cleanBackgroundProcesses() {

      int currentApiVersion = android.os.Build.VERSION.SDK_INT;

      List<String> pkgNameList = new ArrayList<>();
      // The names come from one of three sources: RunningAppProcessInfo below API 21,
      // ProcessCompat from 21 up to SDK_VERSION_LIMIT, and usage stats from there on. Names from the
      // first two are process names and may carry a ":suffix".
      if (currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
          pkgNameList.add(process.processName);
        }
      } else if (currentApiVersion < SDK_VERSION_LIMIT) {
        List<AndroidAppProcess> processes = ProcessCompat.getRunningAppProcesses();
        for (AndroidAppProcess process : processes) {
          pkgNameList.add(process.name);
        }
      } else {
        addUsageStatsProcesses(pkgNameList);
      }
      StatLogger.debug("CleanProcess### 正在运行的进程数量:" + pkgNameList.size());
      // When ShareHelper has no game info, the filtered list is empty and nothing is killed.
      List<String> allowProcessList = filterProcessList(pkgNameList);
      StatLogger.debug("CleanProcess### 过滤后的进程数量:" + allowProcessList.size());
      // Each entry is passed on separately, so a package that ran several ":suffix" processes
      // reaches killProcess once per process.
      for (String pkgName : allowProcessList) {
        killProcess(pkgName);
      }
      return null;
    }
  }

  // leaves out known games, launchers and the two messengers
  private List<String> filterProcessList(List<String> pkgNameList) {
    List<String> list = new ArrayList<>();
    if (pkgNameList != null && !pkgNameList.isEmpty()) {
      JSONObject jsonObject = ShareHelper.getGameIdInfo();
      if (jsonObject != null) {
        for (String pkgName : pkgNameList) {
          boolean hasKey;
          // The game lookup uses the part before the colon, e.g. "com.example.game:remote" is
          // checked as "com.example.game".
          if (pkgName.contains(":")) {
            String[] array = pkgName.split(":");
            hasKey = jsonObject.has(array[0]);
          } else {
            hasKey = jsonObject.has(pkgName);
          }
          // These are substring matches on the full name, so any name containing "launcher" is
          // kept, with or without a suffix.
          boolean allowProcess = pkgName.contains("launcher") || pkgName.contains("com.tencent.mm") || pkgName.contains("com.tencent.mobileqq");
          if (!hasKey && !allowProcess) {
            list.add(pkgName);
          }
        }
      }
    }
    return list;
  }

  /**
   * killBackgroundProcesses takes a package name, so any ":suffix" is cut off first. Any exception
   * is logged, so the loop in cleanBackgroundProcesses goes on with the next name.
   */
  private void killProcess(String pkgName) {
    try {
      if (pkgName.contains(":")) {
        String[] array = pkgName.split(":");
        pkgName = array[0];
      }
      activityManager.killBackgroundProcesses(pkgName);
    } catch (Exception e) {
      StatLogger.error("清理后台进程失败:" + e.toString());
    }
  }

}

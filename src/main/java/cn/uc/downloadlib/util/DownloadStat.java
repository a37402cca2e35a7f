/*
 * Collects per-download statistics in a process-wide singleton: init stores the app identity and
 * creates the maps, startTask opens a record keyed by task id, putProperty and putCounter fill it,
 * stopTask moves it to the finished set, and collectFinished drains finished records as string
 * maps for reporting. Until init succeeds, and again after destroy, both maps are null, so every
 * operation quietly does nothing, returns false or returns -1. All instance methods synchronize on
 * the singleton, so records are never touched concurrently through this API.
 */
package cn.uc.downloadlib.util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 下载统计数据收集工具类
 */
public class DownloadStat {
    private static final NgLogger logger = NgLogger.getLogger(DownloadStat.class.getName());
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    
    /**
     * 统计任务
     */
    final class StatTask {
        public long startTime;// 任务开始时间
        public Map counters;// 计数器指标
        public Map placeholders;// 占位指标
        public Map properties;// 属性指标

        private StatTask() {
            counters = new HashMap();
            placeholders = new HashMap();
            properties = new HashMap();
        }
    }

    private DownloadStat() {
        activeTasks = null;
        finishedTasks = null;

        appName = "";
        appVersion = "";
        partnerId = "";
    }
    
    /**
     * Lazily creates the single instance under the class lock; it stays uninitialised until init
     * is called.
     */
    public static synchronized DownloadStat getInstance() {
        if (instance == null) {
            instance = new DownloadStat();
        }       
        return instance;
    }
    
    public static long currentTime() {
        return System.currentTimeMillis();
    }
    
    /**
     * Null arguments leave all state unchanged. Calling it again updates the identity but keeps
     * the existing maps and records, and tasks already started keep the identity copied when they
     * began.
     */
    public final synchronized boolean init(String appName, String appVer,
            String partner) {
        logger.debug("DownloadStat", "init.");

        if (appName == null || appVer == null || partner == null) {
            return false;
        }
        this.appName = appName;
        this.appVersion = appVer;
        this.partnerId = partner;

        if (activeTasks == null) {
            activeTasks = new HashMap();
        }
        if (finishedTasks == null) {
            finishedTasks = new HashMap();
        }
        return true;
    }

	/**
	 * Returns early when not initialised, so calling it twice is harmless; afterwards init must
	 * run again before any task can be recorded.
	 */
	public final synchronized void destroy() {
       if (activeTasks == null) {
            return;
        }
        
        appName = "";
        appVersion = "";
        partnerId = "";
        
        activeTasks.clear();
        activeTasks = null;
        finishedTasks.clear();
        finishedTasks = null;
        
    	logger.debug("DownloadStat", "uninit.");
	}
	
    /**
     * Rejects a task id that is already active, so a record is never silently replaced. The start
     * time is kept both as a field for getElapsed and as the StartTime counter, so it appears in
     * collected data.
     */
    public final synchronized boolean startTask(long taskId) {
        if (activeTasks == null) {
            return false;
        }
        StatTask task;
        if (activeTasks.containsKey(taskId) == true) {
            return false;
        }

        task = new StatTask();
        task.startTime = System.currentTimeMillis();

        task.counters.put("StartTime", task.startTime);
        task.properties.put("AppName", appName);
        task.properties.put("AppVersion", appVersion);
        task.properties.put("PartnerId", partnerId);
        task.properties.put("DownloadSdkVer", "2.3.3");

        activeTasks.put(taskId, task);
        logger.debug("DownloadStat", "startStatTask reportId="+ taskId);
        return true;
    }

    public final synchronized void stopTask(long taskId) {
        if (activeTasks == null) {
            return;
        }
        StatTask task = (StatTask) activeTasks.get(taskId);
        if (task == null) {
            return;
        }
        if (finishedTasks.size() >= 20) {
            finishedTasks.remove(0);
        }
        // After this the task no longer accepts properties or counters, and getElapsed returns -1
        // for it.
        finishedTasks.put(taskId, activeTasks.remove(taskId));
        logger.debug("DownloadStat", "stopStatTask reportId="+ taskId);
    }

    public final synchronized void putProperty(long taskId, String property,
            String value) {
        if (activeTasks == null) {
            return;
        }
        StatTask task = (StatTask) activeTasks.get(taskId);
        if (task == null) {
            return;
        }

        task.properties.put(property, value);
    }

    public final synchronized void putCounter(long taskId, String counter,
            long value, boolean sum) {
        if (activeTasks == null) {
            return;
        }
        StatTask task = (StatTask) activeTasks.get(taskId);
        if (task == null) {
            return;
        }

        // With sum set, a counter already at 100 given 50 becomes 150; without an earlier value,
        // or with sum false, the value is stored as is.
        if (sum == true) {
            Long oldValue = (Long) task.counters.get(counter);
            if (oldValue != null) {
                task.counters.put(counter, value + oldValue.longValue());
                return;
            }
        }
        task.counters.put(counter, value);
    }

    public final synchronized long getElapsed(long taskId) {
        if (activeTasks == null) {
            return -1L;
        }
        StatTask task = (StatTask) activeTasks.get(taskId);
        if (task == null) {
            return -1L;
        }
        // Returns the milliseconds since startTask, measured with the wall clock.
        return System.currentTimeMillis() - task.startTime;
    }

    public final synchronized boolean collectTask(long taskId, Map data) {
        if (activeTasks == null || data == null) {
            return false;
        }
        // The map is emptied before the lookup, so an unknown task leaves it empty while still
        // returning false.
        data.clear();
        StatTask task = (StatTask) activeTasks.get(taskId);
        if (task == null) {
            return false;
        }

        // Properties go in first, so a counter or placeholder with the same key overwrites the
        // property value.
        data.putAll(task.properties);
        Iterator entries = task.counters.entrySet().iterator();
        while (entries.hasNext()) {
            Entry entry = (Entry) entries.next();
            data.put(entry.getKey(), String.valueOf(entry.getValue()));
        }

        Iterator iterP = task.placeholders.entrySet().iterator();
        while (iterP.hasNext()) {
            Entry entry = (Entry) iterP.next();
            // Placeholders are reported with the fixed text -1 regardless of their stored value.
            data.put(entry.getKey(), String.valueOf("-1"));
        }

        return true;
    }

    public final synchronized boolean collectFinished(List data) {
        if (finishedTasks == null || data == null) {
            return false;
        }
        data.clear();

        Iterator iter = finishedTasks.entrySet().iterator();
        while (iter.hasNext()) {

            Map dataItem = new HashMap();
            StatTask task;
            Entry entry = (Entry) iter.next();
            long taskid = ((Long) entry.getKey()).longValue();
            task = (StatTask) finishedTasks.get(taskid);
            if (task != null) {

                dataItem.putAll(task.properties);

                Iterator iterC = task.counters.entrySet().iterator();
                while (iterC.hasNext()) {
                    Entry counter = (Entry) iterC.next();
                    dataItem.put(counter.getKey(), String.valueOf(counter
                            .getValue()));
                }

                Iterator iterP = task.placeholders.entrySet().iterator();
                while (iterP.hasNext()) {
                    Entry placeholder = (Entry) iterP.next();
                    dataItem.put(placeholder.getKey(), String.valueOf("-1"));
                }
            }

            if (dataItem.size() > 0) {
                data.add(dataItem);
            }
        }

        // Clearing after copying means each finished record is reported by one call only.
        finishedTasks.clear();
        return true;
    }
    
    private static DownloadStat instance = null;
    
    private Map activeTasks = null;
    private Map finishedTasks = null;

    private String appName = "";
    private String appVersion = "";
    private String partnerId = "";

}

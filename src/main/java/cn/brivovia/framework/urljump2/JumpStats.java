package cn.brivovia.framework.urljump2;

/**
 * 一次url跳转的统计信息，跳转结束时report上报后重置
 */
public final class JumpStats {

    private static JumpStats instance = new JumpStats();

    public String from;
    public String url;
    public String pageType;
    public String fragment;
    public String target;
    public String conf;
    public String strategy;
    public String strategyName;
    // the dispatcher that handled the jump (e.g. SchemeDispatcher)
    public String dispatcher;
    public String pullUp;
    public String reason;
    public String originData;
    public boolean multiPageType;
    public boolean valid;
    public boolean illegal;
    public boolean notConf;
    public boolean result;
    public boolean handled = true;

    public static synchronized JumpStats getInstance() {
        return instance;
    }

    /**
     * 开始记录新的一次跳转
     */
    public static synchronized void reset() {
        instance = new JumpStats();
    }

    /**
     * Reports this jump off the calling thread; the report resets the stats when it is done.
     */
    public void report() {
        Thread thread = new Thread(new StatReportTask(this), "jump-stats");
        thread.start();
    }
}

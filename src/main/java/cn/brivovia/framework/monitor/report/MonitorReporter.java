package cn.brivovia.framework.monitor.report;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.monitor.launch.LaunchListener;

/**
 * 监控数据的上报者
 * It listens to foreground app changes: inBackground tells whether another app is in front.
 */
public abstract class MonitorReporter extends LaunchListener {

    /** Whether an app other than this one is in the foreground. */
    public boolean inBackground;

    /** This app's own info, sent along with the reports. */
    protected String appInfo;

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * @param key       监控项
     * @param refer     来源
     * @param targetUri 监控对象
     */
    public abstract void report(String key, String refer, String targetUri);

    @Override
    public void onLaunchChanged(String curPackageName, String prePackageName, String level) {
        inBackground = curPackageName != null
                && !curPackageName.equals(BrivoViaClientApplication.getUpgradedApplication().getPackageName());
    }
}

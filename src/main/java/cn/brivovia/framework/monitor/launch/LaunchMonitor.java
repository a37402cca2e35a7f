/*
 * Holds an AppLaunchMonitor and a Reporter. The Reporter relays each foreground change first to
 * its own background flag and then to the launch statistics listener.
 */
package cn.brivovia.framework.monitor.launch;

import cn.brivovia.framework.monitor.report.MonitorReporter;
import cn.brivovia.library.stat.tracking.StatHelper;

/**
 * 启动状态上报: its reporter listens to foreground app changes and feeds the game launch
 * statistics of {@link AppLaunchMonitor}.
 */
public final class LaunchMonitor {

    public Reporter reporter;

    final AppLaunchMonitor launchMonitor = new AppLaunchMonitor();
    /**
     * Must come after launchMonitor, because fields initialize in declaration order and this inner
     * listener needs its outer instance.
     */
    final LaunchListener launchStat = launchMonitor.new LaunchChangeListener();

    public final class Reporter extends MonitorReporter {

        @Override
        public final void onLaunchChanged(String curPackageName, String prePackageName, String level) {
            // Super runs first, so inBackground is updated before the statistics listener sees the
            // change.
            super.onLaunchChanged(curPackageName, prePackageName, level);
            launchStat.onLaunchChanged(curPackageName, prePackageName, level);
        }

        @Override
        public final void report(String key, String refer, String targetUri) {
            StatHelper.getInstance().addStat(key, refer, targetUri);
        }
    }
}

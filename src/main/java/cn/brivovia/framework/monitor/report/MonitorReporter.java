package cn.brivovia.framework.monitor.report;

/**
 * 监控数据的上报者
 */
public abstract class MonitorReporter {

    /**
     * @param key       监控项
     * @param refer     来源
     * @param targetUri 监控对象
     */
    public abstract void report(String key, String refer, String targetUri);
}

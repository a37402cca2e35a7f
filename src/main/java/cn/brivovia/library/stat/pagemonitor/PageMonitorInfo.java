/*
 * Value object for one page-monitor record; PageMonitor stores each record as the JSON text
 * returned by toString.
 */
package cn.brivovia.library.stat.pagemonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * page monitor的页面信息
 * 
 */
public final class PageMonitorInfo {
    /**
     * 页面名称，native页面为类名
     */
    public String page;

    /**
     * 页面的状态
     */
    public int status;

    /**
     * 打开时间
     */
    public String openTime;

    /**
     * 网络类型
     */
    public String network;

    /**
     * ucid
     */
    public int ucid;

    /**
     * 来源，如native
     */
    public String type;

    /**
     * 当前版本号
     */
    public String version;

    /**
     * 额外信息
     */
    public String extras;

    /**
     * 构造函数
     */
    public PageMonitorInfo(String page, int status, String openTime,
                           String network, int ucid, String type, String version, String extras) {
        this.page = page;
        this.status = status;
        this.openTime = openTime;
        this.network = network;
        this.ucid = ucid;
        this.type = type;
        this.version = version;
        this.extras = extras;
    }

    /**
     * 把PageMonitorInfo实例转化成json格式的字符串
     *
     * @return json格式的字符串
     */
    @Override
    public final String toString() {
        // Builds a new JSON object on each call, with the eight fields under fixed keys. A
        // JSONException is swallowed, so fields put before the failure still appear in the
        // returned text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("status", status);
            obj.put("openTime", openTime);
            obj.put("network", network);
            obj.put("ucid", ucid);
            obj.put("type", type);
            obj.put("version", version);
            obj.put("extras", extras);
        } catch (JSONException ignore) {
        }
        return obj.toString();
    }
}

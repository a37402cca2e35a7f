/*
 * Builds named WA events with string parameters and commits each one under the agoo category; the
 * two report overloads take plain and value events.
 */
package cn.brivovia.agoo.report;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;

/**
 * 推送通道的统计：绑定与注册结果、收到的消息、错误，记为 agoo 类的 WA 事件。
 */
public final class AgooReporter {

    private static final String CATEGORY = "agoo";

    private AgooReporter() {
    }

    public static void report(WaEvent event) {
        WaStatUtils.commit(CATEGORY, event);
    }

    public static void report(WaValueEvent event) {
        WaStatUtils.commit(CATEGORY, event);
    }

    /**
     * 注册或绑定的结果，result 为 "0" 时成功
     */
    public static void reportResult(String deviceId, String result) {
        // One event name covers register and bind alike, so only the parameters tell one report
        // from another.
        WaEvent event = WaEvent.create("register_result");
        event.addParam("device_id", deviceId);
        event.addParam("result", result);
        report(event);
    }

    public static void reportError(String errorCode, String message) {
        WaEvent event = WaEvent.create("error");
        event.addParam("error_code", errorCode);
        event.addParam("message", message);
        report(event);
    }
}

package cn.brivovia.library.agoo.stat;

import java.util.Map;

import cn.brivovia.library.stat.BizLogBuilder;

/**
 * Tech logs of the push channel: registration and binding steps, errors, and each message
 * received (with the message's stat fields).
 */
public final class AgooStatReporter {

    private AgooStatReporter() {
    }

    public static void statRegisterStart() {
        BizLogBuilder.ofTech("agoo_register_start").commit();
    }

    public static void statRegisterSuccess(String deviceId) {
        BizLogBuilder.ofTech("agoo_register_success").put("device_id", deviceId).commit();
    }

    public static void statUnregisterSuccess(String deviceId) {
        BizLogBuilder.ofTech("agoo_unregister_success").put("device_id", deviceId).commit();
    }

    public static void statBindStart() {
        BizLogBuilder.ofTech("agoo_bind_start").commit();
    }

    public static void statError(String errorId) {
        BizLogBuilder.ofTech("agoo_error").put("error_id", errorId).commit();
    }

    public static void statMessageReceived(Map<String, String> statMap) {
        BizLogBuilder.ofTech("agoo_message_received").putMap(statMap).commit();
    }

    public static void statMessageParseFail(Map<String, String> statMap, String reason) {
        BizLogBuilder.ofTech("agoo_message_parse_fail").putMap(statMap).put("reason", reason).commit();
    }

    /**
     * A push message handled by the app, as a stat log.
     */
    public static void report(Map<String, String> statMap) {
        BizLogBuilder.ofStat("push_message_handle").putMap(statMap).commit();
    }
}

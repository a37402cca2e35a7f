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

    // ---- the life of a push message in the app: received, shown, clicked, dropped ----

    public static void statReceive(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_receive").putMap(statMap).commit();
    }

    public static void statArrive(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_arrive").putMap(statMap).commit();
    }

    public static void statShow(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_show").putMap(statMap).commit();
    }

    public static void statClick(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_click").putMap(statMap).commit();
    }

    public static void statDrop(Map<String, ?> statMap, String reason) {
        BizLogBuilder.ofStat("push_drop").putMap(statMap).put("reason", reason).commit();
    }

    public static void reportCancel(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_cancel").putMap(statMap).commit();
    }

    /**
     * A push message kept in the app's notice list.
     */
    public static void record(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_save").putMap(statMap).commit();
    }

    /**
     * A push message handed to the IM module.
     */
    public static void statMessage(Map<String, ?> statMap) {
        BizLogBuilder.ofStat("push_message").putMap(statMap).commit();
    }
}

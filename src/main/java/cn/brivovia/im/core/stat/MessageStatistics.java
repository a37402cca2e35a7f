/*
 * Routes IM statistics to one pluggable StatListener kept in a static field. Each report method
 * turns its arguments into a HashMap of strings keyed by StatEvents.StatParams and passes it, with
 * a StatEvents event name, to report(event, params). That method, report(event) and getLongStat
 * all check the listener for null. So every call made before setListener or init, or after the
 * listener is set back to null, is dropped, and getLongStat answers -1. The later block of short
 * methods gives other call names to the same reports, sometimes mapping several names onto one
 * event. The listener runs synchronously on the calling thread.
 */
package cn.brivovia.im.core.stat;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 统计模块的对外接口
 */
public class MessageStatistics {

    /**
     * 监听接口，需要实现具体的统计工作
     */
    public interface StatListener {
        /**
         * 上传统计信息
         *
         * @param event  统计事件
         * @param params 统计的多维组合参数
         */
        void report(String event, Map<String, String> params);

        /**
         * 上传统计事件
         *
         * @param event 统计事件
         */
        void report(String event);

        /**
         * 读取long类型的统计信息
         */
        long getLongStat(String key);
    }

    /**
     * Process-wide listener shared by every static method here; null means reporting is off, and
     * setting it again replaces it for all later calls.
     */
    private static StatListener listener;

    /**
     * 设置具体的统计实现器
     */
    public static void setListener(StatListener listener) {
        // Accepts null, which switches reporting off again.
        MessageStatistics.listener = listener;
    }

    /**
     * The name IMManager uses for setListener.
     */
    public static void init(StatListener listener) {
        setListener(listener);
    }

    /**
     * 上传统计信息
     *
     * @param event  统计事件
     * @param params 统计的多维组合参数
     */
    public static void report(String event, Map<String, String> params) {
        // Without a listener the event and its map are simply discarded; nothing is queued, so
        // events raised before setup are lost.
        if (MessageStatistics.listener != null) {
            MessageStatistics.listener.report(event, params);
        }
    }

    /**
     * 上传统计事件
     *
     * @param event 统计事件
     */
    public static void report(String event) {
        if (MessageStatistics.listener != null) {
            MessageStatistics.listener.report(event);
        }
    }

    /**
     * 读取long类型的统计信息，未设置统计实现器时返回-1
     */
    public static long getLongStat(String key) {
        if (MessageStatistics.listener != null) {
            return MessageStatistics.listener.getLongStat(key);
        }
        // -1 is the only answer when no listener is set, so callers must read it as "no data"
        // rather than as a real count.
        return -1;
    }


    /**
     * 发送消息上报
     *
     * @param conType 连接类型
     * @param toId    目标ID
     * @param bizType 路由统计信息
     * @param refer   消息来源
     */
    public static void reportSendMsg(int bizType, long toId, int conType, String refer) {
        // Numbers go in as decimal strings via String.valueOf, e.g. bizType 3 and toId 1001 become
        // "3" and "1001"; refer is stored as given and HashMap accepts a null value, so the
        // listener may see a null refer.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.TO_ID, String.valueOf(toId));
        params.put(StatEvents.StatParams.REFER, refer);
        MessageStatistics.report(StatEvents.SEND_MSG, params);
    }

    /**
     * 展示消息统计
     *
     * @param duration 展示的时间
     * @param bizType  路由统计信息
     */
    public static void reportMsgShown(int bizType, long from, int conType, long duration, String exception) {
        // Keys sent are biz_type, con_type, dur and from; duration is passed unchanged, so its
        // unit is whatever the caller measured in.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.DURATION, String.valueOf(duration));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        MessageStatistics.report(StatEvents.RECEIVE_MSG_SHOWN, params);
    }


    /**
     * 接收到了消息
     *
     * @param conType 连接类型
     * @param sevId   服务端Id
     * @param bizType 路由统计信息
     * @param from    消息来源
     */
    public static void reportReceiveMsg(int bizType, long from, int conType, long sevId) {
        // RECEIVE_MSG carries the server id under SEV_ID here; reportReceived sends the same event
        // without that key.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        MessageStatistics.report(StatEvents.RECEIVE_MSG, params);
    }

    /**
     * 消息合法性检测
     *
     * @param conType 连接类型
     * @param sevId   服务端Id
     * @param bizType 路由统计信息
     * @param from    消息来源
     */
    public static void reportInvalidMsg(int bizType, long from, int conType, long sevId) {
        // Same four keys as reportReceiveMsg and reportRawMsg; only the event name tells the
        // listener which case occurred.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        MessageStatistics.report(StatEvents.RECEIVE_INVALID_MSG, params);
    }

    /**
     * 接收到了URL路由消息
     *
     * @param bizType 路由统计信息
     * @param from    消息来源
     */
    public static void reportRawMsg(int bizType, long from, int conType, long sevId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        MessageStatistics.report(StatEvents.RECEIVE_RAW_MSG, params);
    }

    /**
     * 数据库操作调用失败返回码统计
     *
     * @param sqlResult 执行次数
     * @param type      失败类型
     * @param sqlType   sql类型
     */
    public static void reportSqlExecFail(int sqlResult, int sqlType, long duration, String type) {
        Map<String, String> params = new HashMap<String, String>();
        // SQL_RESULT is fixed at "-1" here (reportSqlExecSucc writes "0"), while the sqlResult
        // argument lands under RETRY_TIMES; e.g. sqlResult 2 yields retry_times "2" and sql_result
        // "-1".
        params.put(StatEvents.StatParams.SQL_RESULT, "-1");
        params.put(StatEvents.StatParams.SQL_TYPE, String.valueOf(sqlType));
        params.put(StatEvents.StatParams.DURATION, String.valueOf(duration));
        params.put(StatEvents.StatParams.RETRY_TIMES, String.valueOf(sqlResult));
        params.put(StatEvents.StatParams.SQL_FAIL_TYPE, type);
        MessageStatistics.report(StatEvents.SQL_EXEC_FAIL, params);
    }

    /**
     * 数据库调用成功统计
     *
     * @param duration  执行耗时
     * @param retryTime 调用的次数
     */
    public static void reportSqlExecSucc(int retryTime, int sqlType, long duration) {
        Map<String, String> params = new HashMap<String, String>();
        // "0" pairs with the "-1" written by reportSqlExecFail, so both SQL events can be split on
        // sql_result as well as by event name.
        params.put(StatEvents.StatParams.SQL_RESULT, "0");
        params.put(StatEvents.StatParams.SQL_TYPE, String.valueOf(sqlType));
        params.put(StatEvents.StatParams.DURATION, String.valueOf(duration));
        params.put(StatEvents.StatParams.RETRY_TIMES, String.valueOf(retryTime));
        MessageStatistics.report(StatEvents.SQL_EXEC_SUCC, params);
    }


    /**
     * SQLite操作调用失败，异常统计
     *
     * @param sqlResult 执行次数
     * @param type      异常类型
     * @param sqlType   sql执行类型
     */
    public static void reportSqlException(int sqlResult, String type, int sqlType) {
        Map<String, String> params = new HashMap<String, String>();
        // Unlike the other two SQL reports this one sends no SQL_RESULT or DURATION; the exception
        // type text goes under EXCEPTION and may be null.
        params.put(StatEvents.StatParams.RETRY_TIMES, String.valueOf(sqlResult));
        params.put(StatEvents.StatParams.EXCEPTION, type);
        params.put(StatEvents.StatParams.SQL_TYPE, String.valueOf(sqlType));
        MessageStatistics.report(StatEvents.SQL_EXEC_EXCEPTION, params);
    }

    /**
     * 数据持久化失败
     *
     * @param errorCode 错误码
     * @param sevId     服务端id
     * @param refer     消息来源
     */
    public static void reportSaveDataFail(int errorCode, long sevId, int refer) {
        Map<String, String> params = new HashMap<String, String>();
        // refer is an int here and is stringified, whereas reportSendMsg takes refer as a String.
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(errorCode));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        params.put(StatEvents.StatParams.REFER, String.valueOf(refer));
        MessageStatistics.report(StatEvents.SAVE_DATA_FAIL, params);
    }

    /**
     * 数据持久化成功
     *
     * @param consersationId 对话ID
     * @param severID        消息服务ID
     * @param refer          消息来源
     */
    public static void reportSaveDataSucc(String consersationId, long severID, int refer) {
        Map<String, String> params = new HashMap<String, String>();
        // Success is written as StatEvents.SUCCESS_CODE, i.e. error_code "0", so successful and
        // failed saves share the error_code key.
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(StatEvents.SUCCESS_CODE));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(severID));
        params.put(StatEvents.StatParams.REFER, String.valueOf(refer));
        MessageStatistics.report(StatEvents.SAVE_DATA_SUCC, params);
    }

    /**
     * 数据更新错误
     *
     * @param errorCode 错误码
     */
    public static void reportUpdateDataFail(int errorCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(errorCode));
        MessageStatistics.report(StatEvents.UPDATE_DATA_FAIL, params);
    }

    /**
     * 状态变更持久更新成功
     */
    public static void reportUpdateDataSucc() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(StatEvents.SUCCESS_CODE));
        MessageStatistics.report(StatEvents.UPDATE_DATA_SUCC, params);
    }

    /**
     * 网络切换时间间隔统计
     *
     * @param interval 时间间隔
     */
    public static void reportNetworkStateChangeInterval(long interval) {
        Map<String, String> params = new HashMap<String, String>();
        // The key string is StatParams.TIME_INTERVAL; NetworkStateTracker supplies the interval in
        // milliseconds taken from System.currentTimeMillis.
        params.put(StatEvents.StatParams.TIME_INTERVAL, String.valueOf(interval));
        MessageStatistics.report(StatEvents.NETWORK_STATE_CHANGE_INTERVAL, params);
    }

    /**
     * 登录统计
     */
    public static void reportLogin() {
        // Passes a null map instead of calling report(event), so the listener's two-argument
        // method must tolerate null params; reportLogout, reportLoginOk, reportMsgIdReset and
        // reportConfigNotReady do the same.
        MessageStatistics.report(StatEvents.LOGIN, null);
    }

    /**
     * 退出统计
     */
    public static void reportLogout() {
        MessageStatistics.report(StatEvents.LOGOUT, null);
    }

    /**
     * 登录成功统计
     */
    public static void reportLoginOk() {
        MessageStatistics.report(StatEvents.LOGIN_OK, null);
    }

    /**
     * 发送消息失败
     *
     * @param bizType   消息路由类型
     * @param toId      收信人ID
     * @param errorCode 错误码
     * @param errorStr  错误提示内容
     * @param errorMsg  错误信息
     */
    public static void reportSendMsgFail(int bizType, long toId, int conType, int errorCode, String errorStr, int errorMsg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.TO_ID, String.valueOf(toId));
        params.put(StatEvents.StatParams.SEND_MESSAGE_ERROR_TYPE, String.valueOf(errorCode));
        params.put(StatEvents.StatParams.SEND_MESSAGE_ERROR_STRING, errorStr);
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(errorMsg));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        MessageStatistics.report(StatEvents.SEND_MSG_FAIL, params);
    }

    /**
     * 收到服务器的发送成功响应
     *
     * @param bizType 路由
     * @param toId    连接ID
     * @param conType 连接类型
     */
    public static void reportReceSendSuccess(int bizType, long toId, int conType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.TO_ID, String.valueOf(toId));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        MessageStatistics.report(StatEvents.RECEIVE_SEND_SUCCESS, params);
    }

    /**
     * 接收到重复消息
     *
     * @param bizType 消息路由
     * @param from    来源ID
     * @param conType 消息连接类型
     * @param sevId   服务端ID
     */
    public static void reportRecvDuplicateMsg(int bizType, long from, int conType, long sevId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        MessageStatistics.report(StatEvents.RECV_DUPLICATE_MSG, params);


    }


    /**
     * 本地msgid重置
     */
    public static void reportMsgIdReset() {
        MessageStatistics.report(StatEvents.MSG_ID_RESET, null);

    }



    /**
     * 保存最大消息id到数据库
     *
     * @param result 消息调用的结果
     * @param time   消息调用的耗时
     */
    public static void reportSaveMsgId(boolean result, int time) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.DURATION, String.valueOf(time));
        // true maps to "0" and false to "1", matching StatEvents.SUCCESS_CODE and FAILURE_CODE.
        params.put(StatEvents.StatParams.ERROR_CODE, result ? "0" : "1");
        MessageStatistics.report(StatEvents.SAVE_MSG_ID, params);
    }

    /**
     * 加载对应ID的消息失败
     *
     * @param bizType   消息类型
     * @param toId      目标ID
     * @param errorCode 错误码
     * @param e         异常，可为空
     * @param resCount  返回的数量
     */
    public static void reportLoadMsgFail(int bizType, long toId, int errorCode, Exception e, int resCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.TO_ID, String.valueOf(toId));
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(errorCode));
        // With a null exception the EXCEPTION key is left out entirely rather than set to null;
        // only the class name, e.g. "java.io.IOException", is recorded, never the message.
        if (e != null) {
            params.put(StatEvents.StatParams.EXCEPTION, e.getClass().getName());
        }
        params.put(StatEvents.StatParams.RES_COUNT, String.valueOf(resCount));
        MessageStatistics.report(StatEvents.LOAD_MSG_FAIL, params);
    }

    /**
     * 统计加载对应消息成功
     *
     * @param bizType 消息类型
     * @param toId    目标ID
     */
    public static void reportLoadMsgSucc(int bizType, long toId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.TO_ID, String.valueOf(toId));
        // The error code is the literal "0", the same value as SUCCESS_CODE used elsewhere.
        params.put(StatEvents.StatParams.ERROR_CODE, "0");
        MessageStatistics.report(StatEvents.LOAD_MSG_SUCC, params);
    }

    /**
     * 上传加载最大消息ID的耗时
     */
    public static void reportLoadMsgId(int time) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.DURATION, String.valueOf(time));
        MessageStatistics.report(StatEvents.LOAD_MSG_ID, params);
    }

    /**
     * 太迟的消息上报
     *
     * @param size 剩下的消息的数量
     * @param time 过了多久还没有回复
     */
    public static void reportDoubleMsgOverTime(int size, long time) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.SIZE, String.valueOf(size));
        params.put(StatEvents.StatParams.DURATION, String.valueOf(time));
        MessageStatistics.report(StatEvents.DOUBLE_MSG_OVER_TIME, params);
    }

    /**
     * 接收到服务器响应
     *
     * @param bizType 消息路由
     * @param from    来源ID
     * @param conType 消息连接类型
     * @param sevId   服务端ID
     */
    public static void reportSendRecvRes(int bizType, long from, int conType, long sevId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        MessageStatistics.report(StatEvents.SEND_RECV_RES, params);
    }

    /**
     * 上传配置未就绪的统计通知
     */
    public static void reportConfigNotReady() {
        MessageStatistics.report(StatEvents.CONFIGURATION_NOT_READY, null);
    }

    /**
     * 上传错误状态
     *
     * @param errType 错误类型
     * @param bizType 错误码
     * @param errMsg  错误信息
     */
    public static void reportReceError(int errType, int bizType, String errMsg) {
        Map<String, String> params = new HashMap<String, String>();
        // The bizType argument is written under ERROR_CODE, not BIZ_TYPE, and errType under
        // ERROR_TYPE; the alias reportError(int, int, String) passes its errorCode into this slot.
        params.put(StatEvents.StatParams.ERROR_TYPE, String.valueOf(errType));
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.ERROR_MSG, errMsg);
        MessageStatistics.report(StatEvents.RECEIVE_ERROR, params);
    }

    // ---- names the IM core calls these reports by ----

    public static void reportNotReady() {
        // From here on most methods only forward to a report above under another name; changing
        // one of those targets changes what every alias of it sends.
        reportConfigNotReady();
    }

    /**
     * This overload differs from report(String, Map) only by parameter types, so a call with an
     * int first argument lands here and records SEND_MSG.
     */
    public static void report(int bizType, long toId, int conType, String refer) {
        reportSendMsg(bizType, toId, conType, refer);
    }

    public static void reportEvent(String event) {
        report(event);
    }

    /**
     * Returns whatever the listener holds for key, or -1 with no listener; no clock is read here.
     */
    public static long getTimestamp(String key) {
        return getLongStat(key);
    }

    public static void statExecTime(int retryTime, int sqlType, long duration) {
        reportSqlExecSucc(retryTime, sqlType, duration);
    }

    /**
     * Argument order differs between statExecError (sqlResult, type, sqlType) and statExecFailed
     * (sqlResult, sqlType, duration, type), following their targets.
     */
    public static void statExecError(int sqlResult, String type, int sqlType) {
        reportSqlException(sqlResult, type, sqlType);
    }

    public static void statExecFailed(int sqlResult, int sqlType, long duration, String type) {
        reportSqlExecFail(sqlResult, sqlType, duration, type);
    }

    public static void reportUpdateFailure(int errorCode) {
        reportUpdateDataFail(errorCode);
    }

    /**
     * Records UPDATE_DATA_SUCC with error_code "0"; the listener is the only thing notified.
     */
    public static void notifyMessageChanged() {
        reportUpdateDataSucc();
    }

    /**
     * Records SAVE_DATA_FAIL, the same event as recordMessageInsert(int, long, int).
     */
    public static void reportSendFailure(int errorCode, long sevId, int refer) {
        reportSaveDataFail(errorCode, sevId, refer);
    }

    public static void reportSendSuccess(String conversationId, long sevId, int refer) {
        reportSaveDataSucc(conversationId, sevId, refer);
    }

    /**
     * The two recordMessageInsert overloads are chosen by the first argument's type:
     * recordMessageInsert(5, 100L, 1) sends SAVE_DATA_FAIL with error_code "5", sev_id "100",
     * refer "1", while a String first argument sends SAVE_DATA_SUCC.
     */
    public static void recordMessageInsert(int errorCode, long sevId, int refer) {
        reportSaveDataFail(errorCode, sevId, refer);
    }

    public static void recordMessageInsert(String conversationId, long sevId, int refer) {
        reportSaveDataSucc(conversationId, sevId, refer);
    }

    /**
     * The five-argument reportError records LOAD_MSG_FAIL; the three-argument form below records
     * RECEIVE_ERROR.
     */
    public static void reportError(int bizType, long toId, int errorCode, Exception e, int resCount) {
        reportLoadMsgFail(bizType, toId, errorCode, e, resCount);
    }

    public static void reportError(int errType, int errorCode, String errMsg) {
        reportReceError(errType, errorCode, errMsg);
    }

    public static void reportQueryDone(int bizType, long toId) {
        reportLoadMsgSucc(bizType, toId);
    }

    public static void reportSendResult(int bizType, long toId, int conType, int errorCode, String errorStr, int errorMsg) {
        reportSendMsgFail(bizType, toId, conType, errorCode, errorStr, errorMsg);
    }

    /**
     * recordSent and reportAcked both produce SEND_RECV_RES with identical keys, so the listener
     * cannot tell them apart.
     */
    public static void recordSent(int bizType, long from, int conType, long sevId) {
        reportSendRecvRes(bizType, from, conType, sevId);
    }

    public static void reportAcked(int bizType, long from, int conType, long sevId) {
        reportSendRecvRes(bizType, from, conType, sevId);
    }

    /**
     * Forwards only bizType, toId and conType, producing RECEIVE_SEND_SUCCESS.
     */
    public static void reportStored(int bizType, long toId, int conType, long sevId) {
        reportReceSendSuccess(bizType, toId, conType);
    }

    public static void recordShown(int bizType, long from, int conType, long duration, String exception) {
        reportMsgShown(bizType, from, conType, duration, exception);
    }

    /**
     * 收到消息（无服务端Id）
     */
    public static void reportReceived(int bizType, long from, int conType) {
        // Same RECEIVE_MSG event as reportReceiveMsg but with only three keys and no SEV_ID, so
        // listeners must allow that key to be missing.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.FROM, String.valueOf(from));
        MessageStatistics.report(StatEvents.RECEIVE_MSG, params);
    }

    /**
     * 消息未能发出或被服务器拒绝
     */
    public static void recordFailed(int bizType, long toId, int conType, long sevId) {
        // Shares SEND_MSG_FAIL with reportSendMsgFail but with a different key set: SEV_ID is
        // present and the error keys are absent.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.BIZ_TYPE, String.valueOf(bizType));
        params.put(StatEvents.StatParams.CON_TYPE, String.valueOf(conType));
        params.put(StatEvents.StatParams.TO_ID, String.valueOf(toId));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(sevId));
        MessageStatistics.report(StatEvents.SEND_MSG_FAIL, params);
    }

    /**
     * Dropped and failed messages are reported identically.
     */
    public static void reportDropped(int bizType, long toId, int conType, long sevId) {
        recordFailed(bizType, toId, conType, sevId);
    }

    /** 连接建立，开始登录 */
    public static void reportConnected() {
        // A new connection and a reconnect both count as LOGIN with no parameters.
        reportLogin();
    }

    public static void reportReconnecting() {
        reportLogin();
    }

    /** 会话就绪（登录成功） */
    public static void reportSessionReady() {
        reportLoginOk();
    }

    public static void reportLogoff() {
        reportLogout();
    }

    /**
     * online true records LOGIN_OK and false records LOGOUT, each with error_code; e.g. (false, 7)
     * sends LOGOUT with error_code "7". Unlike reportLoginOk and reportLogout, the map here is
     * never null.
     */
    public static void reportSessionState(boolean online, int errorCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(errorCode));
        MessageStatistics.report(online ? StatEvents.LOGIN_OK : StatEvents.LOGOUT, params);
    }

    /** 被踢下线 */
    public static void reportKicked(int kickType) {
        // A kick is recorded as LOGOUT with error_type set, which separates it from a plain
        // reportLogout that sends a null map.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.ERROR_TYPE, String.valueOf(kickType));
        MessageStatistics.report(StatEvents.LOGOUT, params);
    }

    /** 收到回执 */
    public static void reportAck(int actionCode, long requestId) {
        // The action code goes under ERROR_CODE and the request id under SEV_ID on SEND_RECV_RES,
        // the same event recordSent uses with a different key set.
        Map<String, String> params = new HashMap<String, String>();
        params.put(StatEvents.StatParams.ERROR_CODE, String.valueOf(actionCode));
        params.put(StatEvents.StatParams.SEV_ID, String.valueOf(requestId));
        MessageStatistics.report(StatEvents.SEND_RECV_RES, params);
    }
}

/*
 * Fixes the string event names and, in StatParams, the parameter keys that MessageStatistics sends
 * to its listener. The string values, not the Java names, are what the listener receives. Editing
 * a value therefore changes what gets reported, while renaming a constant does not. SUCCESS_CODE 0
 * and FAILURE_CODE 1 equal the "0" and "1" literals MessageStatistics writes into error_code.
 */
package cn.brivovia.im.core.stat;

/**
 * IM统计事件
 */
public class StatEvents {

    /**
     * 发送消息
     */
    public static final String SEND_MSG = "sendMsg";
    /**
     * 发送消息失败
     */
    public static final String SEND_MSG_FAIL = "sendMsgFail";
    /**
     * 展示消息
     */
    public static final String MSG_SHOW = "msg_show";
    /**
     * 接收到的消息已展示
     */
    public static final String RECEIVE_MSG_SHOWN = "reveMsgShown";
    /**
     * 接受到不合法消息
     */
    public static final String RECEIVE_INVALID_MSG = "reveInvailMsg";
    /**
     * 接收到服务器响应
     */
    public static final String SEND_RECV_RES = "sendRecvRes";
    /**
     * 接收到消息
     */
    public static final String RECEIVE_MSG = "reveMsg";
    /**
     * 接收到服务器响应
     */
    public static final String RECEIVE_SEND_SUCCESS = "receSendSuccess";
    /**
     * 错误上报
     */
    public static final String RECEIVE_ERROR = "receError";
    /**
     * 加载配置数据未就绪统计
     */
    public static final String CONFIGURATION_NOT_READY = "configuration_not_ready";

    /**
     * sql执行失败
     */
    public static final String SQL_EXEC_FAIL = "sqlExecFail";
    /**
     * sql执行成功
     */
    public static final String SQL_EXEC_SUCC = "sqlExecSucc";
    /**
     * sql执行异常
     */
    public static final String SQL_EXEC_EXCEPTION = "sqlExecException";
    /**
     * 数据保存失败
     */
    public static final String SAVE_DATA_FAIL = "saveDataFail";
    /**
     * 数据保存成功
     */
    public static final String SAVE_DATA_SUCC = "saveDataSucc";
    /**
     * 数据更新失败
     */
    public static final String UPDATE_DATA_FAIL = "updateDataFail";
    /**
     * 数据更新成功
     */
    public static final String UPDATE_DATA_SUCC = "updateDataSucc";
    /**
     * 登录统计
     */
    public static final String LOGIN = "login";

    /**
     * 注销统计
     */
    public static final String LOGOUT = "logout";

    /**
     * 登录成功统计
     */
    public static final String LOGIN_OK = "login_ok";

    /**
     * 消息等待回复超时
     */
    public static final String DOUBLE_MSG_OVER_TIME = "doubletMsgOverTime";

    /**
     * 接收到重复消息
     */
    public static final String RECV_DUPLICATE_MSG = "recvDuplicateMsg";

    /**
     * 本地消息id重置
     */
    public static final String MSG_ID_RESET = "msgIDReset";


    /**
     * 保存最大消息ID耗时
     */
    public static final String SAVE_MSG_ID = "saveMsgID";

    /**
     * 加载最大消息ID耗时
     */
    public static final String LOAD_MSG_ID = "loadMsgID";

    /**
     * 加载历史消息不成功
     */
    public static final String LOAD_MSG_FAIL = "loadMsgFail";

    /**
     * 加载历史消息成功
     */
    public static final String LOAD_MSG_SUCC = "loadMsgSucc";
    /**
     * 接收URL路由消息事件
     */
    public static final String RECEIVE_RAW_MSG = "reveRawMsg";
    /**
     * 成功码
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * 失败码
     */
    public static final int FAILURE_CODE = 1;

    /**
     * 网络切换时间间隔
     */
    public static final String NETWORK_STATE_CHANGE_INTERVAL = "networkStateChangeInterval";

    /**
     * Keys for the params map built by MessageStatistics. Because they go into a HashMap, two
     * constants sharing one string would overwrite each other within a single report. One key can
     * also carry different meanings per event, e.g. ERROR_CODE holds a bizType in RECEIVE_ERROR
     * and an action code in the reportAck form of SEND_RECV_RES.
     */
    public static class StatParams {

        /**
         * 业务类型
         */
        public static final String BIZ_TYPE = "biz_type";
        /**
         * 连接类型
         */
        public static final String CON_TYPE = "con_type";
        /**
         * 服务器ID
         */
        public static final String SEV_ID = "sev_id";

        /**
         * 错误码
         */
        public static final String ERROR_CODE = "error_code";
        /**
         * 错误类型
         */
        public static final String ERROR_TYPE = "error_type";
        /**
         * 错误信息
         */
        public static final String ERROR_MSG = "error_msg";
        /**
         * 发送失败错误码
         */
        public static final String SEND_MESSAGE_ERROR_TYPE = "send_message_error_type";

        /**
         * 发送失败原因
         */
        public static final String SEND_MESSAGE_ERROR_STRING = "send_message_error_string";
        /**
         * 目的地id
         */
        public static final String TO_ID = "to_id";
        /**
         * 总耗时
         */
        public static final String DURATION = "dur";
        /**
         * 来源id
         */
        public static final String FROM = "from";
        /**
         * sql类型
         */
        public static final String SQL_TYPE = "sql_type";
        /**
         * 路由
         */
        public static final String S_TYPE = "s_type";

        /**
         * 异常
         */
        public static final String EXCEPTION = "exception";
        /**
         * 来源
         */
        public static final String REFER = "refer";
        /**
         * 结果
         */
        public static final String SQL_RESULT = "sql_result";
        /**
         * 执行次数
         */
        public static final String RETRY_TIMES = "retry_times";
        /**
         * 失败原因
         */
        public static final String SQL_FAIL_TYPE = "sql_fail_type";
        /**
         * 消息大小
         */
        public static final String SIZE = "size";
        /**
         * 时间间隔
         */
        public static final String TIME_INTERVAL = "time_inerval";
        /**
         * 时间维度
         */
        public static final String TIME_STAT_FLAG = "time_stat_flag";
        /**
         * 返回的数量
         */
        public static final String RES_COUNT = "res_count";

        /**
         * Holds the same string as EXCEPTION, so either constant addresses the same entry in a
         * params map; putting both into one map keeps only the value written last.
         */
        public static final String EXCEPTION_NAME = "exception";
    }
}

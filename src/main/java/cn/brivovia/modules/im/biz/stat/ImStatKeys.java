/*
 * Holds the string constants used as statistics keys for IM: Event2 gathers the category, the
 * version and the event names, and Param holds the parameter names. Nothing here runs code.
 * Callers use the string values, so editing a value changes the key they pass, while renaming a
 * field only changes the source.
 */
package cn.brivovia.modules.im.biz.stat;

/**
 * IM相关统计的key的封装
 *
 */
public class ImStatKeys {
    /**
     * Non-static inner class holding only compile-time constants, reached as
     * ImStatKeys.Event2.NAME without any instance. Before Java 16, a static member here that is
     * not a compile-time constant would not compile.
     */
    public class Event2 {
        // 所有事件的大类
        public static final String CATEGORY = "imcore";

        /**
         * A string, not a number, so compare it as text.
         */
        public static final String VERSION = "1.0";

        public static final String LOGIN = "login";// 登录事件

        public static final String LOGIN_OK = "login_ok"; // 登录成功

        /**
         * Values mix styles: loginReq and loginReqFail are camelCase while most others are
         * snake_case, so a key cannot be derived from its field name.
         */
        public static final String LOGIN_REQ = "loginReq"; // 登陆请求发送

        public static final String LOGIN_REQ_FAIL = "loginReqFail"; // 登陆请求发送失败

        public static final String LOGOUT = "logout"; // 登出

        public static final String SAVE_DATA_RES = "save_data_res"; // 消息保存结果统计

        public static final String RECV_MSG = "recv_msg"; // 收到消息

        /**
         * Same comment as RECV_MSG, but the value differs, so the two are counted under separate
         * keys.
         */
        public static final String RECV_RAW_MSG = "recv_raw_msg"; // 收到消息

        public static final String RECV_I_MSG = "recv_i_msg"; // 收到私聊即时消息

        public static final String RECV_D_MSG = "recv_d_msg"; // 收到私聊离线消息

        public static final String SEND_MSG = "send_msg"; // 发消息

        public static final String COREAPI_STATE = "coreapi_state"; // coreApi状态统计

        public static final String D_MSG_OT = "d_msg_ot"; // 离线消息堵塞超时

        public static final String MSG_REST = "msg_rest"; // 消息恢复

        public static final String LOAD_MSG_ID = "load_msg_id"; // 从DB载入消息ID统计

        public static final String SAVE_MSG_ID = "save_msg_id"; // 存入DB消息ID统计

        /**
         * The value is exactly send_msg_faild, and DISPATCH_SERVER_REQ_FAILD follows the same
         * spelling; lookups must use these strings as written.
         */
        public static final String SEND_MSG_FAILD = "send_msg_faild"; // 消息发送失败

        public static final String SEND_MSG_CONTROL = "send_msg_control"; // 发送消息控制

        public static final String DISPATCH_SERVER_REQ_FAILD = "dispatch_server_req_faild"; // 分发消息失败

        public static final String SEND_RECV_RES = "send_recv_res"; // 发送消息收到响应

        public static final String RECV_SEND_RES = "recv_send_res"; // 收到消息响应统计

        public static final String MSG_SHOW = "msg_show"; // 消息展示

        public static final String IM_LOAD_MSG_RES = "im_load_msg_res"; // 聊天界面加载消息

        /**
         * Same comment as IM_LOAD_MSG_RES; only the _res suffix tells the two keys apart.
         */
        public static final String IM_LOAD_MSG = "im_load_msg"; // 聊天界面加载消息

        /**
         * VALUE_ZERO and VALUE_ONE are the strings 0 and 1, for passing flags as text.
         */
        public static final String VALUE_ZERO = "0";

        public static final String VALUE_ONE = "1";

        public static final String SQL_EXP = "sql_exp";

        public static final String RECV_IM_NOTIF = "recv_im_notif";// 收到聊天消息通知预备流程

        public static final String AC_SHOW_IM_NOTIF = "ac_show_im_notif";// 弹出状态栏通知

        public static final String AC_SHOW_IM_NOTIF_ERR = "ac_show_im_notif_err";// 弹出状栏通知失败

        public static final String AC_IM_NOTIF_CANCEL = "ac_im_notif_cancel";// 取消状态栏通知

        public static final String AC_IM_NOTIF_CLICK = "ac_im_notif_click";// 点击状态栏消息

        public static final String H_START = "h_start";// 进入聊天界面

        public static final String H_STOP = "h_stop";// 关闭聊天界面

        public static final String SHOW_CHAT = "show_chat";// 推送消息展现

        public static final String SHOW_CONV = "show_conv";// 展现未读会话的列表页

        public static final String RECV_PA_MSG = "recv_pa_msg";// 收到公众号消息预备

        public static final String RECV_PA_NOTIF = "recv_pa_notif";// 收到公众号消息显示通知

        public static final String AC_SHOW_PA_NOTIF = "ac_show_pa_notif";// 公众号消息通知

        public static final String AC_NOTIF_STASH = "ac_notif_stash";// 收起消息提示栏

        public static final String AC_NOTIF_STASH_POP = "ac_notif_stash_pop";// 弹出消息提示栏

        public static final String ENTER_FG = "enter_fg";// 进入前台

        public static final String EXT_SQL_RES = "ext_sql_res";

        public static final String ENTER_ACT_EXCEPTION = "enter_act_exception";

        public static final String COREAPI_BACKGROUD_CHANGE = "coreapi_backgroud_change";

        public static final String NETWORK_STATE_CHANGE_INTERVAL = "network_state_change_interval";

        public static final String DISCOVER = "discover";// 发现页入口

        public static final String OTHER_HOME_PAGE = "other_home_page";// 其他入口

        /**
         * The three LOAD_DATA_TYPE_ values share their prefix with Param.LOAD_DATA_TYPE.
         */
        public static final String LOAD_DATA_TYPE_HCODE = "load_data_type_hcode";// 传参

        public static final String LOAD_DATA_TYPE_CACHE = "load_data_type_cache";// 使用缓存

        public static final String LOAD_DATA_TYPE_NET = "load_data_type_net";// 直接网络请求

        public static final String LOAD_PAGE = "load_page";// 展现页面

        public static final String LOAD_CLICK = "load_click";// 点击

        public static final String JUMP_OHP_FROM = "jump_ohp_from";

        public static final String CACHE_HIT = "cache_hit";

        public static final String HAND_NS = "hand_ns";// 处理点击公众号消息通知

        public static final String MAKE_REQUEST_ERROR = "make_request_error";// 生成request错误

        public static final String INSTANCE_CHAT_ITEM_STATE = "instance_chat_item_state";// 生成聊天item错误

        /**
         * AC_LGIN_AC through AC_LGOU_AC_FAL form two pairs, one for login and one for logout, each
         * with a data key and an error key; Param.AC_FAL_TYP is the type field for those error
         * logs.
         */
        public static final String AC_LGIN_AC = "ac_lgin_ac";// 登录接口数据回来

        public static final String AC_LGIN_AC_FAL = "ac_lgin_ac_fal";// 登录错误日志

        public static final String AC_LGOU_AC = "ac_lgou_ac";// 登出接口回来

        public static final String AC_LGOU_AC_FAL = "ac_lgou_ac_fal";// 登出接口回来的错误

        public static final String AC_PAGE_LOAD_TIMING = "ac_page_load_timing";

        public static final String AC_CONFIGURATION_NOT_READY = "ac_configuration_not_ready";

        /**
         * Voice recording has one start key and three end keys (fail, cancel, success);
         * Param.ACTION_VOICE_RECORD_FAIL_TYPE is named for the fail case.
         */
        public static final String AC_VR_START = "ac_vr_start";// 开始录音/语音

        public static final String AC_VR_FAIL = "ac_vr_fail";// 语音录音结束且失败

        public static final String AC_VR_CANCEL = "ac_vr_cancel";// 语音录音结束且取消录音

        public static final String AC_VR_SUCCESS = "ac_vr_success";//录音成功

        public static final String AC_CONV_LST_STY_TM = "ac_conv_lst_sty_tm";

        public static final String AC_CONV_LST_EM_CHK = "ac_conv_lst_em_chk";

        public static final String AC_PA_MSG_DETL_CLK_USR = "ac_pa_msg_detl_clk_usr";

        public static final String AC_IM_LOGI_STUS = "ac_im_logi_stus";

        public static final String AC_IM_RECV_ERR = "ac_im_recv_err";

        public static final String AC_IM_READ_MSG_CONT = "ac_im_read_msg_cont";

        public static final String AC_IM_GENERAL_ERROR = "ac_im_general_error";

    }

    /**
     * Parameter-name constants, also a non-static inner class of compile-time constants, reached
     * as ImStatKeys.Param.NAME.
     */
    public class Param {

        public static final String WA_PV = "wa_pv";

        public static final String BIZ_TYPE = "biz_type";

        public static final String CON_TYPE = "con_type";

        public static final String SEV_ID = "sev_id";// 断线发生的server名

        public static final String ERROR_CODE = "error_code";// 错误或异常码

        public static final String ERROR_MSG = "error_msg";// 错误或异常消息

        public static final String ERROR_TYPE = "error_type";// 错误类型

        public static final String SEND_MESSAGE_ERROR_TYPE = "send_message_error_type";// 消息发送过程中可能出现的错误类型

        public static final String SEND_MESSAGE_ERROR_STRING = "send_message_error_string";// 消息发送过程中可能出现的错误中携带的信息

        public static final String TO_ID = "to_id";// 发送的对象

        /**
         * DUR, LOAD_TIME, TIME and TIME_INERVAL are all time-related names; this class fixes no
         * unit for any of them.
         */
        public static final String DUR = "dur";

        public static final String FROM = "from";// 消息来源预备等等

        public static final String SQL_TYPE = "sql_type";

        public static final String S_TYPE = "s_type";

        public static final String EXCEPTION = "exception";

        public static final String REFER = "refer";

        public static final String LOAD_PAGE_TYPE = "load_page_type";

        public static final String LOAD_DATA_TYPE = "load_data_type";

        public static final String LOAD_CLICKED_INDEX = "load_clicked_index";

        public static final String LOAD_CLICKED_CODE = "load_clicked_code";

        public static final String LOAD_TIME = "load_time";

        public static final String JUMP_FROM_TYPE = "jump_from_type";

        public static final String CACHE_HITTED = "cache_hitted";

        public static final String SQL_RESULT = "sql_result";// 执行结果

        public static final String RETRY_TIMES = "retry_times";// 异常时重试的次数

        public static final String SQL_FAIL_TYPE = "sql_fail_type";// 执行异常类型

        public static final String RES_COUNT = "res_count";// 执行结果集的大小

        public static final String H_NAME = "h_name";// 处理方法的类型名等等

        public static final String E_NAME = "e_name";// 抛出异常的方法类名

        public static final String APN_TYPE = "apn_type";// APN类型

        public static final String LONG_CONN_STATE = "long_conn_state";// 当前长连接状态

        public static final String DISPATCH_CONN_STATE = "dispatch_conn_state";// 当前DISPATCH短连接状态

        public static final String IS_PULLUP_FROM_FLOATING = "is_pullup_from_floating";// 是否从浮窗中重启应用

        public static final String ENTER_BACKGROUD = "enter_backgroud";// 进入后台

        public static final String SIZE = "size";// 数量大小

        public static final String POS = "pos";// 所在位置

        public static final String LABEL = "label";// 标签

        public static final String TIME = "time";// 时间

        public static final String TIME_INERVAL = "time_inerval";// 时间

        public static final String CHAT_ITEM_STATE = "chat_item_state";// 分析聊天item错误

        public static final String AC_FAL_TYP = "ac_fal_typ";// 登入/登出异常日志type

        public static final String TIME_STAT_FLAG = "time_stat_flag";// 时间统计标志位

        public static final String ACTION_VOICE_RECORD_FAIL_TYPE = "action_voice_record_fail_type";

    }
}

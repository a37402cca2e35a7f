/*
 * Base class for group operations that holds the key names used in request JSON and result
 * Bundles, plus a set of server state codes. It adds no behaviour to BrivoViaOperation. Subclasses
 * such as GroupInfoOperation use these constants to build their requests and label what they
 * return.
 */
package cn.brivovia.modules.im.biz.operation;

import cn.brivovia.library.network.net.operation.BrivoViaOperation;

/**
 * 群相关操作协议的基类
 */
public abstract class GroupOperationBase extends BrivoViaOperation {

    /**
     * Bundle key under which GroupInfoOperation returns the parsed group information.
     */
    public static final String COMMON_GROUP_INFO = "common_group_info"; // 群信息

    /**
     * Passed by GroupInfoOperation with the basic-profile and member-profile calls it batches into
     * one request.
     */
    public static final String IM_GROUP_INFO_CALLBACK = "im_group_info_callback";
    public static final String IM_MEMBER_INFO_CALLBACK = "im_member_info_callback";
    public static final String PARAM_JSON = "param_json";
    /**
     * These keys are also used as JSON field names in GroupInfoOperation's request, and they match
     * the strings of the same names in ParamKeys.
     */
    public static final String GROUP_ID = "groupId";
    public static final String UCID = "ucid";
    public static final String GUILD_ID = "guildId";
    public static final String TYPE = "type";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_LOGO_URL = "group_logo_url";
    public static final String GROUP_RECEIVE_MSG_TYPE = "group_receive_msg_type";
    public static final String GROUP_ANNOUNCEMENT = "group_announcement";
    public static final String GROUP_MSG_RECEIVE_TYPE = "group_msg_receive_type";
    public static final String GROUP_HIDDEN_ID_STATE = "group_hidden_id_state";
    public static final String GROUP_JOIN_PERMISSION = "group_join_permission";
    public static final String GROUP_GAME_ID = "group_game_id";

    public static final String RESULT_STATE_CODE = "result_state_code";
    public static final String RESULT_MSG = "result_msg";
    public static final String RESULT_DATA = "result_data";

    /**
     * State codes named only by their own value; callers compare them against the state code a
     * failed request reports.
     */
    public static final int STATE_CODE_5004206 = 5004206;

    public static final int STATE_CODE_5002258 = 5002258;

    public static final int STATE_CODE_5002002 = 5002002;
    public static final int STATE_CODE_5002206 = 5002206;
    public static final int STATE_CODE_5004210 = 5004210;
    public static final int STATE_CODE_5004203 = 5004203;
}

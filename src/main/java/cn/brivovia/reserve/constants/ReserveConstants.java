/*
 * Shared string names for the reservation module: bundle keys for arguments and results, the
 * message names GameReserveController registers for, and the notification names posted between the
 * controller and ReserveCache.
 */
package cn.brivovia.reserve.constants;

/**
 * desc   : 预约相关的常量
 */
public interface ReserveConstants {
    String KEY_RESERVE_NEED_PHONE = "bundle_key_reserve_need_phone";
    /**
     * Its value equals the literal "bundle_reserve_game_list" that ReserveUtils and onMessageSync
     * use directly, so changing it here would split readers from writers.
     */
    String KEY_RESERVE_GAME_LIST = "bundle_reserve_game_list";
    //手机号码
    String KEY_RESERVE_PHONE_NUMBER = "bundle_key_reserve_phone_number";
    // 是否是强制调的弹窗
    String KEY_FORCE_RESERVE = "bundle_key_force_reserve";
    //是否是主动拉起的预约
    String KEY_RESERVE_FROM_PULL_UP = "bundle_key_reserve_from_pull_up";
    /**
     * Carries the caller's IResultListener into the phone-number dialog fragment's arguments.
     */
    String KEY_RESERVE_CALL_BACK = "bundle_key_reserve_call_back";
    // 预约结果是否成功
    String KEY_RESERVE_RESULT_SUCCESS = "bundle_key_reserve_result_success";
    // 预约结果返回的文字
    String KEY_RESERVE_RESULT_MSG = "bundle_key_reserve_result_msg";


    // 发起游戏预约的消息
    String MSG_RESERVE_GAME_INTENT = "msg_reserve_game_intent";

    // 预约游戏的消息
    String MSG_RESERVE_GAME = "msg_reserve_game";
    // 取消预约游戏
    String MSG_UN_RESERVE_GAME = "msg_un_reserve_game";

    // 预约游戏-未登录的消息
    String MSG_RESERVE_GAME_UN_LOGIN = "msg_reserve_game_un_login";

    // 异步获取预约状态的消息
    String MSG_GET_GAME_RESERVE_STATUS = "msg_get_game_reserve_status";
    // 同步获取预约状态的消息
    String MSG_GET_GAME_RESERVE_STATUS_SYNC = "msg_get_game_reserve_status_sync";


    /**
     * 通知成功预约的游戏
     */
    String NOTIFY_RESERVE_SUCCESS = "notify_base_biz_game_reserve_success";
    /**
     * 游戏预约成功后的通知
     */
    String GAME_RESERVE_SUCCESS_EVENT = "game_reserve_success";

    // 通知预约状态改变
    String NOTIFY_RESERVE_STATUS_CHANGE = "notify_base_biz_game_reserve_status_change";

    // 最后一次编辑的手机号码key
    String USER_LAST_EDIT_PHONE = "user_last_edit_phone";

    // 预约成功的游戏id
    String PREFS_KEY_RESERVE_GAME_ID = "prefs_key_reserve_game_id";

}

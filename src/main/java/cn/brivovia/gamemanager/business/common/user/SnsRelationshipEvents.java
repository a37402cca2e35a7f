/*
 * Defines the string names of social-relationship notification events: following and unfollowing,
 * blacklisting, fans, friends and home-page sharing. The class holds only constants and no
 * behavior, so a sender and its listeners must use the same constant for a message to match. The
 * divider separates the callback events, below it, from the other events above it. Every value
 * except SHARE_URL_BASE_OBJECT starts with sns_relationship_, and all values are distinct, so no
 * two constants reach each other's listeners.
 */
package cn.brivovia.gamemanager.business.common.user;

/**
 * 社交关系BC的Notification Event。
 */
public class SnsRelationshipEvents {

    /**
     * Unlike every other constant here, this value starts with sns_share rather than
     * sns_relationship_, so it is the only one outside that prefix.
     */
    public static final String SHARE_URL_BASE_OBJECT = "sns_share_url_base_object";
    /**
     * ADD_FOLLOW_USER and REDUCE_FOLLOW_USER are separate events from FOLLOW_USER_ADD and
     * FOLLOW_USER_CANCEL because their strings differ, so a listener registered for one pair
     * receives nothing sent under the other.
     */
    public static final String ADD_FOLLOW_USER = "sns_relationship_add_follow_user";
    public static final String REDUCE_FOLLOW_USER = "sns_relationship_reduce_follow_user";

    /**
     * 添加关注
     */
    public static final String FOLLOW_USER_ADD = "sns_relationship_follow_user_add";

    /**
     * 取消关注
     */
    public static final String FOLLOW_USER_CANCEL = "sns_relationship_follow_user_cancel";

    /**
     * 批量添加关注
     */
    public static final String FOLLOW_USER_BATCH_ADD = "sns_relationship_follow_user_batch_add";

    /**
     * 查询是否已经关注或者与uid互相关注
     */
    public static final String FOLLOW_USER_STATUS = "sns_relationship_follow_user_status";

    /**
     * 添加uid到黑名单
     */
    public static final String BLACKLIST_ADD = "sns_relationship_blacklist_add";

    /**
     * 从黑名单中删除
     */
    public static final String BLACKLIST_CANCEL = "sns_relationship_blacklist_cancel";

    /**
     * 查询uid用户黑名单状态
     */
    public static final String BLACKLIST_STATUS = "sns_relationship_blacklist_status";

    /**
     * 关注取消关注改变状态
     */
    public static final String FOLLOW_UNFOLLOW_USER_STATE_CHANGE = "sns_relationship_follow_unfollow_user_state_change";
    /**
     * 刷新好友缓存列表
     */
    public static final String FRIEND_LIST = "sns_relationship_friend_list";
    /**
     * 判断是否关注
     */
    public static final String CHECK_FOLLOW = "sns_relationship_check_follow";
    /**
     * 刷新关注列表
     */
    public static final String FOLLOW_LIST = "sns_relationship_follow_list";
    /**
     * 初始化关注列表
     */
    public static final String INIT_FOLLOW_LIST = "sns_relationship_init_follow_list";
    /**
     * A different event from INIT_FOLLOW_LIST: the two strings differ in their last word, so
     * listeners for one are not notified by the other.
     */
    public static final String FOLLOW_LIST_INITED = "sns_relationship_follow_list_inited";
    /**
     * 刷新粉丝列表
     */
    public static final String FANS_LIST = "sns_relationship_fans_list";
    /**
     * 刷新新粉丝列表
     */
    public static final String NEW_FANS_LIST = "sns_relationship_new_fans_list";
    /**
     * 新粉丝数量
     */
    public static final String NEW_FANS_COUNT = "sns_relationship_new_fans_count";
    /**
     * 清空新粉丝列表
     */
    public static final String CLEAR_NEW_FANS_LIST = "sns_relationship_clear_new_fans_list";
    /**
     * 用户首页分享
     */
    public static final String SHARE_HOME_PAGE = "sns_relationship_share_home_page";
    /**
     * 获取关注和粉丝数量
     */
    public static final String FANS_AND_FOLLOW_COUNT = "sns_relationship_fans_and_follow_count";


    //===========================以下是回调Event===========================//

    /**
     * 关注状态改变Notification
     */
    public static final String FOLLOW_USER_STATE_CHANGE = "sns_relationship_follow_user_state_change";

    /**
     * 关注用户失败Notification
     */
    public static final String FOLLOW_USER_STATE_CHANGE_ERROR = "sns_relationship_follow_user_state_change_error";

    /**
     * 黑名单状态改变Notification
     */
    public static final String BLACKLIST_STATE_CHANGE = "sns_relationship_blacklist_state_change";

    /**
     * 黑名单修改错误的状态Notification
     */
    public static final String BLACKLIST_STATE_CHANGE_ERROR = "sns_relationship_blacklist_state_change_error";

    /**
     * 新的粉丝出现Notification
     */
    public static final String FANS_ADDED = "sns_relationship_fans_added";

    /**
     * 粉丝已经与当前用户解除关注关系Notification
     */
    public static final String FANS_REMOVED = "sns_relationship_fans_removed";

    /**
     * 新粉丝数量改变的Notification
     */
    public static final String NEW_FANS_COUNT_CHANGED = "sns_relationship_new_fans_count_changed";

    /**
     * 有新的好友Notification
     */
    public static final String FRIEND_ADDED = "sns_relationship_friend_added";

    /**
     * 好友关系解除Notification
     */
    public static final String FRIEND_REMOVED = "sns_relationship_friend_removed";

}

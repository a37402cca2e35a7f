/*
 * Declares string keys naming detail-page notifications: tab switch, comment sort and count
 * changes, app bar collapse, scrolling to the player video, guild state and support sort changes.
 * It also declares two integer mode values.
 */
package cn.brivovia.gamemanager.modules.game.detail;

/**
 * 详情页 Notification
 */
public interface DetailNotifications {

    /**
     * 通知切换 tab
     */
    String NOTIFY_SWITCH_TAB = "notification_switch_tab";

    /**
     * 通知切换评论排序方式
     */
    String NOTIFY_SWITCH_COMMENT_SORT_TYPE = "notification_switch_game_comment_list_sort_type";

    /**
     * 游戏评论数变更通知
     */
    String NOTIFY_COMMENT_COUNT_CHANGED = "notification_switch_game_comment_count_changed";

    /**
     * 通知展开/收起 appbarlayout
     */
    String NOTIFY_COLLAPSING_APP_BAR = "notification_collapsing_app_bar_layout";

    /**
     * 通知滚动到播放器视频
     */
    String NOTIFY_SCROLL_TO_PLAYER_VIDEO = "notification_scroll_to_player_video";

    /**
     * 公会状态变化
     */
    String GUILD_STATE_CHANGE = "guild_state_change";

    /**
     * 通知切换排序方式
     */
    String NOTIFY_CHANGE_SUPPORT_SORT_TYPE = "notification_change_support_sort_type";

    /**
     * Two distinct mode codes, 1 and 2; receivers compare them by value, so changing either number
     * changes the meaning of any stored or sent mode.
     */
    int MODE_PRIMARY = 1;
    int MODE_SECONDARY = 2;
}

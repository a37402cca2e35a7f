/*
 * Holds string constants for the moment feature: argument keys for topic, feed and recommendation
 * ids, plus two nested groups. VideoNotifyKeys holds the notification ids used around video
 * playback, comments, float layers, games and sharing, and UserGuideKeys holds keys for whether
 * and when guides were shown. Interface fields are implicitly public, static and final, so any
 * class reads them as compile-time constants, and a class that implements the interface can use
 * them unqualified. Notification ids are matched by exact string, so changing a value breaks every
 * sender and listener that uses it.
 */
package cn.brivovia.moment.constants;

/**
 * 动态相关的常量
 */
public interface MomentConstants {

    /**
     * 话题ID
     */
    String TOPIC_ID = "topic_id";
    /**
     * 内容流的 id
     */
    String FEED_ID = "feed_id";
    /**
     * 推荐id
     */
    String REC_ID = "rec_id";

    /**
     * Notification ids for the video screens; a nested interface is implicitly static, so these
     * are referenced as MomentConstants.VideoNotifyKeys followed by the name.
     */
    interface VideoNotifyKeys {
        /**
         * 关注状态改变
         */
        String NOTIFY_VIDEO_USER_FOLLOWED = "notify_video_user_followed";
        /**
         * 关注状态改变完成
         */
        String NOTIFY_VIDEO_USER_FOLLOWED_COMPLETE = "notify_video_user_followed_complete";
        /**
         * 打开视频浮层
         */
        String NOTIFY_VIDEO_OPEN_FLOAT_FRAGMENT = "notify_video_open_float_fragment";
        /**
         * 关闭评论区
         */
        String NOTIFY_VIDEO_COMMENT_CLOSE = "notify_video_comment_close";

        /**
         * 评论区 onResume
         */
        String NOTIFY_VIDEO_COMMENT_ONRESUME = "notify_video_comment_onresume";
        /**
         * 评论区 onPause
         */
        String NOTIFY_VIDEO_COMMENT_ONPAUSE = "notify_video_comment_onpause";

        /**
         * 刷新视频个人页通知
         */
        String NOTIFY_VIDEO_PERSONAL_REFRESH = "notify_video_personal_refresh";

        /**
         * 视频浮层，个人页
         */
        String NOTIFY_VIDEO_FRAME_PERSONAL = "notify_video_frame_personal";

        /**
         * 视频浮层，精选
         */
        String NOTIFY_VIDEO_FRAME_FEATURED = "notify_video_frame_featured";
        /**
         * 视频浮层关闭
         */

        String NOTIFY_VIDEO_FRAME_CLOSE = "notify_video_frame_close";

        /**
         * 视频浮层关闭（扩展）
         */
        String NOTIFY_VIDEO_FRAME_EX_CLOSE = "notify_video_frame_ex_close";

        /**
         * 视频游戏弹窗关闭
         */
        String NOTIFY_VIDEO_GAME_DIALOG_CLOSE = "notify_video_game_dialog_close";
        /**
         * 播放5秒
         */
        String NOTIFY_PLAY_5S = "notify_play_5s";

        /**
         * 打开评论
         */
        String NOTIFY_OPEN_COMMENT = "notify_open_comment";
        /**
         * 播放动画
         */
        String NOTIFY_PLAY_ANIM = "notify_play_anim";

        /**
         * 正在播放视频变更通知
         */
        String NOTIFY_PLAYING_VIDEO_CHANGE = "notify_playing_video_change";

        /**
         * A separate id from NOTIFY_PLAYING_VIDEO_CHANGE, so a listener matching one of them does
         * not receive the other.
         */
        String NOTIFY_PLAYING_VIDEO_INFO_REFRESH = "notify_playing_video_info_refresh";

        /**
         * 移除相关视频
         */
        String NOTIFY_REMOVE_RELATED_VIDEO_CHANGE = "notify_remove_related_video_change";

        /**
         * 相关视频更新
         */
        String NOTIFY_RELATED_VIDEO_UPDATE = "notify_related_video_update";

        /**
         * 展示分享界面
         */
        String NOTIFY_SHOW_SHARE_VIEW = "notify_show_share_view";

        /**
         * 选中个人页
         */
        String NOTIFY_SELECT_PERSONAL_PAGE = "notify_select_personal_page";
    }

    /**
     * Keys for guide state, such as whether a guide was seen and when it was shown; all code that
     * reads or writes that state must use the same value.
     */
    interface UserGuideKeys {
        /**
         * 用户有没有看过引导
         */
        String HAS_ACTION_USER_GUIDE = "has_action_user_guide_1";

        /**
         * 用户有没有看过双击点赞引导
         */
        String HAS_DOUBLE_CLICK_FAVORITE_GUIDE = "has_action_user_guide_doeble_click_favorite";
        /**
         * 视频游戏条目展示的时间和次数
         */
        String SHOW_VIDEO_ITEM_TIME_AND_COUNT = "show_video_game_item_time_and_count";
        /**
         * 引导显示的时间
         */
        String SHOW_USER_GUILD_TIME = "show_user_guild_time";
    }

}

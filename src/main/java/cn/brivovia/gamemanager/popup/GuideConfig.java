/*
 * Groups, in the nested TimeKeys interface, string keys whose names end in time; passed as the key
 * to PopupManager.showPopup, such a string makes it record the show time, after which
 * PopupManager.shouldShow returns false for it.
 */
package cn.brivovia.gamemanager.popup;

/**
 * 气泡提示相关配置
 */
public class GuideConfig {

    /**
     * VIDEO_DETAIL_LEFT_SLIDE_GUIDE_TIME alone keeps its value in upper case; preference keys are
     * case-sensitive, so it has to be used exactly as written.
     */
    public interface TimeKeys {
        /**
         * 小视频详情分享指引分享按钮
         */
        String VIDEO_DETAIL_SHARE_GUIDE_LIST_TIME = "video_detail_share_guide_list_time";

        /**
         * 小视频详情左划指引
         */
        String VIDEO_DETAIL_LEFT_SLIDE_GUIDE_TIME = "VIDEO_DETAIL_LEFT_SLIDE_GUIDE_TIME";

        /**
         * 小视频详情点赞指引
         */
        String VIDEO_DETAIL_LIKE_GUIDE_TIME = "video_detail_like_guide_time";
        /**
         * 帖子列表页面分享指引
         */
        String POST_LIST_SHARE_GUIDE_SHOW_LAST_TIME = "post_list_share_guide_show_last_time";

        /**
         * 帖子详情页分享指引分享按钮
         */
        String POST_DETAIL_SHARE_GUIDE_SHOW_LAST_TIME = "post_detail_share_guide_show_last_time";

    }


}

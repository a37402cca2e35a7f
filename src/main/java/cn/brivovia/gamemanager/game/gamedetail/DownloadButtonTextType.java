/*
 * Names the state behind a download button's text. HeadReserveStatusListener, for example, sets
 * the two reserve values alongside the matching label.
 */
package cn.brivovia.gamemanager.game.gamedetail;

/**
 * 下载按钮当前显示的文字状态（下载、暂停、继续、重试、安装、打开、升级，关注与预约）。
 */
public enum DownloadButtonTextType {
    DOWNLOAD_BTN_TEXT_DOWNLOAD,
    DOWNLOAD_BTN_TEXT_PAUSE,
    DOWNLOAD_BTN_TEXT_RESUME,
    DOWNLOAD_BTN_TEXT_RETRY,
    DOWNLOAD_BTN_TEXT_INSTALL,
    DOWNLOAD_BTN_TEXT_OPEN,
    DOWNLOAD_BTN_TEXT_UPGRADE,
    FOLLOW_BTN_TEXT_FOLLOW,
    FOLLOW_BTN_TEXT_UNFOLLOW,
    RESERVE_BTN_NOT_RESERVE,
    RESERVE_BTN_RESERVED
}

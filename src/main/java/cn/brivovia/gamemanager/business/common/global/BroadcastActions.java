/*
 * Collects the action strings that name in-app broadcasts, one constant per event such as page
 * foreground, network, SIM, package, account or home-tab changes. As interface fields they are
 * implicitly public static final, so a sender and a receiver match only when both use the same
 * constant's text.
 */
package cn.brivovia.gamemanager.business.common.global;

@SuppressWarnings({"JavaDoc"})
public interface BroadcastActions {
    /**
     * 页面前后台切换
     */
    String pageForegroundChanged = "on_page_foreground_changed_";
    /**
     * SDK的IPC框架连接成功到来之通知
     */
    String ipcConnect = "on_ipc_connect";
    /**
     * 通知录屏停止录像
     */
    String notifyRecStopVideo = "base_biz_notify_rec_stop_vedio";
    /**
     * 网络状态变化
     */
    String networkStateChanged = "network_state_changed";
    String settingsChanged = "base_biz_settings_changed";
    /**
     * IMSI变化时发出的消息
     */
    String simStateChanged = "base_biz_sim_state_changed";
    /**
     * 应用安装
     */
    String packageAdd = "base_biz_package_add";
    /**
     * 应用更新
     */
    String packageReplace = "base_biz_package_replace";
    /**
     * webview 事件触发时发出的消息
     */
    @Deprecated
    String webviewEventTriggered = "base_biz_webview_event_triggered";
    /**
     * 账号状态改变时发出的消息
     */
    String accountStatusChange = "base_biz_account_status_change";

    /**
     * 首页主Tab切换
     */
    String switchHomeTab = "base_biz_switch_home_tab";
    /**
     * 首页底部滑启导航上滑
     */
    String slideHomeBottomNav = "base_biz_slide_home_bottom_nav";

    // These two actions differ only by the _back suffix, so a receiver must register for the exact
    // one it handles.
    String guildHomePickAlbumPicture = "guild_home_pick_album_picture";
    String guildHomePickAlbumPictureBack = "guild_home_pick_album_picture_back";

    String firstDownloadTaskStart = "base_biz_first_download_task_start";
}

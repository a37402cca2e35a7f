/*
 * Message ids shared by senders and StartupController, which registers both. The controller
 * handles the splash-image message by preloading the "list" urls in its bundle.
 */
package cn.brivovia.gamemanager.modules.startup.controller;

public interface StartupMessageKeys {
    /**
     * 下载启动闪屏图片-消息Key
     */
    String downloadSplashImageMsg = "cn.brivovia.gamemanager.startup_download_splash_image";

    String downloadGuideVideoMsg = "cn.brivovia.gamemanager.startup_download_guide_video";
}

package cn.brivovia.download.fore.view;

/**
 * 按钮文字用
 */
public enum DownloadBtnConstant {
    /**
     * 下载按钮文字：下载
     */
    DOWNLOAD_BTN_TEXT_DOWNLOAD,
    /**
     * 下载按钮文字：继续
     */
    DOWNLOAD_BTN_TEXT_RESUME,
    /**
     * 下载按钮文字：暂停
     */
    DOWNLOAD_BTN_TEXT_PAUSE,
    /**
     * 下载按钮文字：打开
     */
    DOWNLOAD_BTN_TEXT_OPEN,
    /**
     * 下载按钮文字：重试
     */
    DOWNLOAD_BTN_TEXT_RETRY,
    /**
     * 下载按钮文字：安装
     */
    DOWNLOAD_BTN_TEXT_INSTALL,
    /**
     * 下载按钮文字：更新
     */
    DOWNLOAD_BTN_TEXT_UPGRADE,
    /**
     * 预约按钮文字：已预约
     */
    RESERVE_BTN_RESERVED,
    /**
     * 预约按钮文字：预约
     */
    RESERVE_BTN_NOT_RESERVE,
    /**
     * 查看详情
     */
    DOWNLOAD_BTN_CHECK,
    /**
     * 开发中
     */
    DOWNLOAD_BTN_COMING_SOON,
}

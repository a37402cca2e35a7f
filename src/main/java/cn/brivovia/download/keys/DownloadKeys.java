/*
 * Gathers the string keys used across the download code into four nested interfaces: event names,
 * action names, Bundle extra keys and preference keys. As interface members, every constant is
 * implicitly public, static and final, so each is a compile-time constant. Only the string value
 * matters to whoever sends or reads under a key, so renaming a constant is harmless while changing
 * its value breaks the match between both sides.
 */
package cn.brivovia.download.keys;

/**
 * 下载相关的键 统一管理
 *
 */
public interface DownloadKeys {

    /**
     * Most event names share the base_biz_ prefix; the notification and payment ones do not.
     */
    interface EventKeys {
        /**
         * Shares the base_biz_ prefix with the download and package events below.
         */
        String WEBVIEW_PKG_STATES_CHANGE = "base_biz_webview_pkg_states_change";
        /** 新建下载任务 */
        String DOWNLOAD_EVENT_NEW_DOWNLOAD_TASK = "base_biz_download_event_new_download_task";
        /** 准备下载 */
        String DOWNLOAD_EVENT_PREPARE = "base_biz_download_event_prepare";
        /** 加入等待队列  */
        String DOWNLOAD_EVENT_QUEUE = "base_biz_download_event_queue";
        /**  进入等待队列  */
        String DOWNLOAD_EVENT_PENDING = "base_biz_download_event_pending";
        /**  暂停下载  */
        String DOWNLOAD_EVENT_PAUSE = "base_biz_download_event_pause";
        /** 中断下载 */
        String DOWNLOAD_EVENT_STOP = "base_biz_download_event_stop";
        /**  下载中 */
        String DOWNLOAD_EVENT_RESUME = "base_biz_download_event_resume";
        /**  删除下载记录 */
        String DELETE_DOWNLOAD_RECORD_COMPLETE = "base_biz_delete_download_record_complete";
        /**  下载完毕 */
        String DOWNLOAD_EVENT_COMPLETE = "base_biz_download_event_complete";
        /**  下载出错 */
        String DOWNLOAD_EVENT_ERROR = "base_biz_download_event_error";
        /** 进度更新 */
        String DOWNLOAD_EVENT_PROGRESS_UPDATE = "base_biz_download_event_progress_update";
        /** 清除应用安装或解压包状态 */
        String PACKAGE_CLEAR_INSTALLING_OR_EXTRACTING_STATE = "base_biz_package_clear_installing_or_extracting_state";
        /** 开始解压数据包 */
        String PACKAGE_START_EXTRACTING_DATA_PACKAGE = "base_biz_package_start_extracting_data_package";
        /** 解压数据包中 */
        String PACKAGE_EXTRACTING_DATA_PACKAGE = "base_biz_package_extracting_data_package";
        /** 安装完毕 */
        String PACKAGE_INSTALLED = "base_biz_package_installed";
        /** 应用卸载 */
        String PACKAGE_UNINSTALLED = "base_biz_package_uninstalled";
        /** 开启应用下载前三方检测 */
        String NOTIFICATION_DOWNLOAD_CHECK_BEGIN = "notification_download_check_begin";
        /** 结束应用下载时三方检测 */
        String NOTIFICATION_DOWNLOAD_CHECK_END = "notification_download_check_end";
        /** 开始应用安装前三方检测 */
        String NOTIFICATION_INSTALL_CHECK_BEGIN = "notification_install_check_begin";
        /** 结束应用安装前三方检测 */
        String NOTIFICATION_INSTALL_CHECK_END = "notification_install_check_end";
        /** 支付成功 */
        String PAYMENT_PAY_SUCCESS = "payment_pay_success";
        /** 绑定设备成功 */
        String PAYMENT_BIND_DEVICE_SUCCESS = "payment_bind_device_success";
    }

    /**
     * Action names all begin with download_, and two of them with download_biz_.
     */
    interface DownloadActionKeys {
        /** 开启下载 */
        String START_DOWNLOAD_APP = "download_start_download_app";
        /** 同时下载多个应用 */
        String START_DOWNLOAD_MULTIPLE_APP = "download_start_download_multiple_app";
        /** 继续下载 */
        String RESUME_DOWNLOAD_APP = "download_resume_download_app";
        /** 暂停下载 */
        String STOP_DOWNLOAD_APP = "download_stop_download_app";
        /** 删除下载包和数据 */
        String DELETE_DOWNLOAD_APP_AND_RECORD = "download_delete_download_app_and_record";
        /** 是否有正在运行的下载任务 */
        String HAS_RUNNING_DOWNLOAD_TASK = "download_has_running_download_task";
        /** 是否有指定状态的下载任务 */
        String HAS_DOWNLOAD_TASK_WITH_STATE = "download_has_download_task_with_state";
        /** 获取当前下载列表 */
        String GET_CURRENT_DOWNLOADING_TASKS_AS_JSONOBJECT = "download_get_current_downloading_tasks_as_jsonobject";
        /** 获取下载记录 */
        String GET_DOWNLOAD_RECORD = "download_biz_get_download_record";
        /**
         * wifi网络下自动下载
         */
        String WIFI_AUTO_DOWNLOAD = "download_biz_wifi_auto_download";
    }

    /**
     * Keys for values carried in a Bundle; each value is distinct, so entries put into the same
     * Bundle do not overwrite one another.
     */
    interface BundleKeys {
        /** 下载事件数据 */
        String DOWNLOAD_EVENT_DATA = "download_event_data";
        /** 下载记录 */
        String DOWNLOAD_RECORD = "download_record";
        /** 检测结果 */
        String CHECK_RESULT = "bundle_check_result";
        /** Parcelable对象 */
        String PARCELABLE_VAL = "parcelable_val";
        /** 是否只删除数据库记录,不删除下载文件 */
        String ONLY_DB = "bundle_only_db";
        /** 当前下载列表 */
        String CURRENT_DOWNLOADING_TASKS = "download_current_downloading_tasks";
        /** 下载任务检测是否通过 */
        String DOWNLOAD_TASK_CHECK_SUCCESS = "bundle_download_task_check_success";
        /** 下载前检测结果 */
        String DOWNLOAD_CHECK_BEFORE_DOWNLOAD = "bundle_download_check_before_download";
        /** 下载项数据 */
        String DOWNLOAD_ITEM_DATA_WRAPPER = "bundle_download_item_data_wrapper";
        /** 数量 */
        String COUNT = "count";
        /** 实名认证检查是否通过 */
        String REALNAME_CHECKED_PASSED = "download_realname_checked_passed";
        /** 下载前三方检测是否通过 */
        String DOWNLOAD_THIRD_PART_CHECK_PASSED = "bundle_download_third_part_check_passed";
        /** zip解压进度 */
        String ZIP_PROGRESS = "bundle_zip_progress";
        /** zip文件大小 */
        String ZIP_FILE_LENGTH = "bundle_zip_file_length";
        /** 已安装游戏信息 */
        String INSTALLED_GAME_INFO = "installed_game_info";
        /**
         * Its value follows the bundle_ prefix that most keys in this group use.
         */
        String DOWNLOADED = "bundle_downloaded";
    }

    /**
     * Preference names; EXTRACTED_DATA_PACKAGE_PREFIX ends in an underscore in keeping with its
     * use as a prefix, while the rest are complete keys.
     */
    interface PrefKeys {
        /** 是否已显示品牌下载提示 */
        String DOWNLOAD_TIPS_FOR_BRAND_SHOWED = "prefs_key_download_tips_for_brand_showed";
        /** 已解压数据包记录的前缀 */
        String EXTRACTED_DATA_PACKAGE_PREFIX = "pref_extracted_data_package_";
        /** 是否自动删除安装包文件 */
        String AUTO_DELETE_PKG = "auto_delete_pkg";
        /**  是否显示实名认证手机号码 */
        String REAL_NAME_MOBILE_SHOW = "key_real_name_mobile_show";
        /** 是否显示wifi提示弹窗 */
        String SHOW_WIFI_TIPS_DIALOG = "is_show_wifi_tips_dialog";
        /** 是否自动安装 */
        String AUTO_INSTALL = "auto_install";
        /** 是否已查看 */
        String HAVE_SEEN = "key_have_seen";
    }
}
